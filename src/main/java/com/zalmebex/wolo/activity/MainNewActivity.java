/*
 * Runs a bottom tab bar in which the RadioGroup selection swaps five fragments inside
 * fl_tab_container. Start-up replaces the container with a new WeightFragment and clears the other
 * four fields, so each other tab is created and added under its tag on first selection. Each later
 * switch hides every tracked fragment, then shows or adds the chosen one in a single transaction.
 * The raised centre image uses its true drawable only for the weight tab.
 */
package com.zalmebex.wolo.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.fragment.HealthFragment;
import com.zalmebex.wolo.fragment.HomeFragment;
import com.zalmebex.wolo.fragment.MineFragment;
import com.zalmebex.wolo.fragment.TrendFragment;
import com.zalmebex.wolo.fragment.WeightFragment;

import java.util.ArrayList;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class MainNewActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener
{
    /**
     * switchTab sets its true drawable for rd_daily and the false one for every other tab.
     */
    protected ImageView protrudingImage;
    // 首页
    private HomeFragment homeFragment;
    // 健康
    private HealthFragment healthFragment;
    // 体重
    private WeightFragment weightFragment;
    // 趋势
    private TrendFragment trendFragment;
    // 我的
    private MineFragment mineFragment;
    // 操作的碎片的管理者
    private FragmentManager fragmentManager;
    // 操作的事务
    private FragmentTransaction transaction;
    // 标签
    private String homeTag = "homeFragment";
    /**
     * Tags used when adding fragments, so findFragmentByTag can find each tab fragment.
     */
    private String healthTag = "healthFragment";
    private String weightTag = "weightFragment";
    private String trendTag = "trendFragment";
    private String mineTag = "mineFragment";

    /**
     * Each change of checked id here drives switchTab.
     */
    private RadioGroup tabGroup;

    public MainNewActivity()
    {
        new ArrayList<>();
    }

    @Override
    protected View getContentView()
    {
        View view = View.inflate(this, R.layout.activity_main_new, null);
        setContentView(view);
        tabGroup = (RadioGroup) findViewById(R.id.rg_oper);
        tabGroup.setOnCheckedChangeListener(this);
        fragmentManager = getSupportFragmentManager();
        // 开启碎片的事务
        fragmentManager.beginTransaction();
        // 初始化碎片值
        // 首页
        homeFragment = (HomeFragment) fragmentManager.findFragmentByTag(homeTag);
        // 健康
        healthFragment = (HealthFragment) fragmentManager.findFragmentByTag(healthTag);
        // 体重
        weightFragment = (WeightFragment) fragmentManager.findFragmentByTag(weightTag);
        // 趋势
        trendFragment = (TrendFragment) fragmentManager.findFragmentByTag(trendTag);
        // 我的
        mineFragment = (MineFragment) fragmentManager.findFragmentByTag(mineTag);
        // 中间一栏切换
        protrudingImage = (ImageView) findViewById(R.id.img_protruding);
        // replace removes every fragment already in fl_tab_container, including ones restored
        // after recreation. That is why the other four fields are set to null, so switchTab adds
        // those tabs again on first use.
        FragmentManager manager = getSupportFragmentManager();
        weightFragment = WeightFragment.newInstance();
        // 开启碎片的事务
        FragmentTransaction transaction = manager.beginTransaction();
        // 替换当前的页面
        transaction.replace(R.id.fl_tab_container, weightFragment, weightTag);
        homeFragment = null;
        healthFragment = null;
        trendFragment = null;
        mineFragment = null;
        // 提交事务
        transaction.commit();
        // The weight tab is shown first, so the centre image starts in its selected state.
        protrudingImage.setImageResource(R.mipmap.day_protruding_true);
        return view;
    }

    /**
     * Hiding every non-null fragment and then showing or adding only the target leaves one tracked
     * tab visible. Hidden fragments keep their state instead of being rebuilt. Example: a first
     * tap on rd_me hides weightFragment and adds a new MineFragment under mineTag; a later tap on
     * rd_daily hides both and shows weightFragment. An id outside the five branches commits a
     * transaction that only hides.
     */
    private void switchTab(int checkedId)
    {
        // 开启碎片的事务
        transaction = fragmentManager.beginTransaction();
        // 隐藏的碎片
        if (homeFragment != null)
            transaction.hide(homeFragment);
        if (healthFragment != null)
            transaction.hide(healthFragment);
        if (weightFragment != null)
            transaction.hide(weightFragment);
        if (trendFragment != null)
            transaction.hide(trendFragment);
        if (mineFragment != null)
            transaction.hide(mineFragment);
        // 选中首页
        if (checkedId == R.id.rd_analysis)
        {
            if (homeFragment == null)
            {
                homeFragment = HomeFragment.newInstance();
                // 添加碎片
                transaction.add(R.id.fl_tab_container, homeFragment, homeTag);
            }
            else
            {
                // 显示
                transaction.show(homeFragment);
            }
            protrudingImage.setImageResource(R.mipmap.day_protruding_false);
        }
        else if (checkedId == R.id.rd_educationadmin)
        {
            if (healthFragment == null)
            {
                healthFragment = HealthFragment.newInstance();
                // 添加碎片
                transaction.add(R.id.fl_tab_container, healthFragment, healthTag);
            }
            else
            {
                // 显示
                transaction.show(healthFragment);
            }
            protrudingImage.setImageResource(R.mipmap.day_protruding_false);
        }
        else if (checkedId == R.id.rd_daily)
        {
            if (weightFragment == null)
            {
                weightFragment = WeightFragment.newInstance();
                // 添加碎片
                transaction.add(R.id.fl_tab_container, weightFragment, weightTag);
            }
            else
            {
                // 显示
                transaction.show(weightFragment);
            }
            protrudingImage.setImageResource(R.mipmap.day_protruding_true);
        }
        else if (checkedId == R.id.rd_finance)
        {
            if (trendFragment == null)
            {
                trendFragment = TrendFragment.newInstance();
                // 添加碎片
                transaction.add(R.id.fl_tab_container, trendFragment, trendTag);
            }
            else
            {
                // 显示
                transaction.show(trendFragment);
            }
            protrudingImage.setImageResource(R.mipmap.day_protruding_false);
        }
        else if (checkedId == R.id.rd_me)
        {
            if (mineFragment == null)
            {
                mineFragment = MineFragment.newInstance();
                // 添加碎片
                transaction.add(R.id.fl_tab_container, mineFragment, mineTag);
            }
            else
            {
                // 显示
                transaction.show(mineFragment);
            }
            protrudingImage.setImageResource(R.mipmap.day_protruding_false);
        }
        // 提交事务
        transaction.commit();
    }

    /**
     * Forwards every checked-id change, whether from a tap or set in code, to switchTab.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        switchTab(checkedId);
    }

    /**
     * Fragment transitions here use the library's default horizontal animator.
     */
    @Override
    public FragmentAnimator getFragmentAnimator()
    {
        return new DefaultHorizontalAnimator();
    }

    @Override
    public void onBackPressedSupport()
    {
        super.onBackPressedSupport();
    }
}
