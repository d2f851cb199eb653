/*
 * Covers the profile screen: edits made from the Mine tab that are saved and shown back there, a
 * birthday on the 31st that a confirmed picker must leave alone, and clearing the only interest.
 * Each test checks the outcome against the server's own profile, fetched through ApiClient. The
 * untyped response data is turned into a PersonalMessageModel by a Gson round trip.
 */
package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.fragment.MainFragment;
import com.zalmebex.wolo.fragment.MineFragment;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.model.PersonalMessageModel;
import com.zalmebex.wolo.util.StringUtils;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Editing the profile from the Mine tab: avatar, nickname, signature and interests. */
@RunWith(RobolectricTestRunner.class)
public class PersonalMessageActivityTest {

    @Test
    public void editedProfileIsSavedAndShownOnTheMineTab() throws Exception {
        String token = JobRun.signIn(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainFragment tabs = main.get().findFragment(MainFragment.class);
        // The fourth bottom-bar item is tapped so the Mine fragment's view exists before it is
        // read below.
        JobRun.click(tabs.getBottomBar().getChildAt(3));
        View mine = tabs.findChildFragment(MineFragment.class).getView();
        TextView nickname = mine.findViewById(R.id.tv_nickname);
        // Waiting for the loaded nickname first means the later check for the new name can only
        // pass after a refresh.
        JobRun.waitFor(() -> nickname.getText().toString().contains("User"));
        JobRun.click(mine.findViewById(R.id.ll_personal_message));
        // The main screen is paused and stopped by hand, so that restart().resume() below replays
        // the return to it after the profile closes.
        main.pause().stop();
        PersonalMessageActivity screen = JobRun.next(PersonalMessageActivity.class);

        ((EditText) screen.findViewById(R.id.et_sign)).setText("Skipping every day");
        ((EditText) screen.findViewById(R.id.et_nickname)).setText(" ");
        JobRun.click(screen.findViewById(R.id.tv_right_title));
        // A nickname of a single space is refused like an empty one, with the nickname_need toast.
        assertEquals(screen.getString(R.string.nickname_need), ShadowToast.getTextOfLatestToast());

        // The token's hash makes the name differ between sign-ins, so a name left by an earlier
        // run cannot satisfy the final check.
        String name = "Nova" + token.hashCode();
        ((EditText) screen.findViewById(R.id.et_nickname)).setText(name);
        // The picked avatar's bytes are kept to compare with the image downloaded from the saved
        // portrait URL.
        byte[] avatar = CompleteInfoActivityTest.pickAvatar(screen, screen.findViewById(R.id.ll_head_img));
        JobRun.click(screen.findViewById(R.id.ll_interest));
        HealthInterestActivity interests = JobRun.next(HealthInterestActivity.class);
        RecyclerView grid = interests.findViewById(R.id.rv_interest);
        // Waiting for more than two items ensures the grid has loaded and row 1 exists before it
        // is tapped.
        JobRun.waitFor(() -> grid.getAdapter().getItemCount() > 2);
        JobRun.tapRow(grid, 1);
        JobRun.click(interests.findViewById(R.id.tv_next));
        JobRun.waitFor(interests::isFinishing);
        // Robolectric does not deliver activity results on its own, so the interests screen's
        // result code and intent are handed back to the profile screen here.
        shadowOf(screen).receiveResult(interests.getIntent(),
                shadowOf(interests).getResultCode(), shadowOf(interests).getResultIntent());
        TextView chosen = screen.findViewById(R.id.tv_interest);
        JobRun.waitFor(() -> chosen.getText().toString().equals("Running"));
        JobRun.click(screen.findViewById(R.id.tv_right_title));
        JobRun.waitFor(screen::isFinishing);

        // Restarting the main screen is what the test expects to refresh the Mine tab with the
        // saved nickname and signature.
        main.restart().resume();
        JobRun.waitFor(() -> nickname.getText().toString().endsWith(name));
        assertEquals("Skipping every day", ((TextView) mine.findViewById(R.id.tv_sign)).getText().toString());
        Gson gson = new Gson();
        PersonalMessageModel saved = gson.fromJson(gson.toJson(ApiClient.getService()
                .getPersonalMessage(token, StringUtils.generateNonce()).execute().body().getData()), PersonalMessageModel.class);
        // Row 1 was the one tapped, so its entry in the server's hobby list must now be checked
        // ("1").
        assertEquals("1", saved.getUserHobbyList().get(1).getCheckStatus());
        // Opens the saved portrait URL and requires its bytes to equal the avatar that was picked.
        try (InputStream in = new URL(saved.getPortrait()).openStream()) {
            assertArrayEquals(avatar, CompleteInfoActivityTest.readAll(in));
        }
    }

    @Test
    public void aBirthdayOnThe31stStaysTheSameWhenThePickerIsConfirmed() throws Exception {
        String token = JobRun.signIn(true);
        // The birthday is set straight through the API with the other profile fields passed as
        // null, so only the date under test is present.
        ApiClient.getService().updateUserInfo(token, StringUtils.generateNonce(), "1990-1-31", null, null, null, null).execute();
        PersonalMessageActivity screen = Robolectric.buildActivity(PersonalMessageActivity.class).setup().get();
        TextView birthday = screen.findViewById(R.id.tv_birthday);
        JobRun.waitFor(() -> birthday.getText().toString().equals("1990-1-31"));
        JobRun.click(screen.findViewById(R.id.ll_birthday));
        // Confirming the date picker without turning any wheel must keep day 31 and the unpadded
        // "1990-1-31" form.
        JobRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.tx_finish));
        assertEquals("1990-1-31", birthday.getText().toString());
    }

    @Test
    public void clearingEveryInterestSubmitsTheEmptyChoiceAndGoesBack() throws Exception {
        String token = JobRun.signIn(true);
        // The account starts with one interest, submitted as "[2]", which the later tap on row 1
        // is expected to clear.
        ApiClient.getService().submitHealthInterests(token, StringUtils.generateNonce(), "[2]").execute();
        PersonalMessageActivity screen = Robolectric.buildActivity(PersonalMessageActivity.class).setup().get();
        JobRun.click(screen.findViewById(R.id.ll_interest));
        HealthInterestActivity interests = JobRun.next(HealthInterestActivity.class);
        RecyclerView grid = interests.findViewById(R.id.rv_interest);
        JobRun.waitFor(() -> grid.getAdapter().getItemCount() > 2);
        JobRun.tapRow(grid, 1);
        // Earlier starts are cleared, so the check below sees only what the tap on next starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        JobRun.click(interests.findViewById(R.id.tv_next));
        JobRun.waitFor(interests::isFinishing);
        // back to the profile, not a new main screen, and the server no longer has the interest
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Gson gson = new Gson();
        PersonalMessageModel saved = gson.fromJson(gson.toJson(ApiClient.getService()
                .getPersonalMessage(token, StringUtils.generateNonce()).execute().body().getData()), PersonalMessageModel.class);
        // After the clearing tap, the server reports the same row as unchecked ("0").
        assertEquals("0", saved.getUserHobbyList().get(1).getCheckStatus());
    }
}
