/*
 * Shows weight, body-fat and muscle trends for a chosen date range as a line chart plus four
 * summary figures (days, change, times, average). A range tab or a calendar selection sets
 * dateList, startDate and endDate, then refreshData either requests the server trend or, with no
 * network or a failed request, reads weight history rows from the local greenDAO database. Both
 * paths end in showWeightChart, showFatChart or showMuscleChart, chosen by chartType and
 * showPercent, and these read trendData when hasServerData is true and weightHistory otherwise.
 * initData must run after ButterKnife.bind because it touches bound views. onSupportVisible
 * re-reads the token and child selection and refreshes on every show.
 */
package com.zalmebex.wolo.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.activity.MutiApplication;
import com.zalmebex.wolo.greendao.gen.TargetModelDao;
import com.zalmebex.wolo.greendao.gen.WeightHistoryModelDao;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.model.TargetModel;
import com.zalmebex.wolo.model.TrendHealthDailyFating;
import com.zalmebex.wolo.model.TrendHealthDailyMusleing;
import com.zalmebex.wolo.model.TrendHealthDailyWeight;
import com.zalmebex.wolo.model.TrendHealthData;
import com.zalmebex.wolo.model.TrendHealthFat;
import com.zalmebex.wolo.model.TrendHealthMuscle;
import com.zalmebex.wolo.model.TrendHealthWeight;
import com.zalmebex.wolo.model.WeightHistoryModel;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.TimeUtils;
import com.zalmebex.wolo.widget.SegmentControl;
import com.zalmebex.wolo.widget.calendar.CalendarMonth;
import com.zalmebex.wolo.widget.calendar.DateRangePopupWindow;
import com.zalmebex.wolo.widget.calendar.DateUtils;
import com.zalmebex.wolo.widget.calendar.DayItem;
import com.zalmebex.wolo.widget.chart.LineChartHelper;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HealthDataFragment extends SupportFragment {
    /**
     * Prefix for the log lines written in the trend request callbacks.
     */
    private String TAG =HealthDataFragment.class.getSimpleName();
	/**
	 * Parsed server payload; the show methods read it only while hasServerData is true.
	 */
	private TrendHealthData trendData;
	private Gson gson;
	private String token;
	private String clientId;
	private String uid;
	private int calType;
	/**
	 * Created once in initData; shown before each request and dismissed in both Retrofit
	 * callbacks.
	 */
	private Dialog loadingDialog;
	/**
	 * Selected chart: 1 weight, 2 fat, 3 muscle. It is also sent to the server as the last
	 * argument of getTrendData and decides which show method runs after a load.
	 */
	private int chartType = 1;
	/**
	 * Set true only when the server returned code 200 with a parsable payload; every fallback to
	 * local data sets it false first.
	 */
	private boolean hasServerData;
	private WeightHistoryModelDao weightHistoryDao;
	private TargetModelDao targetDao;
	/**
	 * Local rows for the current uid whose CreateDate is one of dateList, oldest first, so the
	 * first and last rows give the change over the range.
	 */
	private List<WeightHistoryModel> weightHistory;
	private TargetModel targetModel;
	/**
	 * Target line value for the weight chart. It is taken from the server summary or from a local
	 * target with flag 1; otherwise it keeps its previous value, starting at 0.
	 */
	private double targetWeight;
	/**
	 * Weight unit text, re-read on each refresh and appended to every summary value.
	 */
	private String unit;
	/**
	 * Fat chart mode from the segment control: 0 draws rates with a "%" axis, 1 draws amounts in
	 * unit.
	 */
	private int showPercent = 0;

	/**
	 * startDate and endDate go to the server request; dateList drives the local query and the
	 * time-slot label.
	 */
	private String startDate;
	private String endDate;
	/**
	 * Selected range tab: 0 seven days, 1 thirty, 2 ninety, 3 one year, 4 custom.
	 */
	private int rangeType;
	private List<String> dateList;

	/**
	 * Month (group) and day (child) indices of the last custom range; -1 means none, and all four
	 * must be set before initCalendar restores them.
	 */
	private int startGroup = -1;
	private int endGroup = -1;
	private int startChild = -1;
	private int endChild = -1;
	private DateRangePopupWindow calendarDialog;
	/**
	 * Passed to the calendar popup; stays null unless a per-uid value was stored in preferences.
	 */
	private String regTime;

	// 根据日期列表更新顶部时间显示
	private void updateTimeSlot()
	{
		// Uses the first and last entries as the range ends, so dateList must be in date order; a
		// null or empty list leaves the old label. A "yyyy-MM-dd" entry is shown as "yyyy/MM/dd".
		if (dateList != null && dateList.size() > 0)
		{
			String firstDate = dateList.get(0);
			String lastDate = dateList.get(dateList.size() - 1);

			tv_time_slot.setText(firstDate.replaceAll("-", "/") + " ~ "
					+ lastDate.replaceAll("-", "/"));
		}
	}

	// 更新rangeType对应的tab UI状态
	private void updateRangeTabs()
	{
		// Highlights the tab for rangeType in blue and shows only its indicator; every other tab
		// goes gray with its indicator hidden. A value outside 0..4 changes nothing.
		switch (rangeType)
		{
		case 0:
			tv_seven_days.setTextColor(AppUtils.getColor(R.color.text_color_blue));
			tv_thirty_days.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
			tv_ninety_days.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
			tv_one_year.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
			tv_custom.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
			iv_seven_days.setVisibility(View.VISIBLE);
			iv_thirty_days.setVisibility(View.GONE);
			iv_ninety_days.setVisibility(View.GONE);
			iv_one_year.setVisibility(View.GONE);
			iv_custom.setVisibility(View.GONE);
			break;
		case 1:
			tv_seven_days.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
			tv_thirty_days.setTextColor(AppUtils.getColor(R.color.text_color_blue));
			tv_ninety_days.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
			tv_one_year.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
			tv_custom.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
			iv_seven_days.setVisibility(View.GONE);
			iv_thirty_days.setVisibility(View.VISIBLE);
			iv_ninety_days.setVisibility(View.GONE);
			iv_one_year.setVisibility(View.GONE);
			iv_custom.setVisibility(View.GONE);
			break;
		case 2:
			tv_seven_days.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
			tv_thirty_days.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
			tv_ninety_days.setTextColor(AppUtils.getColor(R.color.text_color_blue));
			tv_one_year.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
			tv_custom.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
			iv_seven_days.setVisibility(View.GONE);
			iv_thirty_days.setVisibility(View.GONE);
			iv_ninety_days.setVisibility(View.VISIBLE);
			iv_one_year.setVisibility(View.GONE);
			iv_custom.setVisibility(View.GONE);
			break;
		case 3:
			tv_seven_days.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
			tv_thirty_days.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
			tv_ninety_days.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
			tv_one_year.setTextColor(AppUtils.getColor(R.color.text_color_blue));
			tv_custom.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
			iv_seven_days.setVisibility(View.GONE);
			iv_thirty_days.setVisibility(View.GONE);
			iv_ninety_days.setVisibility(View.GONE);
			iv_one_year.setVisibility(View.VISIBLE);
			iv_custom.setVisibility(View.GONE);
			break;
		case 4:
			tv_seven_days.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
			tv_thirty_days.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
			tv_ninety_days.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
			tv_one_year.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
			tv_custom.setTextColor(AppUtils.getColor(R.color.text_color_blue));
			iv_seven_days.setVisibility(View.GONE);
			iv_thirty_days.setVisibility(View.GONE);
			iv_ninety_days.setVisibility(View.GONE);
			iv_one_year.setVisibility(View.GONE);
			iv_custom.setVisibility(View.VISIBLE);
			break;
		}
	}

	@OnClick({R.id.ll_seven_days, R.id.ll_thirty_days, R.id.ll_ninety_days,
			R.id.ll_custom, R.id.ll_one_year, R.id.tv_choose_weight, R.id.tv_choose_fat, R.id.tv_choose_muscle })
	public void onClickView(View view) {
		// Connectivity is checked once per click. Only the 90-day, one-year and custom choices
		// require it; seven and thirty days can still be shown from local data.
		boolean isNetworkConnected = AppUtils.isNetworkConnected(_mActivity);
		switch (view.getId()) {
		case R.id.ll_seven_days:
			// rangeType and the three date fields are all set before refreshData, which reads
			// them. The same pattern repeats for 30, 90 and 365 days.
			rangeType = 0;
			updateRangeTabs();
			dateList = TimeUtils.getRecentDates(7);
			startDate = TimeUtils.getDateByOffset(7);
			endDate = TimeUtils.formatDate(System.currentTimeMillis());
			refreshData();
			break;
		case R.id.ll_thirty_days:
			rangeType = 1;
			updateRangeTabs();
			dateList = TimeUtils.getRecentDates(30);
			startDate = TimeUtils.getDateByOffset(30);
			endDate = TimeUtils.formatDate(System.currentTimeMillis());
			refreshData();
			break;
		case R.id.ll_ninety_days:
			// Returning before rangeType changes keeps the tabs and the loaded data on the
			// previous range.
			if ( !isNetworkConnected) {
				AppUtils.showToast(_mActivity, AppUtils.getString(R.string.not_has_network));
				return;
			}
			rangeType = 2;
			updateRangeTabs();
			dateList = TimeUtils.getRecentDates(90);
			startDate = TimeUtils.getDateByOffset(90);
			endDate = TimeUtils.formatDate(System.currentTimeMillis());
			refreshData();
			break;
		case R.id.ll_one_year:
			if ( !isNetworkConnected) {
				AppUtils.showToast(_mActivity, AppUtils.getString(R.string.not_has_network));
				return;
			}
			rangeType = 3;
			updateRangeTabs();
			dateList = TimeUtils.getRecentDates(365);
			startDate = TimeUtils.getDateByOffset(365);
			endDate = TimeUtils.formatDate(System.currentTimeMillis());
			refreshData();
			break;
		case R.id.ll_custom:
			if ( !isNetworkConnected) {
				AppUtils.showToast(_mActivity, AppUtils.getString(R.string.not_has_network));
				return;
			}
			// Opening the popup does not refresh; the DateSelectCallback set in initCalendar does
			// that once a range is picked.
			calendarDialog.showAtBottom(view);
			break;
		case R.id.tv_choose_weight:
			// Chart type tabs only redraw from the data already loaded (trendData or
			// weightHistory) and send no new request, even though chartType is part of the request
			// parameters.
			chartType = 1;
			updateChartTabs();
			showWeightChart(unit);
			break;
		case R.id.tv_choose_fat:
			chartType = 2;
			updateChartTabs();
			// Fat mode follows the segment control: percent while showPercent is 0, weight unit
			// otherwise.
			if (showPercent == 0) {
				showFatChart("%");
			} else {
				showFatChart(unit);
			}
			break;
		case R.id.tv_choose_muscle:
			chartType = 3;
			updateChartTabs();
			showMuscleChart(unit);
			break;
		}
	}
	/**
	 * Views bound by ButterKnife in onCreateView; they are null before that and must not be used
	 * earlier.
	 */
	@BindView(R.id.iv_change)
	ImageView iv_change;
	@BindView(R.id.tv_weighing_days)
	TextView tv_weighing_days;
	@BindView(R.id.tv_weight_change)
	TextView tv_weight_change;
	@BindView(R.id.tv_weighting_times)
	TextView tv_weighting_times;
	@BindView(R.id.tv_average_weight)
	TextView tv_average_weight;
	@BindView(R.id.line_chart_view_weight)
	LineChart line_chart_view_weight;
	@BindView(R.id.tv_weight_days_show)
	TextView tv_weight_days_show;
	@BindView(R.id.tv_weight_change_title)
	TextView tv_weight_change_title;
	@BindView(R.id.tv_weighting_times_title)
	TextView tv_weighting_times_title;
	@BindView(R.id.tv_average_weight_title)
	TextView tv_average_weight_title;
	@BindView(R.id.tv_weight_change_unit)
	TextView tv_weight_change_unit;
	@BindView(R.id.show_type)
	SegmentControl show_type;
	@BindView(R.id.tv_seven_days)
	TextView tv_seven_days;
	@BindView(R.id.tv_thirty_days)
	TextView tv_thirty_days;
	@BindView(R.id.tv_ninety_days)
	TextView tv_ninety_days;
	@BindView(R.id.tv_one_year)
	TextView tv_one_year;
	@BindView(R.id.tv_custom)
	TextView tv_custom;
	@BindView(R.id.iv_seven_days)
	View iv_seven_days;
	@BindView(R.id.iv_thirty_days)
	View iv_thirty_days;
	@BindView(R.id.iv_ninety_days)
	View iv_ninety_days;
	@BindView(R.id.iv_one_year)
	View iv_one_year;
	@BindView(R.id.iv_custom)
	View iv_custom;
	@BindView(R.id.ll_seven_days)
	LinearLayout ll_seven_days;
	@BindView(R.id.ll_thirty_days)
	LinearLayout ll_thirty_days;
	@BindView(R.id.ll_ninety_days)
	LinearLayout ll_ninety_days;
	@BindView(R.id.ll_one_year)
	LinearLayout ll_one_year;
	@BindView(R.id.ll_custom)
	LinearLayout ll_custom;
	@BindView(R.id.tv_time_slot)
	TextView tv_time_slot;

	@BindView(R.id.tv_choose_weight)
	TextView tv_choose_weight;
	@BindView(R.id.tv_choose_fat)
	TextView tv_choose_fat;
	@BindView(R.id.tv_choose_muscle)
	TextView tv_choose_muscle;

	/**
	 * Inflated layout kept for the fragment's lifetime and returned from onCreateView.
	 */
	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// No setup happens here; all initialisation waits for the view in onCreateView.
		super.onCreate(savedInstanceState);
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // 填充布局
        rootView = inflater.inflate(R.layout.fragment_health_data, container, false);

        // 绑定注解
        ButterKnife.bind(this, rootView);
        // Must follow bind: initData applies typefaces to bound views and attaches the segment
        // listener.
        initData();

        return rootView;
    }

	@Override
	public void onSupportVisible() {
		// Runs every time the fragment becomes visible, so account and child changes made
		// elsewhere are picked up on return.
		super.onSupportVisible();

		token = PrefsUtils.getString(_mActivity, "token");
		String uidStr = PrefsUtils.getString(_mActivity, "LastChildUidStr");
		// A stored child uid other than "*" switches to child mode and is copied to ChildUidStr;
		// otherwise child mode is turned off and ChildUidStr is reset to "*". clientId is read
		// only after these writes.
		if (!TextUtils.isEmpty(uidStr) && !uidStr.equals("*")) {
			PrefsUtils.putString(_mActivity, "ChildUidStr", uidStr);
			PrefsUtils.putString(_mActivity, "LastChildUidStr", uidStr);
			PrefsUtils.putBoolean(_mActivity, "IsChildUid", true);
		} else {
			PrefsUtils.putBoolean(_mActivity, "IsChildUid", false);
			PrefsUtils.putString(_mActivity, "ChildUidStr", "*");
		}
		clientId = StringUtils.getChildUid();
		uid = StringUtils.getUidFromToken(token);
		// Per-user preference keyed by "isCal" plus uid, default 0, sent with the trend request.
		calType = PrefsUtils.getInt(_mActivity, "isCal" + uid, 0);
		// Reloads with the current range and chart type, which also covers the first display.
		refreshData();
	}

	// 根据chartType更新chart tab UI
	private void updateChartTabs()
	{
		// Gives the selected chart tab the blue shape and text, the others gray. The percent/unit
		// segment control is shown only for the fat chart.
		switch (chartType)
		{
		case 1:
			tv_choose_weight.setBackgroundResource(R.drawable.round_little_light_blue_little_shape);
			tv_choose_weight.setTextColor(AppUtils.getColor(R.color.text_color_blue));
			tv_choose_fat.setBackgroundResource(R.drawable.round_little_light_gray_little_shape);
			tv_choose_fat.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
			tv_choose_muscle.setBackgroundResource(R.drawable.round_little_light_gray_little_shape);
			tv_choose_muscle.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
			show_type.setVisibility(View.GONE);
			break;
		case 2:
			tv_choose_weight.setBackgroundResource(R.drawable.round_little_light_gray_little_shape);
			tv_choose_weight.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
			tv_choose_fat.setBackgroundResource(R.drawable.round_little_light_blue_little_shape);
			tv_choose_fat.setTextColor(AppUtils.getColor(R.color.text_color_blue));
			tv_choose_muscle.setBackgroundResource(R.drawable.round_little_light_gray_little_shape);
			tv_choose_muscle.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
			show_type.setVisibility(View.VISIBLE);
			break;
		case 3:
			tv_choose_weight.setBackgroundResource(R.drawable.round_little_light_gray_little_shape);
			tv_choose_weight.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
			tv_choose_fat.setBackgroundResource(R.drawable.round_little_light_gray_little_shape);
			tv_choose_fat.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
			tv_choose_muscle.setBackgroundResource(R.drawable.round_little_light_blue_little_shape);
			tv_choose_muscle.setTextColor(AppUtils.getColor(R.color.text_color_blue));
			show_type.setVisibility(View.GONE);
			break;
		}
	}

	// 从本地数据库加载趋势数据（无网络或请求失败时使用）
	private void loadLocalData()
	{
		// Takes the newest target for this uid by StartingTimeInter (limit 1, then unique).
		// targetWeight changes only when that target has flag 1; otherwise the last value stays.
		targetModel = targetDao.queryBuilder()
				.where(TargetModelDao.Properties.Uid.eq(uid))
				.orderDesc(TargetModelDao.Properties.StartingTimeInter)
				.limit(1).build().unique();
		if (targetModel != null && targetModel.getFlag() == 1)
		{
			targetWeight = targetModel.getTargetWeight();
		}

		// The in() filter matches CreateDate strings exactly against dateList, so both must use
		// the same date format. Ascending order is needed by the first/last change calculation in
		// the show methods.
		weightHistory = weightHistoryDao.queryBuilder()
				.where(WeightHistoryModelDao.Properties.Uid.eq(uid),
						WeightHistoryModelDao.Properties.CreateDate.in(dateList))
				.orderAsc(WeightHistoryModelDao.Properties.CreateDate)
				.build().list();

		// Same dispatch as the server callback, so the view looks the same whichever source filled
		// it.
		if (chartType == 1)
		{
			showWeightChart(unit);
		} else if (chartType == 2)
		{
			if (showPercent == 0)
			{
				showFatChart("%");
			} else
			{
				showFatChart(unit);
			}
		} else
		{
			showMuscleChart(unit);
		}
	}

	// 从服务端获取趋势图数据
	private void fetchTrendData()
	{
		// Shown before the request; onResponse and onFailure each dismiss it first.
		loadingDialog.show();
		// Requests the range with the current token, child id, calType and chartType; enqueue runs
		// it in the background and delivers the callback on the Android main thread, so views can
		// be updated directly.
		ApiClient.getService()
				.getTrendData(token, clientId, startDate, endDate, calType, chartType)
				.enqueue(new Callback<BaseResponse>() {

					@Override
					public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response)
					{
						loadingDialog.dismiss();
						// body() is null for non-success HTTP status, which falls through to the
						// local branch below.
						BaseResponse body = response.body();
						Logger.error(TAG+",趋势-健康数据："+body);

						if (body != null && body.getCode() == 200)
						{
							// getData is serialised back to JSON and parsed as TrendHealthData,
							// converting whatever structure Gson produced into the typed model.
							trendData = gson.fromJson(gson.toJson(body.getData()), TrendHealthData.class);
							if (trendData != null)
							{
								hasServerData = true;
								if (chartType == 1)
								{
									showWeightChart(unit);
								} else if (chartType == 2)
								{
									if (showPercent == 0)
									{
										showFatChart("%");
									} else
									{
										showFatChart(unit);
									}
								} else
								{
									showMuscleChart(unit);
								}
							} else
							{
								// A payload that parses to null is treated like a failed request
								// and falls back to local data.
								hasServerData = false;
								loadLocalData();
							}
						} else
						{
							hasServerData = false;
							loadLocalData();
						}
					}

					// Network or conversion errors also fall back to local rows, so the screen is
					// never left blank by a failed request.
					@Override
					public void onFailure(Call<BaseResponse> call, Throwable t)
					{
						loadingDialog.dismiss();
						Logger.error(TAG+",趋势-健康数据错误："+t.getMessage());
						hasServerData = false;
						loadLocalData();
					}
				});
	}

	// 统一入口：切换时间范围或页面可见时刷新数据
	private void refreshData()
	{
		// Read on each refresh, so a changed weight unit takes effect on the next range change or
		// visit.
		unit = StringUtils.getWeightUnit();
		tv_weight_change_unit.setText(unit);
		updateTimeSlot();
		// The current connectivity chooses the source; the server callback can still fall back to
		// local data.
		if (AppUtils.isNetworkConnected(_mActivity))
		{
			fetchTrendData();
		} else
		{
			hasServerData = false;
			loadLocalData();
		}
	}

	private void initData() {
		// Same credential setup as onSupportVisible, except that IsChildUid is written as true
		// unconditionally here.
		token = PrefsUtils.getString(_mActivity, "token");
		PrefsUtils.putBoolean(_mActivity, "IsChildUid", true);
		clientId = StringUtils.getChildUid();
		uid = StringUtils.getUidFromToken(token);
		calType = PrefsUtils.getInt(_mActivity, "isCal" + uid, 0);
		gson = new Gson();
		loadingDialog = DialogUtils.createLoadingDialog(_mActivity, true);
		// Both DAOs come from the shared application DaoSession and are used by loadLocalData.
		weightHistoryDao = MutiApplication.getInstance().getDaoSession().getWeightHistoryModelDao();
		targetDao = MutiApplication.getInstance().getDaoSession().getTargetModelDao();

		// The four summary value views get the numeric typeface once; later setText calls keep it.
		StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_weighing_days);
		StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_weight_change);
		StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_weighting_times);
		StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_average_weight);

		// Starts on the seven-day range, matching the default rangeType of 0.
		dateList = TimeUtils.getRecentDates(7);
		startDate = TimeUtils.getDateByOffset(7);
		endDate = TimeUtils.formatDate(System.currentTimeMillis());
		// Registration time is stored per uid; an empty value leaves regTime null.
		String regTimeStr = PrefsUtils.getString(_mActivity, "regTimeStr" + uid);
		if (!TextUtils.isEmpty(regTimeStr))
		{
			regTime = regTimeStr;
		}
		// Must run after regTime is set, because the popup is constructed with it.
		initCalendar();

	    show_type.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
	    		@Override
	    		public void onSegmentClick(int index)
	    		{
	    			// Index 0 selects percent, any other index the weight unit. The chart redraws
	    			// only if the fat chart is showing; otherwise the choice is just stored for
	    			// the next fat draw.
	    			if (index == 0)
	    			{
	    				showPercent = 0;
	    				if (chartType == 2)
	    				{
	    					showFatChart("%");
	    				}
	    			} else
	    			{
	    				showPercent = 1;
	    				if (chartType == 2)
	    				{
	    					showFatChart(unit);
	    				}
	    			}
	    		}
	    	});
	}

    /**
     * Creates the fragment with an empty argument bundle; no arguments are read back.
     */
    public static HealthDataFragment newInstance() {
        Bundle args = new Bundle();

        HealthDataFragment fragment = new HealthDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the custom range popup and restores the last picked range when all four indices are
     * set.
     */
    private void initCalendar()
    {
        calendarDialog = new DateRangePopupWindow(_mActivity, regTime);
        if (startChild != -1 && startGroup != -1 && endGroup != -1 && endChild != -1)
        {
            calendarDialog.selectDates(startGroup, startChild, endGroup, endChild);
        }
        calendarDialog.setCallback(new DateRangePopupWindow.DateSelectCallback() {
            @Override
            public void onDatesSelected(List<CalendarMonth> months, int sg, int sc, int eg, int ec) {
                // Applies a selection only when an end day is chosen (end indices not negative);
                // otherwise nothing changes.
                if (eg >= 0 && ec >= 0)
                {
                    startGroup = sg;
                    startChild = sc;
                    endGroup = eg;
                    endChild = ec;
                    // Month sg and day sc locate the DayItem; its date is normalised before use as
                    // startDate, and endDate is found the same way from eg and ec.
                    startDate = DateUtils.normalizeDate(((DayItem) months.get(sg).getDays().get(sc)).getDate());
                    endDate = DateUtils.normalizeDate(((DayItem) months.get(eg).getDays().get(ec)).getDate());
                    // Marks the custom tab and rebuilds dateList from the two dates before
                    // refreshing, so the label and local query cover the picked span.
                    rangeType = 4;
                    updateRangeTabs();
                    dateList = TimeUtils.getDateRange(startDate, endDate);
                    refreshData();
                }
            }

            @Override
            public void close() {
                // Closing only dismisses the popup; the stored range and data stay as they were.
                calendarDialog.dismiss();
            }
        });
    }

	/**
	 * Fills the summary and chart with muscle figures, from trendData's muscle block when
	 * hasServerData is true, else from weightHistory; unitDisplay only sets the chart's unit
	 * label.
	 */
	private void showMuscleChart(String unitDisplay)
	{
		List<Entry> chartData = new ArrayList<>();
		List<String> dateXList = new ArrayList<>();

		// The change unit label always shows the weight unit for muscle.
		tv_weight_change_unit.setText(unit);
		if (hasServerData)
		{
			TrendHealthMuscle trendHealthMuscle = trendData.getTrendHealthMusleVO();
			if (trendHealthMuscle != null)
			{
				List<TrendHealthDailyMusleing> trendHealthDailyMusleing = trendHealthMuscle.getList();
				if (trendHealthDailyMusleing != null)
				{
					for (int i = 0; i < trendHealthDailyMusleing.size(); i++)
					{
						TrendHealthDailyMusleing dailyMusle = trendHealthDailyMusleing.get(i);
						String dateTimeStr = dailyMusle.getDateTime();
						// Server dates are cut to their first 10 characters, e.g. "yyyy-MM-dd
						// HH:mm" becomes "yyyy-MM-dd"; empty or shorter strings are used as they
						// are.
						if (!TextUtils.isEmpty(dateTimeStr) && dateTimeStr.length() >= 10)
						{
							dateTimeStr = dateTimeStr.substring(0, 10);
						}
						dateXList.add(dateTimeStr);
						// X is the list position, Y the daily value rounded to one decimal.
						chartData.add(new Entry(i, (float) StringUtils.roundOneDecimal(dailyMusle.getDailyMusleingData())));
					}
				}
				String days = trendHealthMuscle.getMusleDays()+AppUtils.getString(R.string.day_unit);
				// The span enlarges only the last character, the day unit, to sp_16, so day_unit
				// is expected to be a single character.
				tv_weighing_days.setText(StringUtils.applySizeSpan(days, days.length() - 1, days.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));

				// The sign picks the arrow: positive shows up, negative shows down with the
				// magnitude (sign removed), and zero hides the arrow and shows the value as is.
				if (trendHealthMuscle.getMusleChange() > 0)
				{
					iv_change.setImageResource(R.mipmap.icon_up);
					String change = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(trendHealthMuscle.getMusleChange()))) +unit;
					// The span covers the trailing unit text, found by subtracting unit's length
					// from the string's length.
					tv_weight_change.setText(StringUtils.applySizeSpan(change, change.length() - unit.length(), change.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
					iv_change.setVisibility(View.VISIBLE);
				} else if (trendHealthMuscle.getMusleChange() < 0)
				{
					iv_change.setImageResource(R.mipmap.icon_down);
					String change = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(-trendHealthMuscle.getMusleChange())))+unit;
					tv_weight_change.setText(StringUtils.applySizeSpan(change, change.length() - unit.length(), change.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
					iv_change.setVisibility(View.VISIBLE);
				} else
				{
					String change = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(trendHealthMuscle.getMusleChange())))+unit;
					tv_weight_change.setText(StringUtils.applySizeSpan(change, change.length() - unit.length(), change.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
					iv_change.setVisibility(View.GONE);
				}

				String times = trendHealthMuscle.getMusleTimes()+AppUtils.getString(R.string.times);
				tv_weighting_times.setText(StringUtils.applySizeSpan(times, times.length() - 1, times.length(),  AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
				String average = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(trendHealthMuscle.getAverageMusle()))) + unit;
				tv_average_weight.setText(StringUtils.applySizeSpan(average, average.length() - unit.length(), average.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
			}
		} else
		{
			// With no local list the summary views keep their old text; only titles and chart are
			// redrawn.
			if (weightHistory != null)
			{
				int weighingDays = 0;
				double weightChange = 0;
				int weighingTimes = 0;
				double averageWeight = 0;

				// An empty list leaves all four figures at 0 and the chart with no entries.
				if (weightHistory.size() > 0)
				{
					WeightHistoryModel firstItem = weightHistory.get(0);
					WeightHistoryModel lastItem = weightHistory.get(weightHistory.size() - 1);
					// Rows with no muscle value (0 or less) are skipped when picking the ends: the
					// first positive row from the front and the last positive row from the back.
					// For values 0, 30.2, 31.0, 0 the change is 31.0 − 30.2 = 0.8.
					if (firstItem.getAverageMuscleContent() <= 0)
					{
						for (int j = 0; j < weightHistory.size(); j++)
						{
							WeightHistoryModel temp = weightHistory.get(j);
							if (temp.getAverageMuscleContent() > 0)
							{
								if (firstItem.getAverageMuscleContent() <= 0)
								{
									firstItem = temp;
									break;
								}
							}
						}
					}
					if (lastItem.getAverageMuscleContent() <= 0)
					{
						for (int j = weightHistory.size() - 1; j >= 0; j--)
						{
							WeightHistoryModel temp = weightHistory.get(j);
							if (temp.getAverageMuscleContent() > 0)
							{
								if (lastItem.getAverageMuscleContent() <= 0)
								{
									lastItem = temp;
									break;
								}
							}
						}
					}
					weightChange = lastItem.getAverageMuscleContent() - firstItem.getAverageMuscleContent();

					// Every row is charted, including rows whose value is 0.
					double totalWeight = 0;
					for (int j = 0; j < weightHistory.size(); j++)
					{
						WeightHistoryModel item = weightHistory.get(j);
						chartData.add(new Entry(j, (float) StringUtils.roundOneDecimal(item.getAverageMuscleContent())));

						String dateStr = item.getCreateDate();
						// For "yyyy-MM-dd" dates, characters 5 to 10 give "MM-dd", which becomes
						// "MM/dd" on the axis.
						if (dateStr.length() >= 10)
						{
							dateStr = dateStr.substring(5, 10);
						}
						dateXList.add(dateStr.replaceAll("-", "/"));
						if (item.getAverageFatWeight() > 0)
						{
							weighingDays++;
						}
						// The average weights each row by its getFatTimes count: 30 with 2 times
						// and 32 with 1 time gives (60 + 32) / 3 ≈ 30.7.
						weighingTimes += item.getFatTimes();
						totalWeight += item.getAverageMuscleContent() * item.getFatTimes();
					}
					// Set to 0 when no row counted as a weighing day.
					averageWeight = weighingDays > 0 ? totalWeight / weighingTimes : 0;
				}

				String days = weighingDays+AppUtils.getString(R.string.day_unit);
				tv_weighing_days.setText(StringUtils.applySizeSpan(days, days.length() - 1, days.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));

				if (weightChange > 0)
				{
					iv_change.setImageResource(R.mipmap.icon_up);
					String change = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(weightChange))) +unit;
					tv_weight_change.setText(StringUtils.applySizeSpan(change, change.length() - unit.length(), change.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
					iv_change.setVisibility(View.VISIBLE);
				} else if (weightChange < 0)
				{
					iv_change.setImageResource(R.mipmap.icon_down);
					String change = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(-weightChange)))+unit;
					tv_weight_change.setText(StringUtils.applySizeSpan(change, change.length() - unit.length(), change.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
					iv_change.setVisibility(View.VISIBLE);
				} else
				{
					String change = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(weightChange)))+unit;
					tv_weight_change.setText(StringUtils.applySizeSpan(change, change.length() - unit.length(), change.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
					iv_change.setVisibility(View.GONE);
				}

				String times = weighingTimes+AppUtils.getString(R.string.times);
				tv_weighting_times.setText(StringUtils.applySizeSpan(times, times.length() - 1, times.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));

				String average = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(averageWeight))) + unit;
				tv_average_weight.setText(StringUtils.applySizeSpan(average, average.length() - unit.length(), average.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
			}
		}
		// Titles switch to muscle wording after the values are set.
		tv_weight_days_show.setText(AppUtils.getString(R.string.weighing_muscle_days));
		tv_weight_change_title.setText(AppUtils.getString(R.string.muscle_change));
		tv_weighting_times_title.setText(AppUtils.getString(R.string.weighting_muscle_times));
		tv_average_weight_title.setText(AppUtils.getString(R.string.average_muscle));

		// Redraws the chart with no target line (0f) and the no-muscle message for an empty data
		// set.
		new LineChartHelper(line_chart_view_weight, chartData, dateXList,
				AppUtils.getString(R.string.muscle), unitDisplay, 0f,
				AppUtils.getColor(R.color.background_orange), AppUtils.getString(R.string.no_muscle_information), 5);
	}

	/**
	 * Same structure as showMuscleChart for body weight, with the target weight line drawn on the
	 * chart.
	 */
	private void showWeightChart(String unitDisplay)
	{
		List<Entry> chartData = new ArrayList<>();
		List<String> dateXList = new ArrayList<>();

		tv_weight_change_unit.setText(unit);
		if (hasServerData)
		{
			TrendHealthWeight trendHealthWeight = trendData.getTrendHealthWeightVO();
			if (trendHealthWeight != null)
			{
				List<TrendHealthDailyWeight> trendHealthDailyWeight = trendHealthWeight.getList();
				if (trendHealthDailyWeight != null)
				{
					for (int i = 0; i < trendHealthDailyWeight.size(); i++)
				    {
						TrendHealthDailyWeight dailyWeight = trendHealthDailyWeight.get(i);
				    	// Server dates are used as the axis labels without truncation here.
				    	dateXList.add(dailyWeight.getDateTime());
				    	chartData.add(new Entry(i,
				    			(float) StringUtils.roundOneDecimal(dailyWeight.getDailyWeighingData())));
				    }
				}
				String days = trendHealthWeight.getWeighingDays() + AppUtils.getString(R.string.day_unit);
				tv_weighing_days.setText(StringUtils.applySizeSpan(days, days.length() - 1, days.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));

				if (trendHealthWeight.getWeightChange() > 0)
				{
					iv_change.setImageResource(R.mipmap.icon_up);
					String change = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(trendHealthWeight.getWeightChange()))) +unit;
					tv_weight_change.setText(StringUtils.applySizeSpan(change, change.length() - unit.length(), change.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
					iv_change.setVisibility(View.VISIBLE);
				} else if (trendHealthWeight.getWeightChange() < 0)
				{
					iv_change.setImageResource(R.mipmap.icon_down);
					String change = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(-trendHealthWeight.getWeightChange())))+unit;
					tv_weight_change.setText(StringUtils.applySizeSpan(change, change.length() - unit.length(), change.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
					iv_change.setVisibility(View.VISIBLE);
				} else
				{
					String change = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(trendHealthWeight.getWeightChange())))+unit;
					tv_weight_change.setText(StringUtils.applySizeSpan(change, change.length() - unit.length(), change.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
					iv_change.setVisibility(View.GONE);
				}

				String times = trendHealthWeight.getWeighingTimes()+AppUtils.getString(R.string.times);
				tv_weighting_times.setText(StringUtils.applySizeSpan(times, times.length() - 1, times.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));

				String average = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(trendHealthWeight.getAverageWeight()))) + unit;
				tv_average_weight.setText(StringUtils.applySizeSpan(average, average.length() - unit.length(), average.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
				// The server summary's target replaces any value loaded from the local target
				// table.
				targetWeight = trendHealthWeight.getTargetWeight();
			}
		} else
		{
			if (weightHistory != null)
			{
				// Counts local rows as weighing days.
				String days = weightHistory.size()+AppUtils.getString(R.string.day_unit);
				tv_weighing_days.setText(StringUtils.applySizeSpan(days, days.length() - 1, days.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));

				double weightChange = 0;
				int weighingTimes = 0;
				double averageWeight = 0;

				if (weightHistory.size() > 0)
				{
					WeightHistoryModel firstItem = weightHistory.get(0);
					WeightHistoryModel lastItem = weightHistory.get(weightHistory.size() - 1);
					// The first and last rows are used directly, without skipping rows that have
					// no value.
					weightChange = lastItem.getAverageWeight() - firstItem.getAverageWeight();

					double totalWeight = 0;
					for (int j = 0; j < weightHistory.size(); j++)
					{
						WeightHistoryModel item = weightHistory.get(j);
						chartData.add(new Entry(j, (float) StringUtils.roundOneDecimal(item.getAverageWeight())));

						String dateStr = item.getCreateDate();
						if (dateStr.length() >= 10)
						{
							dateStr = dateStr.substring(5, 10);
						}
						dateXList.add(dateStr.replaceAll("-", "/"));
						weighingTimes += item.getWeighingTimes();
						// Weighted by each row's weighing count: 70.0 with 3 times and 71.0 with 1
						// time gives (210 + 71) / 4 = 70.25, shown as 70.3 after rounding to one
						// decimal.
						totalWeight += item.getAverageWeight() * item.getWeighingTimes();
					}
					// Without any weighing counts the average is 0 instead of a division by zero.
					averageWeight = weighingTimes != 0 ? totalWeight / weighingTimes : 0;
				}

				if (weightChange > 0)
				{
					iv_change.setImageResource(R.mipmap.icon_up);
					String change = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(weightChange))) +unit;
					tv_weight_change.setText(StringUtils.applySizeSpan(change, change.length() - unit.length(), change.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
					iv_change.setVisibility(View.VISIBLE);
				} else if (weightChange < 0)
				{
					iv_change.setImageResource(R.mipmap.icon_down);
					String change = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(-weightChange)))+unit;
					tv_weight_change.setText(StringUtils.applySizeSpan(change, change.length() - unit.length(), change.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
					iv_change.setVisibility(View.VISIBLE);
				} else
				{
					String change = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(weightChange)))+unit;
					tv_weight_change.setText(StringUtils.applySizeSpan(change, change.length() - unit.length(), change.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
					iv_change.setVisibility(View.GONE);
				}

				String times = weighingTimes+AppUtils.getString(R.string.times);
				tv_weighting_times.setText(StringUtils.applySizeSpan(times, times.length() - 1, times.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));

				String average = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(averageWeight))) + unit;
				tv_average_weight.setText(StringUtils.applySizeSpan(average, average.length() - unit.length(), average.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
			}
		}

		// Passes the rounded targetWeight as the reference line value, using whatever value the
		// earlier branches left in it.
		new LineChartHelper(line_chart_view_weight, chartData, dateXList,
				AppUtils.getString(R.string.weight_show), unitDisplay, (float) StringUtils.roundOneDecimal(targetWeight),
				AppUtils.getColor(R.color.background_orange), AppUtils.getString(R.string.no_weight_information), 5);

		tv_weight_days_show.setText(AppUtils.getString(R.string.weighing_days));
		tv_weight_change_title.setText(AppUtils.getString(R.string.weight_change));
		tv_weighting_times_title.setText(AppUtils.getString(R.string.weighting_times));
		tv_average_weight_title.setText(AppUtils.getString(R.string.average_weight));
	}

	/**
	 * Fat version of the chart: unitDisplay "%" charts the daily rates, any other value charts fat
	 * amounts rounded to one decimal.
	 */
	private void showFatChart(String unitDisplay)
	{
		List<Entry> chartData = new ArrayList<>();
		List<String> dateXList = new ArrayList<>();

		if (hasServerData)
		{
			// In the server path the change unit label follows unitDisplay; the change and average
			// texts below still append unit.
			if (unitDisplay.equals("%"))
			{
				tv_weight_change_unit.setText("%");
			} else
			{
				tv_weight_change_unit.setText(unit);
			}
			TrendHealthFat trendHealthFat = trendData.getTrendHealthFatVO();
			if (trendHealthFat != null)
			{
				List<TrendHealthDailyFating> trendHealthDailyFating = trendHealthFat.getList();
				if (trendHealthDailyFating != null)
				{
					for (int i = 0; i < trendHealthDailyFating.size(); i++)
					{
						TrendHealthDailyFating dailyFat = trendHealthDailyFating.get(i);
						String dateTimeStr = dailyFat.getDateTime();
						// Server dates get the same first-10-character truncation as the muscle
						// chart.
						if (!TextUtils.isEmpty(dateTimeStr) && dateTimeStr.length() >= 10)
						{
							dateTimeStr = dateTimeStr.substring(0, 10);
						}
						dateXList.add(dateTimeStr);
						if (unitDisplay.equals("%"))
						{
							// Rates are charted without rounding, amounts are rounded to one
							// decimal.
							chartData.add(new Entry(i, (float) dailyFat.getDailyFatingRate()));
						} else
						{
							tv_weight_change_unit.setText(unit);
							chartData.add(new Entry(i, (float) StringUtils.roundOneDecimal(dailyFat.getDailyFatingData())));
						}
					}
				}
				String days = trendHealthFat.getFatDays()+AppUtils.getString(R.string.day_unit);
				tv_weighing_days.setText(StringUtils.applySizeSpan(days, days.length() - 1, days.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));

				// Same sign-to-arrow handling as the other charts: up, down with magnitude, or no
				// arrow for zero.
				if (trendHealthFat.getFatChange() > 0)
				{
					iv_change.setImageResource(R.mipmap.icon_up);
					String change = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(trendHealthFat.getFatChange())))+unit;
					tv_weight_change.setText(StringUtils.applySizeSpan(change, change.length() - unit.length(), change.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
					iv_change.setVisibility(View.VISIBLE);
				} else if (trendHealthFat.getFatChange() < 0)
				{
					iv_change.setImageResource(R.mipmap.icon_down);
					String change = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(-trendHealthFat.getFatChange())))+unit;
					tv_weight_change.setText(StringUtils.applySizeSpan(change, change.length() - unit.length(), change.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
					iv_change.setVisibility(View.VISIBLE);
				} else
				{
					String change = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(trendHealthFat.getFatChange())))+unit;
					tv_weight_change.setText(StringUtils.applySizeSpan(change, change.length() - unit.length(), change.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
					iv_change.setVisibility(View.GONE);
				}

				String times = trendHealthFat.getFatTimes()+AppUtils.getString(R.string.times);
				tv_weighting_times.setText(StringUtils.applySizeSpan(times, times.length() - 1, times.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));

				String average = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(trendHealthFat.getAverageFat())))+unit;
				tv_average_weight.setText(StringUtils.applySizeSpan(average, average.length() - unit.length(), average.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
			}
		} else
		{
			// A null local list leaves the summary unchanged; only titles and chart are redrawn.
			if (weightHistory != null)
			{
				int weighingDays = 0;
				double weightChange = 0;
				int weighingTimes = 0;
				double averageWeight = 0;

				if (weightHistory.size() > 0)
				{
					WeightHistoryModel firstItem = weightHistory.get(0);
					WeightHistoryModel lastItem = weightHistory.get(weightHistory.size() - 1);
					// End rows without a fat value are replaced by the nearest positive row
					// scanning forward or backward; if none is positive the original ends are
					// kept.
					if (firstItem.getAverageFatWeight() <= 0)
					{
						for (int j = 0; j < weightHistory.size(); j++)
						{
							WeightHistoryModel temp = weightHistory.get(j);
							if (temp.getAverageFatWeight() > 0)
							{
								if (firstItem.getAverageFatWeight() <= 0)
								{
									firstItem = temp;
									break;
								}
							}
						}
					}
					if (lastItem.getAverageFatWeight() <= 0)
					{
						for (int j = weightHistory.size() - 1; j >= 0; j--)
						{
							WeightHistoryModel temp = weightHistory.get(j);
							if (temp.getAverageFatWeight() > 0)
							{
								if (lastItem.getAverageFatWeight() <= 0)
								{
									lastItem = temp;
									break;
								}
							}
						}
					}
					weightChange = lastItem.getAverageFatWeight() - firstItem.getAverageFatWeight();
					// In the local path the change unit label shows unit whenever there is at
					// least one row, in either mode.
					tv_weight_change_unit.setText(unit);

					double totalWeight = 0;
					for (int j = 0; j < weightHistory.size(); j++)
					{
						WeightHistoryModel item = weightHistory.get(j);
						// Only rows with a positive fat amount count as days, while every row adds
						// its getFatTimes to the times total.
						if (item.getAverageFatWeight() > 0)
						{
							weighingDays++;
						}
						weighingTimes += item.getFatTimes();
						// Each row is charted by rate in percent mode and by rounded amount
						// otherwise, with one entry for every row.
						if (unitDisplay.equals("%"))
						{
							chartData.add(new Entry(j, (float) item.getAverageFatWeightRate()));
						} else
						{
							chartData.add(new Entry(j, (float) StringUtils.roundOneDecimal(item.getAverageFatWeight())));
						}
						// Amount weighted by the row's fat count, e.g. 12 with 2 times and 15 with
						// 1 time gives (24 + 15) / 3 = 13.0.
						totalWeight += item.getAverageFatWeight() * item.getFatTimes();

						String dateStr = item.getCreateDate();
						if (dateStr.length() >= 10)
						{
							dateStr = dateStr.substring(5, 10);
						}
						dateXList.add(dateStr.replaceAll("-", "/"));
					}
					// The average is 0 when no row had a positive fat amount.
					averageWeight = weighingDays > 0 ? totalWeight / weighingTimes : 0;
				}

				String days = weighingDays+AppUtils.getString(R.string.day_unit);
				tv_weighing_days.setText(StringUtils.applySizeSpan(days, days.length() - 1, days.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));

				if (weightChange > 0)
				{
					iv_change.setImageResource(R.mipmap.icon_up);
					String change = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(weightChange)))+unit;
					tv_weight_change.setText(StringUtils.applySizeSpan(change, change.length() - unit.length(), change.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
					iv_change.setVisibility(View.VISIBLE);
				} else if (weightChange < 0)
				{
					iv_change.setImageResource(R.mipmap.icon_down);
					String change = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(-weightChange)))+unit;
					tv_weight_change.setText(StringUtils.applySizeSpan(change, change.length() - unit.length(), change.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
					iv_change.setVisibility(View.VISIBLE);
				} else
				{
					String change = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(weightChange)))+unit;
					tv_weight_change.setText(StringUtils.applySizeSpan(change, change.length() - unit.length(), change.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
					iv_change.setVisibility(View.GONE);
				}

				String times = weighingTimes+AppUtils.getString(R.string.times);
				tv_weighting_times.setText(StringUtils.applySizeSpan(times, times.length() - 1, times.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));

				String average = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(averageWeight)))+unit;
				tv_average_weight.setText(StringUtils.applySizeSpan(average, average.length() - unit.length(), average.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
			}
		}

		// Titles are always switched to fat wording, whichever data path ran.
		tv_weight_days_show.setText(AppUtils.getString(R.string.weighing_fat_days));
		tv_weight_change_title.setText(AppUtils.getString(R.string.fat_change));
		tv_weighting_times_title.setText(AppUtils.getString(R.string.weighting_fat_times));
		tv_average_weight_title.setText(AppUtils.getString(R.string.average_fat));

		// Redraws with no target line (0f), the chosen unitDisplay for the axis and the no-fat
		// message for an empty data set.
		new LineChartHelper(line_chart_view_weight, chartData, dateXList,
				AppUtils.getString(R.string.fat), unitDisplay, 0f,
				AppUtils.getColor(R.color.background_orange), AppUtils.getString(R.string.no_fat_information), 5);
	}
}
