package com.zalmebex.wolo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.zalmebex.wolo.JobRun;
import com.zalmebex.wolo.fragment.HealthFragment;
import com.zalmebex.wolo.fragment.MainFragment;
import com.zalmebex.wolo.fragment.MineFragment;
import com.zalmebex.wolo.fragment.TrendFragment;
import com.zalmebex.wolo.fragment.WeightFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MainActivity's four tabs: each tab shows its page and hides the others. */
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
            shadowOf(Looper.getMainLooper()).idle();
            List<Class<?>> shown = new ArrayList<>();
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                if (!f.isHidden()) shown.add(f.getClass());
            }
            assertEquals("tab " + tab, 1, shown.size());
            assertEquals(pages[tab], shown.get(0));
        }
    }
}
