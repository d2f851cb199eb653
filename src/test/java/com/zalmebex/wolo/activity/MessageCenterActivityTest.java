/*
 * Taps the message center's three tabs in the order 1, 2, 2, 0 and, after each tap, checks that
 * only the tapped tab's mark is visible while the other two marks are gone.
 */
package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message center: each tab marks itself and unmarks the others. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    @Test
    public void tabsShow() throws Exception {
        JobRun.signIn(true);
        MessageCenterActivity messages = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        int[] tabs = {R.id.rl_all, R.id.rl_system_notification, R.id.rl_praised};
        int[] marks = {R.id.iv_all, R.id.iv_system_notification, R.id.iv_praised};
        // the open tab tapped again stays marked
        for (int tab : new int[]{1, 2, 2, 0}) {
            messages.findViewById(tabs[tab]).performClick();
            // Idles the main looper so any work the click handler posted has run before the marks'
            // visibility is read.
            shadowOf(Looper.getMainLooper()).idle();
            for (int k = 0; k < 3; k++) {
                // For tab 2, marks 0 and 1 must be GONE and mark 2 VISIBLE. The message names the
                // tab and the mark, so a failure shows which pair went wrong.
                assertEquals("tab " + tab + " mark " + k, k == tab ? View.VISIBLE : View.GONE, messages.findViewById(marks[k]).getVisibility());
            }
        }
    }
}
