/*
 * Opens the fourth bottom tab and tests MineFragment in two runs. The first checks the nickname
 * built from the stored phone, eleven rows that each open their screen, and an update check that
 * reports the app as current. The second publishes a newer release and checks the version text and
 * dot, then the update dialog. It then checks that the storage permission is asked for again with
 * request code 6, and that the downloaded apk equals the published bytes.
 */
package com.zalmebex.wolo.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.activity.AboutUsActivity;
import com.zalmebex.wolo.activity.AccoountSecurityActivity;
import com.zalmebex.wolo.activity.HelpAndReplyActivity;
import com.zalmebex.wolo.activity.MainActivity;
import com.zalmebex.wolo.activity.MessageCenterActivity;
import com.zalmebex.wolo.activity.PersonalMessageActivity;
import com.zalmebex.wolo.activity.RelativesFriendsActivity;
import com.zalmebex.wolo.activity.SettingBodyFatScaleActivity;
import com.zalmebex.wolo.activity.SettingIntelligentRopeActivity;
import com.zalmebex.wolo.activity.TargetHistoryActivity;
import com.zalmebex.wolo.activity.WeightHistoryActivity;
import com.zalmebex.wolo.activity.XieYiWebActivity;
import com.zalmebex.wolo.util.PrefsUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab: the profile from the server, the rows opening their screens, and the app update. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * The MainActivity is not kept, so callers reach it later only through the returned fragment's
     * getActivity.
     */
    private static MineFragment openMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment tabs = main.findFragment(MainFragment.class);
        tabs.getBottomBar().getChildAt(3).performClick();
        return tabs.findChildFragment(MineFragment.class);
    }

    @Test
    public void showsTheProfileAndItsRowsOpenTheirScreens() throws Exception {
        JobRun.signIn(true);
        String phone = PrefsUtils.getString(RuntimeEnvironment.getApplication(), "phone");
        View mine = openMineTab().getView();
        TextView nickname = mine.findViewById(R.id.tv_nickname);
        // substring(7) keeps what follows the seventh character, which is the last four digits of
        // an 11-digit number. It throws if the stored phone is shorter than seven characters.
        JobRun.waitFor(() -> nickname.getText().toString().endsWith("User" + phone.substring(7)));

        // rows and screens are parallel arrays: the k-th row must open the k-th screen, so an
        // entry added to one needs its match in the other.
        int[] rows = {R.id.ll_personal_message, R.id.ll_account, R.id.ll_friend_message, R.id.ll_help_and_reply,
                R.id.ll_user_xie_yi, R.id.ll_about_us, R.id.ll_weight_target, R.id.ll_body_fat_scale,
                R.id.ll_exercise_plan, R.id.ll_intelligent_rope, R.id.rl_message};
        Class<?>[] screens = {PersonalMessageActivity.class, AccoountSecurityActivity.class, RelativesFriendsActivity.class,
                HelpAndReplyActivity.class, XieYiWebActivity.class, AboutUsActivity.class, TargetHistoryActivity.class,
                SettingBodyFatScaleActivity.class, WeightHistoryActivity.class, SettingIntelligentRopeActivity.class,
                MessageCenterActivity.class};
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        for (int k = 0; k < rows.length; k++) {
            mine.findViewById(rows[k]).performClick();
            // Idling runs any work the click queued on the main looper before the started activity
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[k].getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }

        // the app is as new as the server's release: checking again (once its answer is in) only says so
        JobRun.waitFor(() -> {
            mine.findViewById(R.id.ll_check_update).performClick();
            return RuntimeEnvironment.getApplication().getString(R.string.is_new_version).equals(ShadowToast.getTextOfLatestToast());
        });
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
    }

    @Test
    public void offersTheServersNewerVersionAndDownloadsIt() throws Exception {
        // the server publishes version 9.1.0
        byte[] apk = JobRun.publishRelease();
        try {
            JobRun.signIn(true);
            // External storage is reported as mounted for the download that follows.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            MineFragment tab = openMineTab();
            // The permission request made at startup is refused here, so tapping update later has
            // to ask for it again.
            JobRun.answerPermissions(shadowOf(tab.getActivity()), PackageManager.PERMISSION_DENIED);
            View mine = tab.getView();
            TextView version = mine.findViewById(R.id.tv_current_version);
            JobRun.waitFor(() -> version.getText().toString().equals("9.1.0"));
            // The iv_point_version dot must be visible once the newer version is shown.
            assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_point_version).getVisibility());

            mine.findViewById(R.id.ll_check_update).performClick();
            Dialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(((TextView) offer.findViewById(R.id.tv_new_version)).getText().toString().contains("9.1.0"));
            offer.findViewById(R.id.tv_update).performClick();
            // the storage permission is asked for (refused when the app started), and granting it starts the download
            ShadowActivity main = shadowOf(tab.getActivity());
            // Only the low 16 bits are compared, because a request made through a fragment can
            // carry extra bits above them; the low part must be 6.
            assertEquals(6, main.getLastRequestedPermission().requestCode & 0xffff);
            JobRun.answerPermissions(main, PackageManager.PERMISSION_GRANTED);
            JobRun.waitFor(() -> !offer.isShowing());
            // The download goes to wolo.apk in the activity's external files directory.
            File saved = new File(tab.getActivity().getExternalFilesDir(null), "wolo.apk");
            assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        } finally {
            // Cleared in finally, so the published release is gone for later tests even when an
            // assertion fails.
            System.clearProperty("stubserver.data");
        }
    }
}
