/*
 * Runs timed and counting rope training from the personal training screen, with a RopeStandIn as
 * the rope. Each test checks that bad input is refused and that the rope receives a start frame
 * after the count-down screen. It then moves the main looper's clock and has the rope report skips
 * until the report screen opens. savedFor reads back the record kept for the signed-in uid to
 * check the type, the time or count and the target.
 */
package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.greendao.gen.RopeTrainingProgramModelDao;
import com.zalmebex.wolo.model.RopeTrainingProgramModel;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.widget.picker.LoopView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubdevices.RopeStandIn;

/** Timed and counting training: the target the rope gets, the saved record and whether the report says it was met. */
@RunWith(RobolectricTestRunner.class)
public class TargetTrainingTest {

    @Test
    public void timedTrainingSendsTheChosenTimeAndReportsItMet() throws Exception {
        String uid = StringUtils.getUidFromToken(JobRun.signIn(true));
        PersonalTrainingActivity personal = Robolectric.buildActivity(PersonalTrainingActivity.class).setup().get();
        JobRun.click(personal.findViewById(R.id.rl_timing_training));
        TimingTrainingActivity timing = JobRun.next(TimingTrainingActivity.class);

        // no rope yet: starting is refused
        JobRun.click(timing.findViewById(R.id.tv_submit));
        assertEquals(AppUtils.getString(R.string.connect_bluetooth), ShadowToast.getTextOfLatestToast());

        // connect the rope from the screen's connect row
        RopeStandIn rope = new RopeStandIn("A4:C1:38:00:00:21").install();
        JobRun.click(timing.findViewById(R.id.ll_connect_device));
        ConnectRopeSkippingActivity connect = JobRun.next(ConnectRopeSkippingActivity.class);
        RecyclerView list = connect.findViewById(R.id.rv_ble);
        // A fixed layout pass makes the list bind its rows, so row 0's view exists to be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        JobRun.click(list.findViewHolderForAdapterPosition(0).itemView);
        JobRun.waitFor(connect::isFinishing);
        // Once the connect screen closes, the timing screen shows the rope's 80% battery.
        assertEquals("80%", ((TextView) timing.findViewById(R.id.tv_electricity_quantity)).getText().toString());

        // a target of 05:00
        JobRun.click(timing.findViewById(R.id.tv_target_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((LoopView) picker.findViewById(R.id.loop_option1)).setCurrentItem(4);
        ((LoopView) picker.findViewById(R.id.loop_option2)).setCurrentItem(0);
        // Wheel indexes 4 and 0 are expected to give the 05:00 target checked next.
        JobRun.click(picker.findViewById(R.id.tx_finish));
        assertEquals("05:00", ((TextView) timing.findViewById(R.id.tv_target_time)).getText().toString());
        JobRun.click(timing.findViewById(R.id.tv_submit));
        // Submit opens the count-down screen first, then the doing screen that sends the start
        // frame to the rope.
        JobRun.next(CountDownActivity.class);
        JobRun.next(TimingTrainingDoingActivity.class);
        JobRun.settle();
        // The received frames serve as the failure message, so a failing run prints everything the
        // rope got.
        assertTrue(rope.received.toString(), rope.received.stream().anyMatch(f -> f.startsWith("5A080101F40000")));

        // The clock is moved to 299 of the 300 s, the rope then reports 600 skips over 299 s, and
        // the last second ends the training on time and opens the report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(299));
        rope.skip(600, 299);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TimingTrainingReportActivity report = JobRun.next(TimingTrainingReportActivity.class);
        assertEquals(AppUtils.getString(R.string.goal_achieved), ((TextView) report.findViewById(R.id.tv_complete_show)).getText().toString());
        RopeTrainingProgramModel saved = savedFor(uid);
        // The timed record is saved as type 250, the counting one below as 251, with the full 300
        // s and the 600 skips.
        assertEquals(250, (int) saved.getTrainingType());
        assertEquals(300L, (long) saved.getExerciseTime());
        assertEquals(600L, (long) saved.getNumberOfExercises());
    }

    @Test
    public void countingTrainingSendsTheTargetAndReportsItNotMetWhenEndedEarly() throws Exception {
        String uid = StringUtils.getUidFromToken(JobRun.signIn(true));
        RopeStandIn rope = JobRun.connectRope("A4:C1:38:00:00:22");
        PersonalTrainingActivity personal = Robolectric.buildActivity(PersonalTrainingActivity.class).setup().get();
        JobRun.click(personal.findViewById(R.id.rl_counting_training));
        CountingTrainingActivity counting = JobRun.next(CountingTrainingActivity.class);

        // a target of 5 is below the smallest allowed
        EditText target = counting.findViewById(R.id.et_target_number);
        // 5 is below the smallest allowed target, so submit is refused with a toast and no
        // training starts.
        target.setText("5");
        JobRun.click(counting.findViewById(R.id.tv_submit));
        assertEquals(AppUtils.getString(R.string.input_appropriate_target_quantity), ShadowToast.getTextOfLatestToast());

        target.setText("200");
        JobRun.click(counting.findViewById(R.id.tv_submit));
        JobRun.next(CountDownActivity.class);
        CountingTrainingDoingActivity doing = JobRun.next(CountingTrainingDoingActivity.class);
        JobRun.settle();
        // The same start-frame check as the timed test, here with the counting prefix.
        assertTrue(rope.received.toString(), rope.received.stream().anyMatch(f -> f.startsWith("5A0801000000C8")));

        // After 30 s the rope reports 80 skips, short of the 200 target; settling delivers them
        // before the finish button ends the training early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        rope.skip(80, 30);
        JobRun.settle();
        JobRun.click(doing.findViewById(R.id.tv_finishing_training));
        CountingTrainingReportActivity report = JobRun.next(CountingTrainingReportActivity.class);
        assertEquals(AppUtils.getString(R.string.goal_not_achieved), ((TextView) report.findViewById(R.id.tv_complete_show)).getText().toString());
        RopeTrainingProgramModel saved = savedFor(uid);
        assertEquals(251, (int) saved.getTrainingType());
        // The record keeps both the 80 done and the 200 target, the shortfall the report shows as
        // not met.
        assertEquals(80L, (long) saved.getNumberOfExercises());
        assertEquals(200L, (long) saved.getTargetNumberOfExercises());
    }

    private static RopeTrainingProgramModel savedFor(String uid) {
        // unique() expects at most one match, so each test's single training must be the only
        // record saved for the uid.
        return MutiApplication.getInstance().getDaoSession().getRopeTrainingProgramModelDao().queryBuilder()
                .where(RopeTrainingProgramModelDao.Properties.Uid.eq(uid)).unique();
    }
}
