package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.besthealth.bhbodycompositiontwolegs.BhBodyComposition;
import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.greendao.gen.WeightInformationModelDao;
import com.zalmebex.wolo.model.WeightInformationModel;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.TimeUtils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalmebex.wolo.http.ApiClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubdevices.ScaleStandIn;

/** Weighing on the scale from the weight tab: live weight, composition, local save, upload, reports. */
@RunWith(RobolectricTestRunner.class)
public class MeasureWeightActivityTest {

    @Test
    public void weighingSavesUploadsAndReportsTheComposition() throws Exception {
        JobRun.signIn(true);
        // Recreates the app's singletons, so that none carry state from an earlier test.
        JobRun.freshSingletons();
        ScaleStandIn scale = new ScaleStandIn("A4:C1:38:00:00:12").install();
        // The default EventBus is static; removing sticky events keeps earlier tests' events away
        // from the new screens.
        EventBus.getDefault().removeAllStickyEvents();
        Robolectric.buildActivity(MainActivity.class).setup();
        JobRun.settle();
        // A reading on the main screen opens the weighing screen.
        scale.weigh(70.2, 500);
        MeasureWeightActivity measure = JobRun.next(MeasureWeightActivity.class);
        JobRun.settle();

        // shoes on: no impedance, the app offers to measure again
        scale.weigh(70.2, 0);
        assertEquals("70", ((TextView) measure.findViewById(R.id.tv_weight_1)).getText().toString());
        Dialog noFat = ShadowDialog.getLatestDialog();
        noFat.findViewById(R.id.tv_remeasure).performClick();
        scale.weigh(70.2, 500);

        SurveyReportActivity report = JobRun.next(SurveyReportActivity.class);
        // the weighing screen has closed: once the system pauses it, it no longer scans
        assertTrue(measure.isFinishing());
        // Pauses the finished activity by hand, then checks that no BLE scan callbacks remain
        // registered.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(measure);
        assertTrue(shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        WeightInformationModelDao dao = MutiApplication.getInstance().getDaoSession().getWeightInformationModelDao();
        // Waits until exactly one record is stored and it is marked uploaded.
        JobRun.waitFor(() -> dao.loadAll().size() == 1 && dao.loadAll().get(0).getIsUpload() == 1);

        // The expected composition comes from the same library, fed the same age, height, weight,
        // sex and impedance; for the checks to hold, these inputs must match what the app passed
        // for this weighing.
        BhBodyComposition expected = new BhBodyComposition();
        expected.bhAge = TimeUtils.getAgeFromBirthYear("1990-1-1");
        expected.bhHeightCm = 175;
        expected.bhWeightKg = 70.2f;
        expected.bhSex = 1;
        expected.bhZTwoLegsEnCode = 500;
        // getBodyComposition must return 0 before its result fields are read.
        assertEquals(0, expected.getBodyComposition());
        WeightInformationModel saved = dao.loadAll().get(0);
        assertEquals(expected.bhBodyFatRate, saved.getFatRate(), 0.001);
        // The report shows the BMR through the same formatDecimal formatting.
        assertEquals(StringUtils.formatDecimal(String.valueOf((double) expected.bhBMR)),
                ((TextView) report.findViewById(R.id.tv_basal_metabolic_rate)).getText().toString());

        report.findViewById(R.id.rl_fat).performClick();
        BodyCompositionActivity body = JobRun.next(BodyCompositionActivity.class);
        // The body composition screen lists 13 indices, and its headline begins with the stored
        // fat rate.
        assertEquals(13, ((android.support.v7.widget.RecyclerView) body.findViewById(R.id.rv_weight_index)).getAdapter().getItemCount());
        assertTrue(((TextView) body.findViewById(R.id.tv_weight_index_number)).getText().toString()
                .startsWith(StringUtils.formatDecimal(String.valueOf(saved.getFatRate()))));
    }

    @Test
    public void offlineWeighingIsKeptAndUploadedWhenTheNetworkReturns() throws Exception {
        String token = JobRun.signIn(true);
        JobRun.freshSingletons();
        ScaleStandIn scale = new ScaleStandIn("A4:C1:38:00:00:13").install();
        EventBus.getDefault().removeAllStickyEvents();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is set to disconnected Wi-Fi before the main screen starts, so the
        // weighing is made offline.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        Robolectric.buildActivity(MainActivity.class).setup();
        JobRun.settle();
        scale.weigh(61.0, 0);
        JobRun.next(MeasureWeightActivity.class);
        // shoes on: no impedance; the user keeps the weight alone
        scale.weigh(61.0, 0);
        // With no impedance, the user chooses to save the weight alone.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save_weight).performClick();
        JobRun.next(SurveyReportActivity.class);
        WeightInformationModelDao dao = MutiApplication.getInstance().getDaoSession().getWeightInformationModelDao();
        // While offline the record is stored locally with isUpload 0.
        assertEquals(0, (int) dao.loadAll().get(0).getIsUpload());

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // Connected Wi-Fi plus a CONNECTIVITY_ACTION broadcast carrying it is the signal for the
        // pending record to be uploaded.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
        JobRun.waitFor(() -> dao.loadAll().get(0).getIsUpload() == 1);
        // The server's 30-day count confirms that the one record arrived.
        Object count = ApiClient.getService().getWeightRecordCount30Days(token, "n").execute().body().getData();
        assertEquals(1, ((Number) count).intValue());
    }

    @Test
    public void weighingWithNoHeightKnownStoresNoRecordWithAnInfiniteBmi() throws Exception {
        String token = JobRun.signIn(true);
        JobRun.freshSingletons();
        // as after a login on a new phone: no profile kept yet
        String uid = StringUtils.getUidFromToken(token);
        // Removes the stored height and birthday for this uid from wolo_prefs, as on a phone where
        // no profile is kept yet.
        RuntimeEnvironment.getApplication().getSharedPreferences("wolo_prefs", Context.MODE_PRIVATE).edit()
                .remove("HeightKey" + uid).remove("BirthdayKey" + uid).commit();
        ScaleStandIn scale = new ScaleStandIn("A4:C1:38:00:00:16").install();
        EventBus.getDefault().removeAllStickyEvents();
        // The app is set offline for this test.
        JobRun.setOnline(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        JobRun.settle();
        scale.weigh(61.0, 500);
        JobRun.next(MeasureWeightActivity.class);
        scale.weigh(61.0, 500);
        JobRun.settle();

        WeightInformationModelDao dao = MutiApplication.getInstance().getDaoSession().getWeightInformationModelDao();
        // In double arithmetic, 61.0 divided by a height of 0.0 squared is Infinity; no stored
        // record may carry such a BMI.
        assertFalse("a record with an infinite BMI was stored",
                dao.loadAll().stream().anyMatch(saved -> Double.isInfinite(saved.getBmi())));
    }
}
