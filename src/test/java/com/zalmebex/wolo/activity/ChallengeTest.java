package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.ble.BluetoothService;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.StringUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubdevices.RopeStandIn;

/** Challenges: the server's tasks, a beginner task through the rope, and a timed (intermediate) task once the ones before are done. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {

    @Test
    public void beginnerTaskIsSkippedToItsTargetAndCountsAsDone() throws Exception {
        JobRun.signIn(true);
        MissionChallengeActivity mission = Robolectric.buildActivity(MissionChallengeActivity.class).setup().get();
        RecyclerView tasks = mission.findViewById(R.id.rv_task);
        // The list fills from the server, and its 20 rows include section headers as well as
        // tasks.
        JobRun.waitFor(() -> tasks.getAdapter().getItemCount() == 20);
        // tv_count shows the number of tasks the server counts as done: 0 for a fresh user, 1
        // after the beginner task below.
        assertEquals("0", ((TextView) mission.findViewById(R.id.tv_count)).getText().toString());
        JobRun.click(item(tasks, 1));
        ChallengeInitialActivity initial = JobRun.next(ChallengeInitialActivity.class);
        assertEquals("50", ((TextView) initial.findViewById(R.id.tv_target_number)).getText().toString());
        // The task's image URL is passed on in the intent from the list and points at the stub
        // server.
        assertEquals("http://127.0.0.1:8199/files/challenge_open.png", initial.getIntent().getStringExtra("challengesImagesMax"));

        // no rope yet: starting is refused
        JobRun.click(initial.findViewById(R.id.tv_submit));
        assertEquals(AppUtils.getString(R.string.connect_bluetooth), ShadowToast.getTextOfLatestToast());

        RopeStandIn rope = JobRun.connectRope("A4:C1:38:00:00:31");
        // The screen is rebuilt with the same intent after the rope connects, so the new instance
        // starts with the rope present.
        initial = Robolectric.buildActivity(ChallengeInitialActivity.class, initial.getIntent()).setup().get();
        JobRun.click(initial.findViewById(R.id.tv_submit));
        JobRun.next(CountDownActivity.class);
        JobRun.next(ChallengeInitialDoingActivity.class);
        JobRun.settle();
        // Moves the main looper 30 s forward so the doing screen's timer has run before the rope
        // reports 50, the target shown earlier.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        rope.skip(50, 30);
        ChallengeInitialReportActivity report = JobRun.next(ChallengeInitialReportActivity.class);
        assertEquals(AppUtils.getString(R.string.complete_challenge), ((TextView) report.findViewById(R.id.tv_complete_show)).getText().toString());

        // back on the task list the server counts it done
        mission = Robolectric.buildActivity(MissionChallengeActivity.class).setup().get();
        TextView count = mission.findViewById(R.id.tv_count);
        // The count loads from the server, so the test polls for "1" rather than asserting at
        // once.
        JobRun.waitFor(() -> "1".equals(count.getText().toString()));
    }

    @Test
    public void intermediateTaskEndsWhenItsCountIsReachedInTime() throws Exception {
        // The token's hash goes into each record's id so the uploaded records differ from one user
        // to the next.
        String token = JobRun.signIn(true);
        // the eight tasks before it are done
        StringBuilder done = new StringBuilder("[");
        for (int id = 1; id <= 8; id++) {
            // Builds a JSON array of eight done records with ids 1 to 8. A comma is added only
            // before ids above 1, so id 1 gives
            // {"uniqueIdentification":"done1<hash>","changlleId":1,...} with no leading comma.
            done.append(id > 1 ? "," : "").append("{\"uniqueIdentification\":\"done").append(id).append(token.hashCode())
                    .append("\",\"changlleId\":").append(id).append(",\"report\":1,\"numberOfExercises\":10,\"exerciseTime\":10}");
        }
        // Uploads all eight in one call with a fresh nonce before the list is built, so the list
        // already shows them done when it loads and row 11 opens the medium task.
        ApiClient.getService().uploadRopeRecords(token, StringUtils.generateNonce(), done.append("]").toString()).execute();
        MissionChallengeActivity mission = Robolectric.buildActivity(MissionChallengeActivity.class).setup().get();
        RecyclerView tasks = mission.findViewById(R.id.rv_task);
        JobRun.waitFor(() -> tasks.getAdapter().getItemCount() == 20);
        JobRun.click(item(tasks, 11));
        ChallengeMediumActivity medium = JobRun.next(ChallengeMediumActivity.class);

        // no rope yet: starting is refused
        JobRun.click(medium.findViewById(R.id.tv_submit));
        assertEquals(AppUtils.getString(R.string.connect_bluetooth), ShadowToast.getTextOfLatestToast());

        // the rope connects; the Bluetooth service's battery poll lets the screen see it
        RopeStandIn rope = JobRun.connectRope("A4:C1:38:00:00:32");
        Robolectric.buildService(BluetoothService.class).create();
        // Five simulated minutes on the main looper let the service's poll run before the battery
        // label is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        JobRun.settle();
        assertEquals("80%", ((TextView) medium.findViewById(R.id.tv_electricity_quantity)).getText().toString());

        JobRun.click(medium.findViewById(R.id.tv_submit));
        JobRun.next(CountDownActivity.class);
        JobRun.next(ChallengeMediumDoingActivity.class);
        JobRun.settle();
        // 40 s of simulated time on the doing screen, followed by 500 skips from the rope, end the
        // task with the completion text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        rope.skip(500, 40);
        ChallengeMediumReportActivity report = JobRun.next(ChallengeMediumReportActivity.class);
        assertEquals(AppUtils.getString(R.string.complete_challenge), ((TextView) report.findViewById(R.id.tv_complete_show)).getText().toString());
    }

    @Test
    public void tappingASectionHeaderOpensNothing() throws Exception {
        JobRun.signIn(true);
        MissionChallengeActivity mission = Robolectric.buildActivity(MissionChallengeActivity.class).setup().get();
        RecyclerView tasks = mission.findViewById(R.id.rv_task);
        JobRun.waitFor(() -> tasks.getAdapter().getItemCount() == 20);
        // Clears activities already started, so the check below sees only what the header click
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // the first row is the "newbie task" header, which carries no task
        JobRun.click(item(tasks, 0));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(mission.isFinishing());
    }

    /**
     * Lays the list out at an exact 1080 by 8000 pixels so rows far down, such as 11, are bound.
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, and reading
     * itemView would then throw.
     */
    private static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
