/*
 * Opens MainNewActivity directly and taps its five radio tabs in turn, ending back on the first.
 * After each step it checks that exactly one non-hidden fragment sits in fl_tab_container, and
 * that it is the expected page. The first step taps nothing, so it checks the page shown at start.
 */
package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.fragment.HealthFragment;
import com.zalmebex.wolo.fragment.HomeFragment;
import com.zalmebex.wolo.fragment.MineFragment;
import com.zalmebex.wolo.fragment.TrendFragment;
import com.zalmebex.wolo.fragment.WeightFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MainNewActivity, started by intent only: it opens on the weight page and its five tabs switch pages. */
@RunWith(RobolectricTestRunner.class)
public class MainNewActivityTest {

    @Test
    public void tabsSwitchTheirPages() throws Exception {
        JobRun.signIn(true);
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // The last entry returns to the daily tab, to check that going back to an earlier tab
        // shows its page again.
        int[] tabs = {R.id.rd_daily, R.id.rd_analysis, R.id.rd_educationadmin, R.id.rd_finance, R.id.rd_me, R.id.rd_daily};
        Class<?>[] pages = {WeightFragment.class, HomeFragment.class, HealthFragment.class, TrendFragment.class, MineFragment.class, WeightFragment.class};
        for (int k = 0; k < tabs.length; k++) {
            // Step 0 taps nothing: WeightFragment must be the page shown on opening.
            if (k > 0) main.findViewById(tabs[k]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            List<Class<?>> shown = new ArrayList<>();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Only fragments in the tab container count toward the visible page.
                if (!f.isHidden() && f.getId() == R.id.fl_tab_container) shown.add(f.getClass());
            }
            assertEquals("tab " + k + shown, 1, shown.size());
            assertEquals(pages[k], shown.get(0));
        }
    }
}
