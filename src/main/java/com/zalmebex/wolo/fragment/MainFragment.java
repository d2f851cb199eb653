/*
 * Hosts four child fragments in one tab container and switches between them when the bottom bar
 * changes tabs. onCreateView inflates the layout and builds the bar; onActivityCreated, which runs
 * afterwards, either creates and loads the four fragments or, after a state restore, recovers the
 * instances already held as children. The fragments array is shared state: the tab listener and
 * showTrendPage index it by tab position.
 */
package com.zalmebex.wolo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.activity.MainActivity;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 首页Fragment
 */
public class MainFragment extends SupportFragment {

    private BottomBar bottomBar;

    /**
     * Slots 0 to 3 hold the weight, health, trend and mine fragments, in the same order as the
     * tabs added in initBottomBar, so a tab id can be used directly as an index.
     */
    private SupportFragment[] fragments = new SupportFragment[4];

    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public BottomBar getBottomBar() {
        return bottomBar;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The WeightFragment lookup decides between the two paths: new instances are created only
        // when it is missing, and otherwise the existing children are reused.
        SupportFragment healthFragment = findChildFragment(WeightFragment.class);
        if (healthFragment == null) {

            fragments[0] = WeightFragment.newInstance();
            fragments[1] = HealthFragment.newInstance();
            fragments[2] = TrendFragment.newInstance();
            fragments[3] = MineFragment.newInstance();

            // Loads all four into fl_tab_container with index 0 shown and the others hidden.
            loadMultipleRootFragment(R.id.fl_tab_container, 0, new me.yokeyword.fragmentation.ISupportFragment[]{
                    fragments[0],
                    fragments[1],
                    fragments[2],
                    fragments[3]});
        } else {
            // 这里我们需要拿到fragments的引用
            fragments[0] = healthFragment;
            fragments[1] = findChildFragment(HealthFragment.class);
            fragments[2] = findChildFragment(TrendFragment.class);
            fragments[3] = findChildFragment(MineFragment.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        initBottomBar(view);
        return view;
    }

    /**
     * Needs onCreateView to have run first, because bottomBar is only set there. It selects tab 2
     * and passes tabIndex on to the trend fragment's selectTab.
     */
    public void showTrendPage(int tabIndex) {
        bottomBar.setCurrentItem(2);
        if (fragments[2] == null) {
            fragments[2] = TrendFragment.newInstance();
        }
        ((TrendFragment) fragments[2]).selectTab(tabIndex);
    }

    private void initBottomBar(View view) {
        bottomBar = view.findViewById(R.id.bottomBar);
        bottomBar
                .addItem(new BottomBarTab(_mActivity, R.mipmap.icon_healthy_normal,
                        getString(R.string.healthy)))
                .addItem(new BottomBarTab(_mActivity, R.mipmap.icon_sports_normal,
                        getString(R.string.motion)))
                .addItem(new BottomBarTab(_mActivity, R.mipmap.icon_trend_normal,
                        getString(R.string.trend)))
                .addItem(new BottomBarTab(_mActivity, R.mipmap.icon_mine_normal,
                        getString(R.string.mine)));

        // Marks the first tab, which matches the fragment loaded visible at index 0.
        bottomBar.setCurrentItem(0);

        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(int tabId) {
            }

            @Override
            public void onTabReselected(int tabId) {
                // Reselecting the current tab switches no fragment; it only posts the tab id,
                // wrapped in a FragmentIntHolder, on the activity's event bus.
                ActivityEventBus.get(_mActivity).post(new FragmentIntHolder(tabId));
            }

            @Override
            public void onTabSelected(int newTabId, int oldTabId) {
                // Shows the fragment at the new tab's index and hides the old one; switching from
                // tab 0 to tab 2 shows fragments[2] and hides fragments[0]. showLoading then gets
                // true only for tab 2, and the cast requires the host activity to be a
                // MainActivity.
                showHideFragment(fragments[newTabId], fragments[oldTabId]);
                if (newTabId == 2) {
                    ((MainActivity) _mActivity).showLoading(true);
                } else {
                    ((MainActivity) _mActivity).showLoading(false);
                }
            }
        });


    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }

}
