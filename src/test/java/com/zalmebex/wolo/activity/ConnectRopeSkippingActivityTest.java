package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.greendao.gen.RopeTrainingProgramModelDao;
import com.zalmebex.wolo.model.RopeTrainingProgramModel;
import com.zalmebex.wolo.util.PrefsUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubdevices.RopeStandIn;

@RunWith(RobolectricTestRunner.class)
public class ConnectRopeSkippingActivityTest {

    @org.junit.BeforeClass
    public static void host() throws Exception {
        // JobRun, loaded before the app's first server call, makes Retrofit answer on the main thread
        com.zalmebex.wolo.JobRun.startServer();
    }

    @Test
    public void connectsTheRopeAndStoresItsBatteryAndHistoryRecord() {
        // Installed before the activity is built, so the rope is there when the screen starts
        // looking for devices.
        RopeStandIn rope = new RopeStandIn("A4:C1:38:00:00:01").install();
        // a counting session: 120 jumps in 60 s against a target of 100
        rope.addRecord(0, 1765900000L, 60, 120, 0, 100);
        ConnectRopeSkippingActivity activity = Robolectric.buildActivity(ConnectRopeSkippingActivity.class).setup().get();
        // Runs pending main-looper work so the found devices reach the list.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.rv_ble);
        // Lays the list out at 1080 by 1920 so row 0 has a view holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String mac = rope.device.getAddress();
        assertEquals(80L, PrefsUtils.getLong(activity, mac + "ble_elec", 0L));
        List<RopeTrainingProgramModel> saved = MutiApplication.getInstance().getDaoSession().getRopeTrainingProgramModelDao()
                .queryBuilder().where(RopeTrainingProgramModelDao.Properties.SkipMac.eq(mac)).list();
        // Exactly one record is saved for this rope, carrying the rope's 120 jumps and training
        // type 251.
        assertEquals(1, saved.size());
        assertEquals(120L, (long) saved.get(0).getNumberOfExercises());
        assertEquals(251, (int) saved.get(0).getTrainingType());
    }

    @Test
    public void aRecordMatchingACutTrainingOffersItsReportAndTheLinkStaysUp() throws Exception {
        com.zalmebex.wolo.JobRun.signIn(true);
        // a scale in range is not listed
        new stubdevices.ScaleStandIn("A4:C1:38:00:00:09").install();
        RopeStandIn rope = new RopeStandIn("A4:C1:38:00:00:61").install();
        String mac = rope.device.getAddress();
        // a free training cut off by a lost link, saved with what the app had counted: its start
        // in milliseconds, its id at the whole second, as the training screens make it
        long start = System.currentTimeMillis() - 600000;
        RopeTrainingProgramModel cut = new RopeTrainingProgramModel();
        // The id uses the start cut to a whole second, so 1765900000123 ms gives 1765900000000,
        // while createDate is formatted from the full time.
        cut.setUniqueIdentification(com.zalmebex.wolo.util.StringUtils.buildUniqueIdentification(start / 1000 * 1000, mac));
        cut.setCreateDate(com.zalmebex.wolo.util.TimeUtils.formatDateTime(start));
        cut.setSkipMac(mac);
        cut.setNumberOfExercises(40L);
        cut.setExerciseTime(20L);
        cut.setCalorie(0f);
        cut.setBpm(120L);
        cut.setTrainingType(249);
        cut.setReport(1);
        cut.setAbnormal(1);
        cut.setUpload(0);
        // Stored through the same manager the app uses, so the record is in the database before
        // the rope offers its own record.
        com.zalmebex.wolo.http.RopeTrainingManager.getInstance(MutiApplication.getInstance()).saveAndUpload(cut);
        // the rope kept the whole training
        rope.addRecord(2, start / 1000 + 60, 60, 150, 0, 0);

        ConnectRopeSkippingActivity activity = Robolectric.buildActivity(ConnectRopeSkippingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_ble);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Only the rope is listed; the scale installed above is left out.
        assertEquals(1, list.getAdapter().getItemCount());
        com.zalmebex.wolo.JobRun.click(list.findViewHolderForAdapterPosition(0).itemView);
        // Waiting for tv_go_now makes sure the report dialog is the one clicked, not an earlier
        // dialog.
        com.zalmebex.wolo.JobRun.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_go_now) != null);
        com.zalmebex.wolo.JobRun.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_go_now));
        FreeTrainingReportActivity report = com.zalmebex.wolo.JobRun.next(FreeTrainingReportActivity.class);
        // The report gets the rope's 150 jumps and 60 s, not the 40 and 20 the app had saved.
        assertEquals(150L, report.getIntent().getLongExtra("cuCount", 0L));
        assertEquals(60L, report.getIntent().getLongExtra("exerciseTime", 0L));
        // the day counts that training once, with the rope's jumps
        com.zalmebex.wolo.model.RopeHistoryModel day = MutiApplication.getInstance().getDaoSession().getRopeHistoryModelDao().queryBuilder().unique();
        assertEquals(1L, (long) day.getTrainingTimes());
        assertEquals(150L, (long) day.getCounts());
        // the time was set first, and the rope stays connected
        org.junit.Assert.assertTrue(rope.received.get(0).startsWith("5A08F1"));
        org.junit.Assert.assertTrue(com.zalmebex.wolo.ble.BleManager.getInstance(activity).isConnected());
    }

    @Test
    public void aCutTrainingFromAnEarlierDayIsCountedOnceOnThatDay() throws Exception {
        com.zalmebex.wolo.JobRun.signIn(true);
        RopeStandIn rope = new RopeStandIn("A4:C1:38:00:00:62").install();
        // a free training two days ago, cut off by a lost link, saved with what the app had counted
        long start = System.currentTimeMillis() - 2 * 86400000L;
        RopeTrainingProgramModel cut = new RopeTrainingProgramModel();
        cut.setUniqueIdentification(com.zalmebex.wolo.util.StringUtils.buildUniqueIdentification(start / 1000 * 1000, rope.device.getAddress()));
        cut.setCreateDate(com.zalmebex.wolo.util.TimeUtils.formatDateTime(start));
        cut.setSkipMac(rope.device.getAddress());
        cut.setNumberOfExercises(40L);
        cut.setExerciseTime(20L);
        // Unlike the test above, calorie, report, abnormal and upload are left unset.
        cut.setTrainingType(249);
        com.zalmebex.wolo.http.RopeTrainingManager.getInstance(MutiApplication.getInstance()).saveAndUpload(cut);
        // the rope kept the whole training and gives it again on connecting
        rope.addRecord(2, start / 1000 + 60, 60, 150, 0, 0);

        ConnectRopeSkippingActivity activity = Robolectric.buildActivity(ConnectRopeSkippingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        com.zalmebex.wolo.JobRun.tapRow(activity.findViewById(R.id.rv_ble), 0);
        // The dialog appearing shows the rope's record has been handled, so the history can be
        // read.
        com.zalmebex.wolo.JobRun.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_go_now) != null);
        // Looks up the history row for the training's own day through formatDate(start); it must
        // hold one training with 150 jumps.
        com.zalmebex.wolo.model.RopeHistoryModel day = MutiApplication.getInstance().getDaoSession().getRopeHistoryModelDao().queryBuilder()
                .where(com.zalmebex.wolo.greendao.gen.RopeHistoryModelDao.Properties.CurrentDate.eq(com.zalmebex.wolo.util.TimeUtils.formatDate(start))).unique();
        assertEquals(1L, (long) day.getTrainingTimes());
        assertEquals(150L, (long) day.getCounts());
    }
}
