/*
 * Checks MainActivity's bottom bar and the update offered at start. The first test taps through
 * the tabs, including a repeat and a return, and counts the non-hidden child fragments of
 * MainFragment. The second publishes a release on the stub server and walks the storage permission
 * flow. It expects the APK bytes to land as wolo.apk in the app's external files folder, and it
 * clears the stub server property afterwards.
 */
package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.fragment.HealthFragment;
import com.zalmebex.wolo.fragment.MainFragment;
import com.zalmebex.wolo.fragment.MineFragment;
import com.zalmebex.wolo.fragment.TrendFragment;
import com.zalmebex.wolo.fragment.WeightFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** MainActivity's four tabs: each tab shows its page and hides the others; the update offered at start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsSwitchTheirPages() throws Exception {
        JobRun.signIn(true);
        MainFragment tabs = Robolectric.buildActivity(MainActivity.class).setup().get().findFragment(MainFragment.class);
        Class<?>[] pages = {WeightFragment.class, HealthFragment.class, TrendFragment.class, MineFragment.class};
        // tapping the open tab again keeps its page
        for (int tab : new int[]{0, 1, 2, 3, 3, 0}) {
            tabs.getBottomBar().getChildAt(tab).performClick();
            // Idling the main looper lets the fragment transactions from the click commit before
            // the pages are checked.
            shadowOf(Looper.getMainLooper()).idle();
            List<Class<?>> shown = new ArrayList<>();
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                if (!f.isHidden()) shown.add(f.getClass());
            }
            assertEquals("tab " + tab, 1, shown.size());
            assertEquals(pages[tab], shown.get(0));
        }
    }

    @Test
    public void theUpdateOfferedAtStartIsDownloadedIntoTheAppsOwnFolderOnceStorageIsGranted() throws Exception {
        // publishRelease returns the APK bytes the server will serve; they are compared with the
        // downloaded file at the end.
        byte[] apk = JobRun.publishRelease();
        try {
            JobRun.signIn(true);
            // Marks external storage as mounted, so getExternalFilesDir can give the app's folder.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The permission requests made at start are denied; the update offer must still
            // appear.
            JobRun.answerPermissions(shadowOf(main), PackageManager.PERMISSION_DENIED);
            JobRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            Dialog offer = ShadowAlertDialog.getLatestAlertDialog();
            offer.findViewById(R.id.tv_update).performClick();
            // Tapping update asks for storage permission again, with request code 6.
            assertEquals(6, shadowOf(main).getLastRequestedPermission().requestCode);
            JobRun.answerPermissions(shadowOf(main), PackageManager.PERMISSION_GRANTED);
            JobRun.waitFor(() -> !offer.isShowing());
            // The downloaded file is named wolo.apk, and its bytes must equal those published.
            assertArrayEquals(apk, Files.readAllBytes(new File(main.getExternalFilesDir(null), "wolo.apk").toPath()));
        } finally {
            // Clearing the system property in finally keeps it from reaching later tests in the
            // same JVM, even when an assertion fails.
            System.clearProperty("stubserver.data");
        }
    }
}
