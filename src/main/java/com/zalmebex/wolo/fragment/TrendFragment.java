package com.zalmebex.wolo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.CombinedChart;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.activity.MutiApplication;
import com.zalmebex.wolo.greendao.gen.RopeHistoryModelDao;
import com.zalmebex.wolo.model.RopeHistoryModel;
import com.zalmebex.wolo.model.TrendRopeDayModel;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.TimeUtils;
import com.zalmebex.wolo.widget.chart.TrendRopeChart;

import java.util.ArrayList;
import java.util.List;

/**
 * 趋势：0 身体数据趋势（HealthDataFragment），1 近7天跳绳趋势
 */
public class TrendFragment extends BaseMainFragment {

    @BindView(R.id.tv_tab_body)
    TextView tv_tab_body;
    @BindView(R.id.tv_tab_rope)
    TextView tv_tab_rope;
    @BindView(R.id.fl_trend_container)
    View fl_trend_container;
    @BindView(R.id.ll_rope_trend)
    LinearLayout ll_rope_trend;
    @BindView(R.id.rope_chart)
    CombinedChart rope_chart;

    private int tabIndex;

    public static TrendFragment newInstance() {
        Bundle args = new Bundle();
        TrendFragment fragment = new TrendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trend, container, false);
        ButterKnife.bind(this, view);
        if (getChildFragmentManager().findFragmentById(R.id.fl_trend_container) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_trend_container, HealthDataFragment.newInstance()).commit();
        }
        selectTab(tabIndex);
        return view;
    }

    /**
     * 视图未创建时只记下页签，创建后显示
     */
    public void selectTab(int tabIndex) {
        this.tabIndex = tabIndex;
        if (tv_tab_body == null) {
            return;
        }
        boolean body = tabIndex == 0;
        fl_trend_container.setVisibility(body ? View.VISIBLE : View.GONE);
        ll_rope_trend.setVisibility(body ? View.GONE : View.VISIBLE);
        tv_tab_body.setTextColor(AppUtils.getColor(body ? R.color.text_color_blue : R.color.text_color_middle_gray));
        tv_tab_rope.setTextColor(AppUtils.getColor(body ? R.color.text_color_middle_gray : R.color.text_color_blue));
        if (!body) {
            showRopeTrend();
        }
    }

    private void showRopeTrend() {
        String uid = StringUtils.getUidFromToken(PrefsUtils.getString(_mActivity, "token"));
        RopeHistoryModelDao historyDao = MutiApplication.getInstance().getDaoSession().getRopeHistoryModelDao();
        List<String> dates = TimeUtils.getRecentDates(7);
        List<String> labels = new ArrayList<>();
        List<TrendRopeDayModel> days = new ArrayList<>();
        for (String date : dates) {
            labels.add(date.substring(5));
            TrendRopeDayModel day = new TrendRopeDayModel();
            day.setDateTime(date);
            RopeHistoryModel history = historyDao.queryBuilder()
                    .where(RopeHistoryModelDao.Properties.Uid.eq(uid), RopeHistoryModelDao.Properties.CurrentDate.eq(date))
                    .build().unique();
            if (history != null) {
                day.setNums(history.getCounts().intValue());
                day.setCalories(history.getCalories());
            }
            days.add(day);
        }
        new TrendRopeChart(rope_chart, labels, days);
    }

    @OnClick({R.id.tv_tab_body, R.id.tv_tab_rope})
    public void onClickView(View view) {
        selectTab(view.getId() == R.id.tv_tab_body ? 0 : 1);
    }
}
