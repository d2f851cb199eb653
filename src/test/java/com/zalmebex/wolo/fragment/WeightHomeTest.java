package com.zalmebex.wolo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.activity.MainActivity;
import com.zalmebex.wolo.activity.MutiApplication;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.model.WeightInformationModel;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.TimeUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubdevices.ScaleStandIn;

/** The weight tab: the home page from the server, and a weight recorded by hand. */
@RunWith(RobolectricTestRunner.class)
public class WeightHomeTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheLatestWeightAndTheWeekWhileScanning() throws Exception {
        String token = JobRun.signIn(true);
        JobRun.freshSingletons();
        String uid = StringUtils.getUidFromToken(token);
        long now = System.currentTimeMillis();
        String today = TimeUtils.formatDate(now);
        String yesterday = TimeUtils.formatDate(now - 86400000L);
        WeightInformationModel before = new WeightInformationModel();
        before.setUid(uid);
        before.setCurrentWeight(66.0);
        before.setCreateDate(yesterday + " 08:00:00");
        before.setUniqueIdentification("w1" + uid);
        WeightInformationModel latest = new WeightInformationModel();
        latest.setUid(uid);
        latest.setCurrentWeight(64.5);
        latest.setCreateDate(today + " 00:01:00");
        latest.setUniqueIdentification("w2" + uid);
        ApiClient.getService().uploadWeightInformation(token, "*", new Gson().toJson(Arrays.asList(before, latest))).execute();
        new ScaleStandIn("A4:C1:38:00:00:14").install();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobRun.waitFor(() -> text(main, R.id.tv_today_1).startsWith("64"));
        assertEquals("64.5", text(main, R.id.tv_today_1));
        assertEquals("1.5", text(main, R.id.tv_compare_2));
        // the week's chart is labelled with its dates
        LineChart chart = main.findViewById(R.id.line_chart_view);
        assertEquals(yesterday.substring(5), chart.getXAxis().getFormattedLabel(0));
        assertEquals(today.substring(5), chart.getXAxis().getFormattedLabel(1));
        BluetoothManager bt = (BluetoothManager) main.getSystemService(Context.BLUETOOTH_SERVICE);
        assertFalse(shadowOf(bt.getAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());

        // no fat was measured: the fat tile opens nothing
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        main.findViewById(R.id.rl_fat).performClick();
        JobRun.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void twoWeightsRecordedByHandAreStoredAndShown() throws Exception {
        String token = JobRun.signIn(true);
        JobRun.freshSingletons();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobRun.settle();

        main.findViewById(R.id.iv_add).performClick();
        Dialog record = ShadowDialog.getLatestDialog();
        ((EditText) record.findViewById(R.id.et_record_weight)).setText("60");
        // no time chosen yet
        record.findViewById(R.id.tv_record_define).performClick();
        assertEquals(main.getString(R.string.weight_time_null), ShadowToast.getTextOfLatestToast());
        record.findViewById(R.id.ll_record_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tx_finish).performClick();
        record.findViewById(R.id.tv_record_define).performClick();
        JobRun.waitFor(() -> text(main, R.id.tv_today_1).startsWith("60"));

        JobRun.recordWeightByHand(main, "61.5", 8);
        JobRun.waitFor(() -> text(main, R.id.tv_today_1).startsWith("61"));

        assertEquals(2, MutiApplication.getInstance().getDaoSession().getWeightInformationModelDao().loadAll().size());
        Object count = ApiClient.getService().getWeightRecordCount30Days(token, "n").execute().body().getData();
        assertEquals(2, ((Number) count).intValue());
        assertEquals("1.5", text(main, R.id.tv_compare_2));
    }

    @Test
    public void aLoneDecimalPointIsRefusedWithAToast() throws Exception {
        JobRun.signIn(true);
        JobRun.freshSingletons();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobRun.settle();

        JobRun.recordWeightByHand(main, ".", 8);
        JobRun.settle();

        assertEquals(main.getString(R.string.weight_information_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, MutiApplication.getInstance().getDaoSession().getWeightInformationModelDao().loadAll().size());
    }
}
