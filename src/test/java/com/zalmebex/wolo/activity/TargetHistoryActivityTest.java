/*
 * Seeds four plans and three weighings on the server through JobRun, opens the history as from the
 * Mine tab, and checks the add-target refusal, the list and the local table before opening one
 * past plan's summary. TargetActivityTest's tapRow and text helpers drive the list and read the
 * labels.
 */
package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Past weight plans: the history lists them, a finished one opens its summary. */
@RunWith(RobolectricTestRunner.class)
public class TargetHistoryActivityTest {

    @Test
    public void pastPlansAreListedAndAReachedOneShowsAsCompleted() throws Exception {
        String token = JobRun.signIn(true);
        // two plans reached and one missed, each with a weighing inside it, and one running
        JobRun.uploadPlan(token, 200, 30, 80, 77);
        JobRun.uploadWeight(token, 175, 76.5, 0, 0);
        JobRun.uploadPlan(token, 150, 30, 77, 75);
        JobRun.uploadWeight(token, 125, 74.8, 0, 0);
        JobRun.uploadPlan(token, 100, 30, 75, 70);
        JobRun.uploadWeight(token, 75, 73, 0, 0);
        JobRun.uploadPlan(token, 10, 30, 73, 70);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), TargetHistoryActivity.class).putExtra("fromMine", true);
        TargetHistoryActivity history = Robolectric.buildActivity(TargetHistoryActivity.class, open).setup().get();
        // "add target" while a plan runs is refused
        JobRun.click(history.findViewById(R.id.tv_add_target));
        // The refusal is checked before the list, since the newest seeded plan is still running.
        JobRun.waitFor(() -> history.getString(R.string.has_goals).equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView rows = history.findViewById(R.id.rc_history);
        // The list is filled asynchronously; four rows there and four in TargetModelDao show the
        // server's plans were both listed and stored on the phone.
        JobRun.waitFor(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals(4, MutiApplication.getInstance().getDaoSession().getTargetModelDao().count());

        // Row 2 must be a reached plan, and its 2.2kg matches the 77 to 75 kg plan with its 74.8
        // weighing: 77 − 74.8 = 2.2.
        TargetActivityTest.tapRow(rows, 2);
        TargetStateActivity state = JobRun.next(TargetStateActivity.class);
        JobRun.waitFor(() -> TargetActivityTest.text(state, R.id.tv_state).equals(state.getString(R.string.complete_weight_plan1)));
        assertEquals("2.2kg", TargetActivityTest.text(state, R.id.tv_average_weight));
    }
}
