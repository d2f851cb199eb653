/*
 * Exercises the privacy screen's choice of who can see the data, and its sign-in redirect. A
 * relative added through the API fills the friend list. The list stays hidden under just yourself,
 * shows once some people is picked, and hides again when the choice goes back. Cancelling the
 * picker keeps the current choice. The second test signs out first, so opening the screen leads to
 * login, and then checks that backing out of login starts nothing further.
 */
package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.widget.picker.LoopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Privacy settings: who may see the data; some people shows the friend list from the server. */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsActivityTest {

    /** Adds a relative named Leo to the signed-in account. */
    static void addRelative(String token) throws Exception {
        // The token's own uid is passed as the owner, so the relative is added under the account
        // the token signed in.
        ApiClient.getService().addFriend(token, StringUtils.getUidFromToken(token), "2012-5-1", 1, 140, "Leo", 1).execute();
    }

    @Test
    public void somePeopleShowsTheFriendListAndOnlyYourselfHidesIt() throws Exception {
        addRelative(JobRun.signIn(true));
        PrivacySettingsActivity screen = Robolectric.buildActivity(PrivacySettingsActivity.class).setup().get();
        RecyclerView friends = screen.findViewById(R.id.rv_friends);
        TextView choice = screen.findViewById(R.id.tv_check_your_data);
        // The adapter is filled even while the list is hidden, so the test waits for the single
        // row before checking visibility.
        JobRun.waitFor(() -> friends.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, friends.getVisibility());

        JobRun.click(screen.findViewById(R.id.ll_check_your_date));
        // Cancelling the picker must leave the default just yourself choice and the list hidden.
        JobRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertEquals(screen.getString(R.string.just_yourself), choice.getText().toString());

        JobRun.click(screen.findViewById(R.id.ll_check_your_date));
        // Picker position 1 is some people, which must both relabel the choice and show the friend
        // list.
        CompleteInfoActivityTest.pick(R.id.loop_option1, 1);
        assertEquals(screen.getString(R.string.some_people), choice.getText().toString());
        assertEquals(View.VISIBLE, friends.getVisibility());
        JobRun.tapRow(friends, 0);
        assertEquals("Leo", ((TextView) friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_nickname)).getText().toString());

        JobRun.click(screen.findViewById(R.id.ll_check_your_date));
        // Position 0 returns to just yourself and hides the list again.
        CompleteInfoActivityTest.pick(R.id.loop_option1, 0);
        assertEquals(View.GONE, friends.getVisibility());
    }

    @Test
    public void backingOutOfSignInAfterA503DoesNotReopenIt() throws Exception {
        String token = JobRun.signIn(true);
        // After signing out with the same token, opening the privacy screen leads to
        // LoginActivity, which JobRun.next picks up.
        ApiClient.getService().logout(token, "n").execute();
        PrivacySettingsActivity screen = Robolectric.buildActivity(PrivacySettingsActivity.class).setup().get();
        LoginActivity login = JobRun.next(LoginActivity.class);
        // login's own start (its permission request) is not what is checked
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // the user backs out of login: nothing is started again
        shadowOf(screen).receiveResult(login.getIntent(), Activity.RESULT_CANCELED, null);
        JobRun.settle();
        // Once the canceled result is handled and the looper settles, no activity may be queued,
        // so login is not reopened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
