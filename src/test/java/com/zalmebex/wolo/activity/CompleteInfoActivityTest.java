/*
 * Checks that the profile screen shown after a first sign-in sends what the user picks to the
 * server, then moves on to interests and then main. The tests drive the screen with two helpers.
 * pickAvatar feeds a gallery result through the photo popup, and pick sets a wheel in the latest
 * picker dialog and confirms. What was saved is read back with savedProfile from the server's
 * personal-message call, and the avatar bytes are compared with the uploaded file through readAll.
 */
package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.model.PersonalMessageModel;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.widget.picker.LoopView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Completing the profile after a first sign-in: avatar, sex, nickname, birthday, height, then interests. */
@RunWith(RobolectricTestRunner.class)
public class CompleteInfoActivityTest {

    /** Picks an image file from the gallery through the photo popup of a profile screen. */
    static byte[] pickAvatar(Activity screen, View head) throws Exception {
        // Writes a small temporary file and returns its bytes, so a caller can compare them with
        // what the server stores as the portrait.
        File png = File.createTempFile("avatar", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        Files.write(png.toPath(), bytes);
        JobRun.click(head);
        JobRun.click(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_Phone));
        // The gallery is opened for a result; the test takes that intent from what the screen
        // started and answers it with RESULT_OK and the file's URI.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Waits until the latest dialog has closed, so the picked image is handled before the
        // caller goes on.
        JobRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return bytes;
    }

    /** Turns the wheel of the picker dialog showing now to an item and confirms. */
    static void pick(int wheel, int item) {
        // Sets the wheel by index rather than by scrolling; the value an index stands for depends
        // on that wheel's starting value, as the calls below show.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((LoopView) picker.findViewById(wheel)).setCurrentItem(item);
        JobRun.click(picker.findViewById(R.id.tx_finish));
    }

    @Test
    public void profileAndInterestsReachTheServerAndMainOpens() throws Exception {
        // signIn(false) gives a user without a completed profile, whose token the checks below
        // use.
        String token = JobRun.signIn(false);
        CompleteInfoActivity screen = Robolectric.buildActivity(CompleteInfoActivity.class).setup().get();
        JobRun.click(screen.findViewById(R.id.tv_next));
        // Next with nothing filled in is refused, and the nickname is the first thing asked for.
        assertEquals(screen.getString(R.string.nickname_need), ShadowToast.getTextOfLatestToast());

        byte[] avatar = pickAvatar(screen, screen.findViewById(R.id.iv_head_img));
        JobRun.click(screen.findViewById(R.id.tv_female));
        ((EditText) screen.findViewById(R.id.et_nickname)).setText("Mia" + token.hashCode());
        JobRun.click(screen.findViewById(R.id.tv_next));
        assertEquals(screen.getString(R.string.birthday_need), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.tv_next).isEnabled()); // no save sent
        JobRun.click(screen.findViewById(R.id.tv_birthday));
        // The year wheel's index is the year minus 1900: index 90 saves a birthday starting with
        // "1990-".
        pick(R.id.loop_year, 1990 - 1900);
        JobRun.click(screen.findViewById(R.id.tv_height));
        // The height wheel's index is the height minus 100: index 65 saves "165".
        pick(R.id.loop_option1, 165 - 100);
        JobRun.click(screen.findViewById(R.id.tv_next));

        HealthInterestActivity interests = JobRun.next(HealthInterestActivity.class);
        RecyclerView grid = interests.findViewById(R.id.rv_interest);
        JobRun.waitFor(() -> grid.getAdapter().getItemCount() > 2);
        // Rows 0 and 2 are picked and row 1 is left, so the saved hobby list reads "1", "0", "1"
        // in that order.
        JobRun.tapRow(grid, 0);
        JobRun.tapRow(grid, 2);
        JobRun.click(interests.findViewById(R.id.tv_next));
        JobRun.next(MainActivity.class);
        // Reaching main also finishes the profile screen.
        assertTrue(screen.isFinishing());

        PersonalMessageModel saved = savedProfile(token);
        assertEquals("Mia" + token.hashCode(), saved.getNickName());
        // Tapping tv_female is saved as gender "0".
        assertEquals("0", saved.getGender());
        assertEquals("165", saved.getHeight());
        assertTrue(saved.getBirth().startsWith("1990-"));
        assertEquals("1", saved.getUserHobbyList().get(0).getCheckStatus());
        assertEquals("0", saved.getUserHobbyList().get(1).getCheckStatus());
        assertEquals("1", saved.getUserHobbyList().get(2).getCheckStatus());
        // The portrait URL is fetched and must return exactly the bytes of the picked file.
        try (InputStream in = new URL(saved.getPortrait()).openStream()) {
            assertArrayEquals(avatar, readAll(in));
        }
    }

    /**
     * The response data is written back to JSON with Gson and parsed as PersonalMessageModel, so
     * the test reads typed fields whatever type the data is declared with.
     */
    private static PersonalMessageModel savedProfile(String token) throws Exception {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(ApiClient.getService()
                .getPersonalMessage(token, StringUtils.generateNonce()).execute().body().getData()), PersonalMessageModel.class);
    }

    static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies at most 4096 bytes per read and stops when read returns -1 at the end of the
        // stream.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    @Test
    public void aTakenNicknameIsRefusedAndAPickedHeightOutlastsASexChange() throws Exception {
        JobRun.signIn(true);
        // The first signed-in user is expected to hold "User" followed by its phone from index 7
        // on as nickname. The second, new user picking that name should be refused.
        String taken = "User" + PrefsUtils.getString(RuntimeEnvironment.getApplication(), "phone").substring(7);
        String token = JobRun.signIn(false);
        CompleteInfoActivity screen = Robolectric.buildActivity(CompleteInfoActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_nickname)).setText(taken);
        JobRun.click(screen.findViewById(R.id.tv_birthday));
        pick(R.id.loop_year, 1990 - 1900);
        JobRun.click(screen.findViewById(R.id.tv_height));
        // Index 70 is a height of 170, following the minus-100 offset.
        pick(R.id.loop_option1, 70);
        JobRun.click(screen.findViewById(R.id.tv_next));
        // The name check happens on the server, so the toast is polled for.
        JobRun.waitFor(() -> screen.getString(R.string.nickname_repeat).equals(ShadowToast.getTextOfLatestToast()));

        // another nickname, and a sex picked after the height: the height shown is saved, and with no avatar no portrait
        ((EditText) screen.findViewById(R.id.et_nickname)).setText("Ann" + token.hashCode());
        JobRun.click(screen.findViewById(R.id.tv_female));
        JobRun.click(screen.findViewById(R.id.tv_next));
        // HealthInterestActivity opening means the profile was saved, so it can be read back.
        JobRun.next(HealthInterestActivity.class);
        PersonalMessageModel saved = savedProfile(token);
        assertEquals("170", saved.getHeight());
        assertEquals(null, saved.getPortrait());
    }
}
