/*
 * Shows one weight plan: whether it finished or failed, its start and target weights, rings for
 * weight and day progress, the weekly average and a line chart of the weights recorded during the
 * plan. getContentView inflates the layout and calls initData. initData reads the token, user id
 * and intent extras, then either asks the server for the plan with the given id or takes the
 * user's newest local plan. Every route, including the server fallbacks, stores the plan in
 * targetModel, sets fromServer and calls showTarget. showTarget fills the shared views, then hands
 * off to showServerWeightData or showLocalWeightData to count weighing days and draw the chart.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.TimeUtils;
import com.zalmebex.wolo.greendao.gen.TargetModelDao;
import com.zalmebex.wolo.greendao.gen.WeightHistoryModelDao;
import com.zalmebex.wolo.model.TargetModel;
import com.zalmebex.wolo.model.TargetModelWeight;
import com.zalmebex.wolo.model.WeightHistoryModel;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.widget.CircleProgressView;
import com.zalmebex.wolo.widget.chart.LineChartHelper;
import com.zalmebex.wolo.http.ApiClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *
 * 目标
 */

public class TargetStateActivity extends BaseActivity {

    @BindView(R.id.ll_total)
    LinearLayout ll_total;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;//返回按钮
    @BindView(R.id.tv_title)
    TextView tv_title;//标题
    @BindView(R.id.tv_right_title)
    TextView tv_right_title;//右边的标题
    @BindView(R.id.tv_state)
    TextView tv_state;//目标状态（完成、未完成）
    @BindView(R.id.tv_start_weight)
    TextView tv_start_weight;//开始体重
    @BindView(R.id.tv_target_weight)
    TextView tv_target_weight;//目标体重
    @BindView(R.id.tv_week_average_title)
    TextView tv_week_average_title;//周期平均值(周平均瘦身或增加量)
    @BindView(R.id.tv_week_average)
    TextView tv_week_average;//周期平均值(周平均瘦身或增加量)
    @BindView(R.id.tv_average_weight)
    TextView tv_average_weight;//实际瘦身或增加体重
    @BindView(R.id.tv_average_weight_title)
    TextView tv_average_weight_title;//实际瘦身或增加体重标题
    @BindView(R.id.tv_weighing_days)
    TextView tv_weighing_days;//称重天数

    @BindView(R.id.tv_start_time)
    TextView tv_start_time;//开始时间
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;//完成时间
    @BindView(R.id.tv_target_days)
    TextView tv_target_days;//目标天数


    @BindView(R.id.tv_start_new_plan)
    TextView tv_start_new_plan;//启动新的计划

    @BindView(R.id.cv_weight)
    CircleProgressView cv_weight;         //瘦身或增加占比
    @BindView(R.id.cv_days)
    CircleProgressView cv_days;         //天数占比
    @BindView(R.id.line_chart_view)
    LineChart line_chart_view;

    @BindView(R.id.ll_top)
    LinearLayout ll_top;//顶部图片
    /**
     * Zero, the default when the intent has no "targetModelId" extra, selects the local path in
     * initData. Any other value is sent to the server and is also the ServiceId matched by the
     * local fallback lookups.
     */
    private long targetModelId; //目标id

    /**
     * Set from the "fromMine" extra; when true, initData hides both the title and the history
     * link.
     */
    private boolean fromMine;


    private String TAG = TargetStateActivity.class.getSimpleName();

    private TargetModel targetModel;

    private TargetModelDao targetModelDao; //目标

    private WeightHistoryModelDao weightHistoryDao;//体重数据Dao

    private List<WeightHistoryModel> weightHistory;

    private List<Entry> chartEntries;//体重数据数组

    /**
     * Created in initData and shown only by fetchTargetFromServer.
     */
    private Dialog loadingDialog;
    /**
     * Kept so onDestroy can cancel a request still in flight; it stays null when initData took the
     * local path.
     */
    private Call<BaseResponse> inProgressPlanCall;

