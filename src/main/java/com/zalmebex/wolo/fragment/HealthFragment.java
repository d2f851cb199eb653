package com.zalmebex.wolo.fragment;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.CombinedChart;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.activity.ConnectRopeSkippingActivity;
import com.zalmebex.wolo.activity.MissionChallengeActivity;
import com.zalmebex.wolo.activity.MutiApplication;
import com.zalmebex.wolo.activity.PersonalMessageActivity;
import com.zalmebex.wolo.activity.PersonalTrainingActivity;
import com.zalmebex.wolo.activity.RankingListActivity;
import com.zalmebex.wolo.ble.BleManager;
import com.zalmebex.wolo.greendao.gen.RopeHistoryModelDao;
import com.zalmebex.wolo.model.RopeHistoryModel;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.TimeUtils;
import com.zalmebex.wolo.widget.CircleImageView;
import com.zalmebex.wolo.widget.GlideUrlModel;
import com.zalmebex.wolo.widget.chart.RopeHistoryChart;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动：今日跳绳数据、近7天的次数和卡路里图表，以及各训练入口
 */
public class HealthFragment extends BaseMainFragment {

    @BindView(R.id.ll_connect_device)
    LinearLayout ll_connect_device;
    @BindView(R.id.tv_connect_show)
    TextView tv_connect_show;
    @BindView(R.id.iv_connect_show)
    ImageView iv_connect_show;
    @BindView(R.id.chart)
    CombinedChart combinedChart;
    @BindView(R.id.ll_personal_training)
    LinearLayout ll_personal_training;
    @BindView(R.id.ll_mission_challenge)
    LinearLayout ll_mission_challenge;
    @BindView(R.id.ll_ranking_list)
    LinearLayout ll_ranking_list;
    @BindView(R.id.tv_today_number)
    TextView tv_today_number;
    @BindView(R.id.tv_number_of_exercises)
    TextView tv_number_of_exercises;
    @BindView(R.id.tv_exercise_duration)
    TextView tv_exercise_duration;
    @BindView(R.id.tv_consumption_kcal)
    TextView tv_consumption_kcal;
    @BindView(R.id.cv_head)
    CircleImageView cv_head;
    @BindView(R.id.ll_historical)
    LinearLayout ll_historical;
    @BindView(R.id.text_switcher)
    TextSwitcher text_switcher;
    @BindView(R.id.tv_electricity_quantity)
    TextView tv_electricity_quantity;

    public static HealthFragment newInstance() {
        Bundle args = new Bundle();
        HealthFragment fragment = new HealthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health, container, false);
        ButterKnife.bind(this, view);
        text_switcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(_mActivity);
                tv.setSingleLine();
                tv.setTextColor(AppUtils.getColor(R.color.white));
                return tv;
            }
        });
        text_switcher.setText(AppUtils.getString(R.string.text_switcher_default));
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_today_number);
        return view;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        String uid = StringUtils.getUidFromToken(PrefsUtils.getString(_mActivity, "token"));
        String portraitUrl = PrefsUtils.getString(_mActivity, "PortraitKey" + uid);
        if (!TextUtils.isEmpty(portraitUrl)) {
            Glide.with(_mActivity).load(new GlideUrlModel(portraitUrl)).placeholder(R.mipmap.mine_default).into(cv_head);
        }
        showConnection();
        showWeek(uid);
    }

    private void showConnection() {
        BleManager bleManager = BleManager.getInstance(_mActivity);
        BluetoothDevice device = bleManager.getConnectedDevice();
        if (bleManager.isConnected() && device != null) {
            String name = TextUtils.isEmpty(device.getName()) ? PrefsUtils.getString(_mActivity, device.getAddress() + "ble_name") : device.getName();
            tv_connect_show.setText(AppUtils.getString(R.string.has_connect_device) + name);
            tv_electricity_quantity.setText(PrefsUtils.getLong(_mActivity, device.getAddress() + "ble_elec", 0L) + "%");
        } else {
            tv_connect_show.setText(AppUtils.getString(R.string.not_connect_rope_skipping));
            tv_electricity_quantity.setText(AppUtils.getString(R.string.electricity_quantity));
        }
    }

    /**
     * 每日汇总记录：今天的显示在上方，近7天的画图，没有记录的日期为0
     */
    private void showWeek(String uid) {
        RopeHistoryModelDao historyDao = MutiApplication.getInstance().getDaoSession().getRopeHistoryModelDao();
        List<String> dates = TimeUtils.getRecentDates(7);
        List<RopeHistoryModel> week = new ArrayList<>();
        String[] labels = new String[dates.size()];
        RopeHistoryModel today = null;
        for (int i = 0; i < dates.size(); i++) {
            labels[i] = dates.get(i).substring(5);
            RopeHistoryModel day = historyDao.queryBuilder()
                    .where(RopeHistoryModelDao.Properties.Uid.eq(uid), RopeHistoryModelDao.Properties.CurrentDate.eq(dates.get(i)))
                    .build().unique();
            if (day == null) {
                day = new RopeHistoryModel();
                day.setCounts(0L);
                day.setTrainingTimes(0L);
                day.setExerciseTimeTotal(0L);
            }
            week.add(day);
            today = day;
        }
        tv_today_number.setText(String.valueOf(today.getCounts()));
        tv_number_of_exercises.setText(String.valueOf(today.getTrainingTimes()));
        tv_exercise_duration.setText(TimeUtils.formatClock(today.getExerciseTimeTotal()));
        tv_consumption_kcal.setText(StringUtils.formatDecimal(String.valueOf(today.getCalories())));
        new RopeHistoryChart(combinedChart, labels, week);
    }

    @OnClick({R.id.ll_connect_device, R.id.ll_personal_training, R.id.ll_mission_challenge, R.id.ll_ranking_list, R.id.cv_head, R.id.ll_historical})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_connect_device:
                startActivity(new Intent(_mActivity, ConnectRopeSkippingActivity.class));
                break;
            case R.id.ll_personal_training:
                startActivity(new Intent(_mActivity, PersonalTrainingActivity.class));
                break;
            case R.id.ll_mission_challenge:
                startActivity(new Intent(_mActivity, MissionChallengeActivity.class));
                break;
            case R.id.ll_ranking_list:
                startActivity(new Intent(_mActivity, RankingListActivity.class));
                break;
            case R.id.cv_head:
                startActivity(new Intent(_mActivity, PersonalMessageActivity.class));
                break;
            case R.id.ll_historical:
                // 跳到趋势页的跳绳趋势
                ((MainFragment) getParentFragment()).showTrendPage(1);
                break;
        }
    }
}
