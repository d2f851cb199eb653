package com.zalmebex.wolo.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.activity.MainActivity;
import com.zalmebex.wolo.activity.MeasureWeightActivity;
import com.zalmebex.wolo.activity.SurveyReportActivity;
import com.zalmebex.wolo.activity.TargetGenerateActivity;
import com.zalmebex.wolo.activity.TargetStateActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubdevices.ScaleStandIn;

/** Following a weight plan from the weight tab: a new weighing moves its progress. */
@RunWith(RobolectricTestRunner.class)
public class WeightPlanTest {

    @Test
    public void aNewWeighingMovesTheRunningPlan() throws Exception {
        String token = JobRun.signIn(true);
        JobRun.uploadPlan(token, 10, 30, 70, 65);
        ScaleStandIn scale = new ScaleStandIn("A4:C1:38:00:00:13").install();
        EventBus.getDefault().removeAllStickyEvents();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        JobRun.settle();
        // a second target while this one runs is refused
        JobRun.click(main.get().findViewById(R.id.tv_add_target1));
        JobRun.waitFor(() -> main.get().getString(R.string.has_goals).equals(ShadowToast.getTextOfLatestToast()));

        scale.weigh(68, 500);
        JobRun.next(MeasureWeightActivity.class);
        JobRun.settle();
        scale.weigh(68, 500);
        JobRun.next(SurveyReportActivity.class);
        JobRun.settle();

        main.pause().resume();
        TextView distance = main.get().findViewById(R.id.tv_distance_2);
        JobRun.waitFor(() -> distance.getText().toString().equals("3.0"));
        JobRun.click(main.get().findViewById(R.id.ll_check_detail));
        TargetGenerateActivity plan = JobRun.next(TargetGenerateActivity.class);
        ProgressBar progress = plan.findViewById(R.id.pb_update_bar);
        JobRun.waitFor(() -> progress.getProgress() == 40);
    }

    @Test
    public void aFinishedPlanShowsOnTheWeightTabAndOpensItsSummary() throws Exception {
        String token = JobRun.signIn(true);
        JobRun.uploadPlan(token, 40, 30, 70, 75);
        JobRun.uploadWeight(token, 15, 74, 0, 0);
        EventBus.getDefault().removeAllStickyEvents();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // a gain plan that ended short of its target
        TextView state = main.findViewById(R.id.tv_has_in_hand);
        JobRun.waitFor(() -> state.getText().toString().equals(main.getString(R.string.has_not_complete)));
        JobRun.click(main.findViewById(R.id.ll_check_detail));
        TargetStateActivity summary = JobRun.next(TargetStateActivity.class);
        TextView banner = summary.findViewById(R.id.tv_state);
        JobRun.waitFor(() -> banner.getText().toString().equals(summary.getString(R.string.failed_complete_weight_plan)));
        assertEquals("4kg", ((TextView) summary.findViewById(R.id.tv_average_weight)).getText().toString());
    }
}
