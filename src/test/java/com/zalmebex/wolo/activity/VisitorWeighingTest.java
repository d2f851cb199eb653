/*
 * Walks a guest weighing from the main screen through the account and guest-info screens to
 * measurement and report, then checks the report against a BhBodyComposition worked out directly
 * from the same inputs. A second test hands every registered BLE scan callback a result from
 * another device, checks that no screen starts, and then has a scale weigh open
 * MeasureWeightActivity. Both tests sign in, call JobRun.freshSingletons, install a ScaleStandIn
 * at its own address and clear sticky EventBus events before building any activity.
 */
package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.TextView;

import com.besthealth.bhbodycompositiontwolegs.BhBodyComposition;
import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.model.WeightInformationModel;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.TimeUtils;
import com.zalmebex.wolo.widget.picker.LoopView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubdevices.ScaleStandIn;

/** A guest weighs on the scale: the report is worked out from the guest's sex, age and height. */
@RunWith(RobolectricTestRunner.class)
public class VisitorWeighingTest {

    /**
     * Acts on the most recent dialog, so it must follow the tap that opened the picker; it sets
     * one wheel's position and then presses the finish button.
     */
    private static void pick(int wheel, int position) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ((LoopView) picker.findViewById(wheel)).setCurrentItem(position);
        JobRun.click(picker.findViewById(R.id.tx_finish));
    }

    @Test
    public void guestReportUsesTheGuestsProfile() throws Exception {
        JobRun.signIn(true);
        JobRun.freshSingletons();
        ScaleStandIn scale = new ScaleStandIn("A4:C1:38:00:00:15").install();
        EventBus.getDefault().removeAllStickyEvents();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        JobRun.settle();
        JobRun.click(main.get().findViewById(R.id.cv_head));
        AccountInfoActivity account = JobRun.next(AccountInfoActivity.class);
        main.pause().stop();
        JobRun.click(account.findViewById(R.id.ll_custom));
        VisitorInfoActivity guest = JobRun.next(VisitorInfoActivity.class);

        // no birthday yet
        JobRun.click(guest.findViewById(R.id.tv_submit));
        // Submitting with no birthday set shows the birthday_need toast instead of moving on.
        assertEquals(guest.getString(R.string.birthday_need), ShadowToast.getTextOfLatestToast());
        JobRun.click(guest.findViewById(R.id.tv_birthday));
        pick(R.id.loop_year, 80);
        // The birthday is read back from the view, so the expected age below comes from the same
        // text the screen submits.
        String birthday = ((TextView) guest.findViewById(R.id.tv_birthday)).getText().toString();
        JobRun.click(guest.findViewById(R.id.tv_height));
        // The expected height of 180 cm below takes position 80 on this wheel as that value.
        pick(R.id.loop_option1, 80);
        // the sex picked after the height keeps the height
        JobRun.click(guest.findViewById(R.id.tv_male));
        JobRun.click(guest.findViewById(R.id.tv_submit));
        JobRun.next(VisitoryWeightActivity.class);

        // Two weigh calls with the same figures: the first must open MeasureWeightActivity with
        // isVisitor true, and the second the report. The value 500 is the one the expected model
        // stores as bhZTwoLegsEnCode.
        scale.weigh(70.0, 500);
        MeasureWeightActivity measure = JobRun.next(MeasureWeightActivity.class);
        assertTrue(measure.getIntent().getBooleanExtra("isVisitor", false));
        scale.weigh(70.0, 500);
        SurveyReportActivity report = JobRun.next(SurveyReportActivity.class);

        // The expected model is built from the guest's age, 180 cm, 70 kg, sex 1 and the same 500.
        // getBodyComposition must return 0 before its fields are compared.
        BhBodyComposition expected = new BhBodyComposition();
        expected.bhAge = TimeUtils.getAgeFromBirthYear(birthday);
        expected.bhHeightCm = 180;
        expected.bhWeightKg = 70f;
        expected.bhSex = 1;
        expected.bhZTwoLegsEnCode = 500;
        assertEquals(0, expected.getBodyComposition());
        WeightInformationModel shown = report.getIntent().getParcelableExtra("weightInformationModel");
        // The fat rate is compared within 0.001; the BMR is compared as the string
        // StringUtils.formatDecimal makes of it, which is how the screen shows it.
        assertEquals(expected.bhBodyFatRate, shown.getFatRate(), 0.001);
        assertEquals(StringUtils.formatDecimal(String.valueOf((double) expected.bhBMR)),
                ((TextView) report.findViewById(R.id.tv_basal_metabolic_rate)).getText().toString());
        // the fat state is judged as for a man
        assertNotEquals(shown.getFemaleFatState(), shown.getMaleFatState());
        // Since the two states differ for these figures, the label matching the male state shows
        // that the chosen sex reached the report.
        assertEquals(shown.getMaleFatState(), ((TextView) report.findViewById(R.id.tv_fat_type)).getText().toString());
    }

    @Test
    public void anotherDevicesShortAdvertisementIsIgnored() throws Exception {
        JobRun.signIn(true);
        JobRun.freshSingletons();
        ScaleStandIn scale = new ScaleStandIn("A4:C1:38:00:00:17").install();
        EventBus.getDefault().removeAllStickyEvents();
        // Opens the weighing screen directly with the sex, birthday, height and vistorUid extras,
        // skipping the picker flow.
        Robolectric.buildActivity(VisitoryWeightActivity.class, new Intent().putExtra("sex", 1)
                .putExtra("birthday", "1990-1-1").putExtra("height", 175).putExtra("vistorUid", "guest")).setup();
        // Clearing the started-activity queue leaves the null check below seeing only what the
        // foreign scan result starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // a phone nearby: flags, then manufacturer data "0102" after its company id
        byte[] record = {2, 0x01, 0x06, 5, (byte) 0xFF, 0x4C, 0x00, 0x01, 0x02};
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ScanResult other = new ScanResult(adapter.getRemoteDevice("11:22:33:44:55:66"), ScanRecord.parseFromBytes(record), -55,
                SystemClock.elapsedRealtimeNanos());
        // The callbacks are copied into a new list before the loop, so the loop is not disturbed
        // if a callback registers or unregisters a scan while it runs.
        for (ScanCallback callback : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, other);
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // After the foreign advertisement is ignored, a weigh from the installed scale still opens
        // the measuring screen.
        scale.weigh(70.0, 500);
        JobRun.next(MeasureWeightActivity.class);
    }
}