    private Gson gson;
    /**
     * Read from preferences in initData and sent with the plan request; userId is parsed from it
     * and filters every local query.
     */
    private String token;
    /**
     * A fresh nonce from StringUtils each time initData runs, sent alongside the token.
     */
    private String deviceId;
    private String userId;

    /**
     * Tells showTarget whether the day count and chart come from the plan's weightList
     * or from local weight records.
     */
    private boolean fromServer;//是否从服务器加载


    /**
     * Set by whichever weight-data method runs. It keeps its earlier value (0 at first) when the
     * record list is null, and it is both the shown day count and the divisor of the local weekly
     * average.
     */
    private int weighingDays;//称重天数

    /**
     * Unit suffix added to every weight text; its length marks where the smaller size span begins.
     */
    private String weightUnit;//体重单位

    /**
     * Runs once from getContentView. The token and userId must be set before the DAO queries, and
     * the DAOs and dialog must exist before either load path starts.
     */
    private void initData() {
        tv_title.setText(AppUtils.getString(R.string.target));

        tv_right_title.setText(AppUtils.getString(R.string.historical_records));
        tv_right_title.setVisibility(View.VISIBLE);

        token = PrefsUtils.getString(this, "token");
        userId = StringUtils.getUidFromToken(token);
        deviceId = StringUtils.generateNonce();

        gson = new Gson();

        loadingDialog = DialogUtils.createLoadingDialog(this, true);
        targetModelDao = MutiApplication.getInstance().getDaoSession().getTargetModelDao();
        weightHistoryDao = MutiApplication.getInstance().getDaoSession().getWeightHistoryModelDao();
        weightUnit = StringUtils.getWeightUnit();

        StringUtils.applyNumberTypeface(MutiApplication.getInstance(),tv_start_weight);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(),tv_target_weight);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(),tv_week_average);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(),tv_average_weight);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(),tv_weighing_days);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(),tv_start_time);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(),tv_end_time);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(),tv_target_days);



        Intent intent = getIntent();
        fromMine = intent.getBooleanExtra("fromMine", false);
        targetModelId = intent.getLongExtra("targetModelId", 0);

        if(fromMine){//从“我的”页面打开
            tv_right_title.setVisibility(View.GONE);
            tv_title.setVisibility(View.GONE);
        }

        // Newest plan of this user with Flag 1. It only decides whether the new-plan button is
        // shown and does not change targetModel.
        TargetModel inProgressTargetModel = targetModelDao.queryBuilder()
                .where(TargetModelDao.Properties.Uid.eq(userId),
                        TargetModelDao.Properties.Flag.eq(1))
                .orderDesc(TargetModelDao.Properties.StartingTimeInter)
                .limit(1).build().unique();

        if(inProgressTargetModel != null){//计划进行中，不能开启新的计划
            tv_start_new_plan.setVisibility(View.GONE);
        }else{//没有进行中的计划，可以开启新的计划
            tv_start_new_plan.setVisibility(View.VISIBLE);
        }

        // A non-zero id goes to the server. The local query below ignores the id and takes the
        // newest plan instead.
        if (targetModelId != 0) {
            fetchTargetFromServer();
        } else {//从本地获取数据，加载图表
            fromServer = false;
            // Newest plan of this user in any state. It is null when none exists, and
            // showTarget then returns without filling the views.
            targetModel = targetModelDao.queryBuilder()
                    .where(TargetModelDao.Properties.Uid.eq(userId))
                    .orderDesc(TargetModelDao.Properties.StartingTimeInter)
                    .limit(1).build().unique();

            showTarget();
        }
    }

    /**
     * 体重数据加载、显示、图表刷新
     */
    private void showLocalWeightData() {
        // 两个时间之间日期数据，（如7.1-7.31）

        List<String> createDays = TimeUtils.getDateRange(
                targetModel.getStartingTime(), targetModel.getEndTime());

        //查询两个时间之间的体重数据
        weightHistory = weightHistoryDao.queryBuilder()
                .where(WeightHistoryModelDao.Properties.Uid.eq(userId),
                        WeightHistoryModelDao.Properties.CreateDate.in(createDays))
                .build().list();
        // Records are matched by exact createDate string against each date from start to end, so
        // the count is the number of matching records, not the calendar days elapsed. On a null
        // list weighingDays keeps its earlier value.
        if (weightHistory != null) {
            weighingDays = weightHistory.size();
        }

        String text = weighingDays + AppUtils.getString(R.string.day_unit);//称重天数

        // The size span covers only the final character, the appended day unit; if that unit is
        // longer than one character, the rest of it keeps the normal size.
        SpannableString spannableString = StringUtils.applySizeSpan(text, text.length() - 1,
                text.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16));


        tv_weighing_days.setText(spannableString);

        String startingTime = targetModel.getStartingTime();


        // Keeps the first ten characters, the date part of a "yyyy-MM-dd..." string, and turns
        // dashes into dots, so "yyyy-MM-dd HH:mm" shows as "yyyy.MM.dd". Shorter strings are shown
        // whole, with dashes replaced.
        if (!TextUtils.isEmpty(startingTime)) {
            if (startingTime.length() >= 10)
                startingTime = startingTime.substring(0, 10);
            tv_start_time.setText(startingTime.replaceAll("-", "."));
        }

        String endTime = targetModel.getEndTime();

        if (!TextUtils.isEmpty(endTime)) {
            if (endTime.length() >= 10)
                endTime = endTime.substring(0, 10);
            tv_end_time.setText(endTime.replaceAll("-", "."));

        }

        int progressDay = targetModel.getProgressDay();

        tv_target_days.setText(String.valueOf(targetModel.getProgressDay()));


        BigDecimal currentDays = new BigDecimal(weighingDays);
        BigDecimal totalDays = new BigDecimal(progressDay);
        BigDecimal hundred = new BigDecimal(100);

        BigDecimal multiplyResult = currentDays.multiply(hundred);

        // Share of planned days that have a record: weighingDays*100/progressDay at scale 0 with
        // rounding mode 4 (half up). For example, 12 of 30 gives 1200/30 = 40. A progressDay of 0
        // makes divide throw ArithmeticException.
        BigDecimal divideResult = multiplyResult.divide(totalDays, 0, 4);

        // 避免天数超了
        if (divideResult.compareTo(new BigDecimal(100)) > 0) {
            // For example, 45 records in a 30-day plan gives 150, which is capped here to 100 so
            // the ring never overfills.
            divideResult = new BigDecimal(100);
        }


        int process = divideResult.intValue();
        cv_days.setCurrent(process);

        // The actual change is scaled to seven days over the weighing-day count, so 2.0 over 14
        // days gives 7*2.0/14 = 1.0. With zero days this is skipped and the text is left
        // unchanged.
        if (weighingDays > 0) {
            double actualWeightGain = targetModel.getActualWeightGain();
            double v = 7 * actualWeightGain;
            double weight = v / weighingDays;
            String weeklyAverage = StringUtils.trimDecimal(String.valueOf(StringUtils.formatDecimal(weight)));
            String weeklyAverageStr = weeklyAverage + weightUnit;
            SpannableString weeklyAverageSpan = StringUtils.applySizeSpan(weeklyAverageStr, weeklyAverageStr.length() - weightUnit.length(),
                    weeklyAverageStr.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_14));

            tv_week_average.setText(weeklyAverageSpan);
        }
        chartEntries = new ArrayList<>();
        List<String> dateList = new ArrayList<>();
        if (weightHistory != null && weightHistory.size() > 0) {
            for (int i = 0; i < weightHistory.size(); i++) {
                WeightHistoryModel weightHistoryModel = weightHistory.get(i);
                // finishWeight is plotted unless it is null or 0, in which case averageWeight is
                // used.
                Double weight = weightHistoryModel.getFinishWeight();
                if (weight == null || weight == 0) {
                    weight = weightHistoryModel.getAverageWeight();
                }
                // X is the list index, not a date. dateList holds the matching label at the same
                // index, so both lists must grow together.
                chartEntries.add(new Entry(i, weight.floatValue()));
                dateList.add(weightHistoryModel.getCreateDate());
            }

            // The chart is built only when records exist; otherwise line_chart_view is left as it
            // was.
            new LineChartHelper(line_chart_view, chartEntries, dateList, "",
                    StringUtils.getWeightUnit(), 0f, AppUtils.getColor(R.color.background_orange), AppUtils.getString(R.string.no_weight_information),5);

        }
    }

    /**
     * 显示服务器返回的计划体重数据、刷新图表
     */
    private void showServerWeightData() {

        // Each weightList entry from the server is one plotted point, and when the list is
        // non-null its size replaces weighingDays.
        List<TargetModelWeight> list = targetModel.getWeightList();
        if(list != null){
            weighingDays = list.size();
        }
        String text = weighingDays + AppUtils.getString(R.string.day_unit);//称重天数

        SpannableString spannableString = StringUtils.applySizeSpan(text, text.length() - 1,
                text.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16));

        tv_weighing_days.setText(spannableString);

        String startingTime = targetModel.getStartingTime();

        if (!TextUtils.isEmpty(startingTime)) {
            if (startingTime.length() >= 10)
                startingTime = startingTime.substring(0, 10);
            tv_start_time.setText(startingTime.replaceAll("-", "."));
        }

        String endTime = targetModel.getEndTime();

        if (!TextUtils.isEmpty(endTime)) {
            if (endTime.length() >= 10)
                endTime = endTime.substring(0, 10);
            tv_end_time.setText(endTime.replaceAll("-", "."));

        }

        int progressDay = targetModel.getProgressDay();

        tv_target_days.setText(String.valueOf(targetModel.getProgressDay()));


        BigDecimal currentDays = new BigDecimal(weighingDays);
        BigDecimal totalDays = new BigDecimal(progressDay);
        BigDecimal hundred = new BigDecimal(100);

        BigDecimal multiplyResult = currentDays.multiply(hundred);

        // Same day-percentage rule as the local path, but counted over weightList entries instead
        // of stored records.
        BigDecimal divideResult = multiplyResult.divide(totalDays, 0, 4);

        // 避免天数超了
        if (divideResult.compareTo(new BigDecimal(100)) > 0) {
            divideResult = new BigDecimal(100);
        }


        int process = divideResult.intValue();
        cv_days.setCurrent(process);



        chartEntries = new ArrayList<>();
        List<String> dateList = new ArrayList<>();

        if( list != null && list.size()>0){
            for (int i = 0; i < list.size(); i++) {
                TargetModelWeight weight = list.get(i);
                // Each point uses avgDayWeight with no fallback and is labelled by dateTime.
                Double wt = weight.getAvgDayWeight();
                chartEntries.add(new Entry(i, wt.floatValue()));
                dateList.add(weight.getDateTime());
            }
            // Built only for a non-empty list.
            new LineChartHelper(line_chart_view, chartEntries, dateList, "",
                    StringUtils.getWeightUnit(), 0f, AppUtils.getColor(R.color.background_orange), AppUtils.getString(R.string.no_weight_information),5);

        }





    }

    /**
     * Returns early when no plan was found, leaving the layout's default content. Otherwise it
     * fills the shared views and picks the weight-data method by fromServer, so targetModel and
     * fromServer must both be set before any call.
     */
    private void showTarget() {
        if(targetModel == null){
            return;
        }

        // Flag 2 shows a completed plan, with the wording chosen by weightGl, on the orange theme.
        // Any other flag, including 1, which initData treats as in progress, shows the unfinished
        // text on the light-blue theme.
        if(targetModel.getFlag() == 2){
            if(targetModel.getWeightGl() == 0){
                tv_state.setText(AppUtils.getString(R.string.complete_weight_plan1));
            }else{
                tv_state.setText(AppUtils.getString(R.string.complete_weight_plan));
            }
            ll_total.setBackgroundResource(R.color.background_orange);
            ll_top.setBackgroundResource(R.mipmap.img_fin_plan);
        }else{
            tv_state.setText(AppUtils.getString(R.string.failed_complete_weight_plan));
            ll_total.setBackgroundResource(R.color.text_color_light_blue);
            ll_top.setBackgroundResource(R.mipmap.img_unfin_plan);

        }

        // formatDecimal then trimDecimal produce the number text. The unit is appended and, from
        // its start index on, drawn in the smaller sp_14 size.
        String startWeight = StringUtils.trimDecimal(String.valueOf(StringUtils.formatDecimal(targetModel.getStartWeight())));
        String startWeightStr = startWeight+weightUnit;
        SpannableString spannableString = StringUtils.applySizeSpan(startWeightStr, startWeightStr.length() - weightUnit.length(),
                startWeightStr.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_14));
        tv_start_weight.setText(spannableString);

        String targetWeight = StringUtils.trimDecimal(String.valueOf(StringUtils.formatDecimal(targetModel.getTargetWeight())));
        String targetWeightStr = targetWeight+weightUnit;
        SpannableString targetWeightSpan = StringUtils.applySizeSpan(targetWeightStr, targetWeightStr.length() - weightUnit.length(),
                targetWeightStr.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_14));
        tv_target_weight.setText(targetWeightSpan);

        double actualWeightGain = targetModel.getActualWeightGain();
        double realWeightGain = 0;

        // weightGl 0 is treated as a loss plan, so the planned change is start minus target; any
        // other value means target minus start. For example, start 70 and target 65 give 5.
        if(targetModel.getWeightGl() == 0){
            tv_week_average_title.setText(AppUtils.getString(R.string.average_weekly_loss));
            tv_average_weight_title.setText(AppUtils.getString(R.string.actual_weight_loss));
            realWeightGain = targetModel.getStartWeight() -targetModel.getTargetWeight();
        }else{
            tv_week_average_title.setText(AppUtils.getString(R.string.average_weekly_gain));
            tv_average_weight_title.setText(AppUtils.getString(R.string.actual_weight_gain));
            realWeightGain = targetModel.getTargetWeight() - targetModel.getStartWeight();
        }

        // Skipped when start equals target, which would divide by zero, and cv_weight then stays
        // as it was. Progress is actualWeightGain*100/realWeightGain at scale 0, half up: a
        // planned 5 with an actual 3 gives 300/5 = 60.
        if(realWeightGain != 0){

            BigDecimal targetWeightBig = new BigDecimal(actualWeightGain);
            BigDecimal currentDays = targetWeightBig.multiply(new BigDecimal(100));
            BigDecimal totalDays = new BigDecimal(realWeightGain);
            BigDecimal divideResult = currentDays.divide(totalDays, 0, 4);

            //进度限制在0到100之间
            if (divideResult.compareTo(new BigDecimal(100)) > 0) {
                divideResult = new BigDecimal(100);
            }

            // A negative result, from an actual change opposite to the plan's direction, is raised
            // to 0, just as results above 100 are cut to 100.
            if (divideResult.compareTo(new BigDecimal(0)) < 0) {
                divideResult = new BigDecimal(0);
            }

            int process = divideResult.intValue();
            cv_weight.setCurrent(process);
        }


        String actualWeightGainStr = StringUtils.trimDecimal(String.valueOf(StringUtils.formatDecimal(targetModel.getActualWeightGain())));
        actualWeightGainStr += weightUnit;

        SpannableString actualWeightGainSpan = StringUtils.applySizeSpan(actualWeightGainStr, actualWeightGainStr.length() - weightUnit.length(),
                actualWeightGainStr.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_14));

        tv_average_weight.setText(actualWeightGainSpan);


        // On the server path the weekly average is computed here; on the local path
        // showLocalWeightData computes it from its own record count.
        if(fromServer){
            // A null weightList counts as no entries. The server weekly average divides by the
            // number of entries, not by elapsed days.
            int size = targetModel.getWeightList() == null ? 0 : targetModel.getWeightList().size();
            if(size > 0 ){
                // For example, an actual change of 1.5 over 21 entries gives 7*1.5/21 = 0.5.
                double v = 7 * actualWeightGain;
                double weight = v / size;
                String weeklyAverage = StringUtils.trimDecimal(String.valueOf(StringUtils.formatDecimal(weight)));

                String weeklyAverageStr = weeklyAverage + weightUnit;

                SpannableString weeklyAverageSpan = StringUtils.applySizeSpan(weeklyAverageStr, weeklyAverageStr.length() - weightUnit.length(),
                        weeklyAverageStr.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_14));

                tv_week_average.setText(weeklyAverageSpan);
            }

            showServerWeightData();
        }else{
            showLocalWeightData();
        }




    }

    /**
     * 从服务器获取计划，失败时从本地加载
     */
    private void fetchTargetFromServer() {

        // Dismissed in both callbacks, so every outcome except a cancel at onDestroy closes the
        // dialog.
        loadingDialog.show();
        // The request carries the token, this screen's nonce and the plan id. Retrofit on Android
        // runs the callbacks on the main thread after this method returns, so they can update
        // views.
        inProgressPlanCall = ApiClient.getService().getInProgressPlan(token, deviceId,
                targetModelId);
        inProgressPlanCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                loadingDialog.dismiss();
                // body() is null for a non-2xx HTTP response, and that case falls to the local
                // branch just like a non-200 code.
                BaseResponse baseResponse = response.body();
                Logger.error(TAG + ",获取进行中的计划：" + baseResponse);
                if (baseResponse != null && baseResponse.getCode() == 200) {
                    // Set before showTarget, which branches on it.
                    fromServer = true;
                    // The data payload is serialised back to JSON and parsed by Gson as a
                    // TargetModel, so its keys must match what Gson expects for that class.
                    targetModel = gson.fromJson(gson.toJson(baseResponse.getData()), TargetModel.class);
                    showTarget();
                }else{//从本地加载
                    fromServer = false;
                    // Looks up the stored plan whose ServiceId equals the requested id. If none
                    // exists, targetModel becomes null and showTarget fills nothing.
                    targetModel = targetModelDao.queryBuilder()
                            .where(TargetModelDao.Properties.Uid.eq(userId),
                                    TargetModelDao.Properties.ServiceId.eq(targetModelId))
                            .limit(1).build().unique();
                    showTarget();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

                // A cancel only comes from onDestroy, so the callback leaves the views of the
                // closing screen untouched.
                if (call.isCanceled()) return;
                loadingDialog.dismiss();
                Logger.error(TAG + ",获取进行中的计划错误：" + t.getMessage());
                //从本地加载
                fromServer = false;
                targetModel = targetModelDao.queryBuilder()
                        .where(TargetModelDao.Properties.Uid.eq(userId),
                                TargetModelDao.Properties.ServiceId.eq(targetModelId))
                        .limit(1).build().unique();

                showTarget();
            }
        });
    }

    /**
     * The generated binding wires both ids to this method.
     */
    @OnClick({R.id.ll_back,
            R.id.tv_right_title
    })
    public void onClickView(View v){

        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right_title:
                /**
                 * 历史记录
                 */
                tv_right_title.setEnabled(false);
                Intent intent = new Intent(this, TargetHistoryActivity.class);
                AppUtils.startActivitySafely(intent);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-enables the history link that onClickView disabled, once the user is back on this
        // screen.
        tv_right_title.setEnabled(true);

    }

    @Override
    protected void onDestroy() {
        // Cancelling before super ends a request still in flight; Retrofit then reports it to
        // onFailure, where isCanceled makes the callback return at once.
        if (inProgressPlanCall != null) inProgressPlanCall.cancel();
        super.onDestroy();
    }

    @Override
    protected void applyStatusBar() {
        super.applyStatusBar();
        setLightStatusBar(false);
    }

    @Override
    protected View getContentView() {
        // initData writes to the bound view fields and sets the content, so it runs only after the
        // layout is inflated and set here.
        View view = View.inflate(this, R.layout.activity_target_state, null);
        setContentView(view);

        initData();
        return view;
    }
}
