/*
 * Covers weight targets across TargetHistoryActivity, TargetActivity and TargetGenerateActivity:
 * recording a first weight, dragging the weight and day scales, and checking the generated plan on
 * screen, in the DAO tables and on its upload flag. drag stands in for a finger on a scale, while
 * text and tapRow are also used by TargetHistoryActivityTest. The other tests seed a weight in
 * PrefsUtils and plans through JobRun to cover the fewest-days rule when adjusting, the 斤 unit,
 * and a plan the server does not know.
 */
package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.model.TargetModel;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.TimeUtils;
import com.zalmebex.wolo.widget.picker.LoopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Setting a weight target: record a weight, pick the target and days, get the plan. */
@RunWith(RobolectricTestRunner.class)
public class TargetActivityTest {

    /** Drags a scale by some ticks, as a finger would (positive: towards higher values). */
    static void drag(View scale, int ticks) {
        // Each tick is 10 dp turned into pixels by the display density; at density 1, -5 ticks
        // gives dx = -50, so the finger ends at x 5050, 50 px to the right.
        float dx = 10 * scale.getResources().getDisplayMetrics().density * ticks;
        // All three events share time t, and the move and up events end at the same x, so the
        // scale sees one straight drag.
        long t = SystemClock.uptimeMillis();
        scale.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5000, 10, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5000 - dx, 10, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5000 - dx, 10, 0));
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void setTargetStoresUploadsAndShowsARadicalPlan() throws Exception {
        JobRun.signIn(true);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TargetHistoryActivity.class).putExtra("fromMine", true);
        TargetHistoryActivity history = Robolectric.buildActivity(TargetHistoryActivity.class, open).setup().get();
        JobRun.settle();
        JobRun.click(history.findViewById(R.id.tv_add_target));
        TargetActivity target = JobRun.next(TargetActivity.class);

        // no weight yet: record one by hand, first forgetting the weight
        JobRun.click(target.findViewById(R.id.tv_record_weight));
        Dialog record = ShadowDialog.getLatestDialog();
        // Confirming with no weight typed must be refused with the null-weight toast, leaving the
        // dialog open.
        JobRun.click(record.findViewById(R.id.tv_record_define));
        assertEquals(target.getString(R.string.weight_information_null), ShadowToast.getTextOfLatestToast());
        ((EditText) record.findViewById(R.id.et_record_weight)).setText("70");
        JobRun.click(record.findViewById(R.id.ll_record_time));
        Dialog slot = ShadowDialog.getLatestDialog();
        ((LoopView) slot.findViewById(R.id.loop_type)).setCurrentItem(0);
        // Slot 0 of the record-time picker is the one later stored as today's date at 07:00:00.
        JobRun.click(slot.findViewById(R.id.tx_finish));
        JobRun.click(record.findViewById(R.id.tv_record_define));
        // The scales show only once a weight exists, so the drags below wait for that view.
        JobRun.waitFor(() -> target.findViewById(R.id.sv_has_weight).getVisibility() == View.VISIBLE);

        // 70 -> 65 kg in the fewest days the scale allows (0.9 kg a week: 39 days)
        drag(target.findViewById(R.id.hss_weight), -5);
        // -5 ticks moves the target from 70 to 65 kg, and -400 pushes the days past the fewest the
        // scale allows, which must clamp at 39.
        drag(target.findViewById(R.id.hss_days), -400);
        assertEquals("39" + target.getString(R.string.day_unit), text(target, R.id.tv_target_days));
        JobRun.click(target.findViewById(R.id.tv_submit));

        TargetGenerateActivity plan = JobRun.next(TargetGenerateActivity.class);
        // 5 kg in 39 days is expected to be labelled the radical plan type.
        assertEquals(plan.getString(R.string.radical_type), text(plan, R.id.tv_play_type));
        assertEquals("65.0", text(plan, R.id.tv_target_weight));
        // the chart: today's weighing against the plan's first day
        java.util.List<? extends com.github.mikephil.charting.data.DataSet<?>> lines =
                ((com.github.mikephil.charting.charts.CombinedChart) plan.findViewById(R.id.chart)).getData().getLineData().getDataSets();
        assertEquals(70f, lines.get(0).getValues().get(0).getY(), 0.01f);
        assertEquals(69.9f, lines.get(1).getValues().get(0).getY(), 0.01f);
        TargetModel stored = MutiApplication.getInstance().getDaoSession().getTargetModelDao().queryBuilder().unique();
        // isUpload 1 shows the plan reached the server, and a weightGl of 0 is expected for it.
        assertEquals(1, (int) stored.getIsUpload());
        assertEquals(0, stored.getWeightGl());
        // The planned weekly change is 5 kg over 39 days times 7, about 0.897 kg.
        assertEquals(5 / 39.0 * 7, stored.getPlannedWeeklyWeightChange(), 0.01);
        assertEquals(TimeUtils.formatDate(System.currentTimeMillis()) + " 07:00:00", MutiApplication.getInstance().getDaoSession()
                .getWeightInformationModelDao().queryBuilder().unique().getCreateDate());
    }

    /** Opens row 0 of a list, as a tap on it. */
    static void tapRow(android.support.v7.widget.RecyclerView rows, int position) {
        // A fixed layout pass makes the RecyclerView bind its rows, so a holder exists at the
        // position before its item is clicked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void adjustingAPlanRefusesFewerDaysThanAlreadySpent() throws Exception {
        String token = JobRun.signIn(true);
        // Storing 70 under WeightKey plus the uid gives the target screen a current weight without
        // the record dialog.
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "WeightKey" + StringUtils.getUidFromToken(token), "70");
        // The plan goes to the server through JobRun, and the history list then loads it; the
        // screens below show it as 50 days, 40 of them spent.
        JobRun.uploadPlan(token, 40, 50, 70, 66);
        TargetHistoryActivity history = Robolectric.buildActivity(TargetHistoryActivity.class).setup().get();
        android.support.v7.widget.RecyclerView rows = history.findViewById(R.id.rc_history);
        // The list is filled asynchronously, so the test waits for its single row.
        JobRun.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        tapRow(rows, 0);
        TargetGenerateActivity plan = JobRun.next(TargetGenerateActivity.class);
        JobRun.waitFor(() -> text(plan, R.id.tv_target_days).equals("50"));
        JobRun.click(plan.findViewById(R.id.tv_adjustment_plan));
        TargetActivity target = JobRun.next(TargetActivity.class);

        // 66 kg needs at least 32 days, but 40 are already spent
        drag(target.findViewById(R.id.hss_weight), -4);
        // Dragging to the floor gives the 32 days that 66 kg needs, fewer than the 40 already
        // spent, so submit must be refused.
        drag(target.findViewById(R.id.hss_days), -400);
        JobRun.click(target.findViewById(R.id.tv_submit));
        assertEquals(target.getString(R.string.target_days_error), ShadowToast.getTextOfLatestToast());

        // 28 ticks up from the 32-day floor gives 60 days, which the adjusted plan must show.
        drag(target.findViewById(R.id.hss_days), 28);
        JobRun.click(target.findViewById(R.id.tv_submit));
        TargetGenerateActivity adjusted = JobRun.next(TargetGenerateActivity.class);
        JobRun.waitFor(() -> text(adjusted, R.id.tv_target_days).equals("60"));
    }

    @Test
    public void withTheUnitJinTheTargetScaleStartsAtTheCurrentWeightInJin() throws Exception {
        String uid = StringUtils.getUidFromToken(JobRun.signIn(true));
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "WeightKey" + uid, "70");
        // 2f under weightUnitStr plus the uid selects 斤, so the stored 70 kg shows as 140斤.
        PrefsUtils.putFloat(RuntimeEnvironment.getApplication(), "weightUnitStr" + uid, 2f);
        TargetActivity target = Robolectric.buildActivity(TargetActivity.class).setup().get();
        assertEquals("140斤", text(target, R.id.tv_target_weight));

        // 140 -> 130 斤 is a 65 kg target
        drag(target.findViewById(R.id.hss_weight), -10);
        drag(target.findViewById(R.id.hss_days), -400);
        JobRun.click(target.findViewById(R.id.tv_submit));
        JobRun.next(TargetGenerateActivity.class);
        // The target is kept in kg though it was chosen in 斤: 130 / 2 = 65.
        assertEquals(65.0, MutiApplication.getInstance().getDaoSession().getTargetModelDao().queryBuilder().unique().getTargetWeight(), 0.01);
    }

    @Test
    public void adjustingWhenThereIsNoPlanDoesNothing() throws Exception {
        JobRun.signIn(true);
        // an unknown plan: the server answers 444 and there is none on the phone
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TargetGenerateActivity.class).putExtra("targetModelId", 999L);
        TargetGenerateActivity plan = Robolectric.buildActivity(TargetGenerateActivity.class, open).setup().get();
        // Waits for the loading dialog to close, so the lookup of plan 999 has ended before the
        // adjust button is tried.
        JobRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Clearing the started-activity queue means the null check below sees only what the
        // adjustment click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        JobRun.click(plan.findViewById(R.id.tv_adjustment_plan));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(plan.isFinishing());
    }
}
