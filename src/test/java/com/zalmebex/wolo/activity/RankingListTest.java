/*
 * Two accounts each upload one rope record straight through ApiClient: 7000 jumps in 9000 seconds,
 * then 30 jumps in 100 seconds. The ranking screen, opened while the second account is signed in,
 * is checked first by count and then by time. Rows are found by nickname, rebuilt as User plus the
 * stored phone from its eighth character on. Liking oneself gives a toast, while liking the other
 * account sets its count to 1, and that count is still shown after switching to time.
 */
package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rankings by count and by time from the uploaded records; liking another user counts, liking oneself is refused. */
@RunWith(RobolectricTestRunner.class)
public class RankingListTest {

    @Test
    public void rankingsComeFromTheRecordsAndLikesAnotherUser() throws Exception {
        // The other account signs in and uploads first. The second sign-in below leaves me as the
        // viewer, which the own total of 30 then confirms.
        String other = "User" + upload(JobRun.signIn(true), 7000, 9000).substring(7);
        String me = "User" + upload(JobRun.signIn(true), 30, 100).substring(7);
        RankingListActivity ranking = Robolectric.buildActivity(RankingListActivity.class).setup().get();
        TextView myTotal = ranking.findViewById(R.id.tv_date_count);
        JobRun.waitFor(() -> "30".equals(myTotal.getText().toString()));
        RecyclerView list = ranking.findViewById(R.id.rv_ranking);

        // liking oneself is refused
        JobRun.click(row(list, me));
        assertEquals(AppUtils.getString(R.string.like_self), ShadowToast.getTextOfLatestToast());

        JobRun.click(row(list, other));
        // Polls until the like has gone through and the other account's row shows one like.
        JobRun.waitFor(() -> "1".equals(text(row(list, other), R.id.tv_likes)));
        assertEquals("7000", text(row(list, other), R.id.tv_totals));

        // by time: the server counts the like too
        JobRun.click(ranking.findViewById(R.id.tv_title));
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.rv_record);
        // The type dialog's list is laid out first so position 1, the time ranking, has a view
        // holder to tap.
        JobRun.click(layout(types).findViewHolderForAdapterPosition(1).itemView);
        // The own total switches from 30 jumps to 100 seconds shown through the app's duration
        // format.
        JobRun.waitFor(() -> TimeUtils.formatDuration(100).equals(myTotal.getText().toString()));
        assertEquals(TimeUtils.formatDuration(9000), text(row(list, other), R.id.tv_totals));
        assertEquals("1", text(row(list, other), R.id.tv_likes));
    }

    /** One rope record uploaded for the signed-in user; gives the user's phone. */
    private static String upload(String token, int jumps, int seconds) throws Exception {
        // The record's unique id comes from the token's hash, so the two accounts' uploads never
        // share an id.
        String records = "[{\"uniqueIdentification\":\"rank" + token.hashCode() + "\",\"numberOfExercises\":" + jumps
                + ",\"exerciseTime\":" + seconds + ",\"trainingType\":249,\"report\":1}]";
        ApiClient.getService().uploadRopeRecords(token, StringUtils.generateNonce(), records).execute();
        return com.zalmebex.wolo.util.PrefsUtils.getString(MutiApplication.getInstance(), "phone");
    }

    /**
     * Scans only the rows that are attached as children after layout, and fails the test with the
     * nickname if none matches.
     */
    private static View row(RecyclerView list, String nickname) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (nickname.equals(text(list.getChildAt(i), R.id.tv_nickname))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(nickname + " is not listed");
    }

    private static RecyclerView layout(RecyclerView list) {
        // A tall exact height of 20000 px lets the RecyclerView attach every ranking row as a
        // child, since rows outside the laid-out area would not be children for row() to find.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
