/*
 * Shows one weight-target plan: the server's ongoing plan when the intent carries a nonzero
 * targetModelId, and otherwise the newest plan stored locally for the user. getContentView runs
 * initViews, which picks the source, and both sources lead to showTargetPlan. showTargetPlan fills
 * the labels and the progress bar, then uses isOngoingPlan to pick the chart data: the server's
 * weight list, or local weight-history rows inside the plan's date range. The two draw methods
 * build one planned-curve point per entry and keep the last positive daily average in
 * averageWeight. That value and dayProgress from showTargetPlan are the shared state that
 * onClickView passes to the adjustment screen.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.gson.Gson;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.greendao.gen.TargetModelDao;
import com.zalmebex.wolo.greendao.gen.WeightHistoryModelDao;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.model.TargetModel;
import com.zalmebex.wolo.model.TargetModelWeight;
import com.zalmebex.wolo.model.WeightHistoryModel;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.TimeUtils;
import com.zalmebex.wolo.widget.chart.WeightTrendChart;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TargetGenerateActivity extends BaseActivity {


    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right_title)
    TextView tv_right_title;

    @BindView(R.id.chart)
    CombinedChart chart;//目标曲线

    @BindView(R.id.tv_play_type)
    TextView tv_play_type;//计划类型
    @BindView(R.id.tv_cumulative_weight_gain)
    TextView tv_cumulative_weight_gain;//目标累计增重
    @BindView(R.id.tv_days_in_progress)
    TextView tv_days_in_progress;//进行中天数
    @BindView(R.id.tv_days_remaining)
    TextView tv_days_remaining;//剩余天数
    @BindView(R.id.tv_start_weight)
    TextView tv_start_weight;//起始体重

    /**
     * Shows progress toward the target as a whole percent, floored at 0 in showTargetPlan.
     */
    @BindView(R.id.pb_update_bar)
    ProgressBar pb_update_bar;

    @BindView(R.id.tv_target_weight)
    TextView tv_target_weight;//目标体重

    //开始体重
    @BindView(R.id.tv_starting_weight)
    TextView tv_starting_weight;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;//开始时间

    //[结束体重]目标体重
    @BindView(R.id.tv_targeting_weight)
    TextView tv_targeting_weight;
    //结束时间
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;

    @BindView(R.id.tv_week_average)
    TextView tv_week_average;//周平均值
    @BindView(R.id.tv_target_days)
    TextView tv_target_days;//目标(天)

    @BindView(R.id.tv_adjustment_plan)
    TextView tv_adjustment_plan;//调整计划
    @BindView(R.id.tv_plan_weekly_weight_show)
    TextView tv_plan_weekly_weight_show;//计划周[累计]减重和增重
    @BindView(R.id.tv_cumulative_weight_gain_show)
    TextView tv_cumulative_weight_gain_show;//累计减重和增重
    @BindView(R.id.tv_weight_type)
    TextView tv_weight_type;//目标类型

    private String TAG = TargetGenerateActivity.class.getSimpleName();
    private TargetModel targetModel;
    private Dialog loadingDialog;
    /**
     * Kept so onDestroy can cancel the request; a cancelled call lands in onFailure, which returns
     * before touching the dialog or views.
     */
    private Call<BaseResponse> inProgressPlanCall;

    /**
     * Read from prefs in initViews; userId is parsed from it and scopes both DAO queries and the
     * prefs keys.
     */
    private String token;
    /**
     * Set again on each initViews run and sent with the plan request.
     */
    private String deviceId;
    private String userId;
    /**
     * Set by showTargetPlan as a 1-based day count and passed to TargetActivity on adjust; it
     * stays 0 until a plan has been shown.
     */
    private long dayProgress;//进展到了第几天
    /**
     * Only overwritten by a positive daily average, so entries with no weight keep the previous
     * value; it starts at 0.
     */
    private double averageWeight;//最近一次有效的平均体重
    /**
     * Filled only on the local-plan path of showTargetPlan and read by drawHistoryWeightCurve.
     */
    private List<WeightHistoryModel> weightHistoryList;//体重历史List

    private Gson gson;
    private WeightHistoryModelDao weightHistoryDao;
    private TargetModelDao targetModelDao;

    /**
     * It is 0 when the intent has no such extra, which selects the local-plan path.
     */
    private long targetModelId;
    /**
     * True only after a 200 response; showTargetPlan checks it to pick the server weight list over
     * local history.
     */
    private boolean isOngoingPlan;
    /**
     * Appended to every weight string; its length marks where the unit suffix starts, so the
     * smaller size span covers only the unit.
     */
    private String weightUnit;//体重单位

    /**
     * Inflates the layout, sets it as the content and runs initViews before handing the view back.
     */
    @Override
    protected View getContentView() {
        View view=View.inflate(this, R.layout.activity_target_generate, null);
        setContentView(view);
        initViews();
        return view;
    }

    /**
     * Does all the setup: titles, session values, DAOs and fonts. It then picks the plan source.
     * Every path ends in showTargetPlan, so the screen is always filled from whichever plan was
     * found.
     */
    private void initViews() {
        tv_title.setText(AppUtils.getString(R.string.weight_target));
        tv_right_title.setText(AppUtils.getString(R.string.historical_records));
        tv_right_title.setVisibility(View.VISIBLE);

        // userId comes from the stored token, so the plan and history queries only see that user's
        // rows.
        token = PrefsUtils.getString(this, "token");
        deviceId = StringUtils.generateNonce();
        userId = StringUtils.getUidFromToken(token);

        gson = new Gson();

        // Created once here but shown only by fetchInProgressPlan; the local path never shows it.
        loadingDialog = DialogUtils.createLoadingDialog(this, true);

        weightHistoryDao = MutiApplication.getInstance().getDaoSession().getWeightHistoryModelDao();
        targetModelDao = MutiApplication.getInstance().getDaoSession().getTargetModelDao();

        weightUnit = StringUtils.getWeightUnit();

        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_cumulative_weight_gain);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_days_in_progress);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_days_remaining);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_start_weight);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_target_weight);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_starting_weight);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_start_time);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_targeting_weight);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_end_time);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_week_average);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_target_days);

        targetModelId = getIntent().getLongExtra("targetModelId", 0);

        String NbwDreamWeightKey = PrefsUtils.getString(this, "NbwDreamWeightKey"+userId);
        float wealthyBodyFatKey = PrefsUtils.getFloat(this, "BmiKey"+userId, 0F);


        // The server path is asynchronous, so the views keep their layout values until a callback
        // calls showTargetPlan.
        if (targetModelId != 0) {
            fetchInProgressPlan();
        } else {
            isOngoingPlan = false;
            // limit(1) makes unique() return either the newest plan by StartingTimeInter or null.
            // With null, showTargetPlan leaves every field at its layout default.
            targetModel = targetModelDao.queryBuilder().where(TargetModelDao.Properties.Uid.eq(userId)).orderDesc(TargetModelDao.Properties.StartingTimeInter).limit(1).build().unique();
            showTargetPlan();
        }
    }

    /**
     * Builds a planned weight for each local history row and draws it with the actual rows; it is
     * only called from showTargetPlan after targetModel is checked for null. The index counts
     * rows, so a planned point matches its calendar day only when every date in the range has a
     * row.
     */
    private void drawHistoryWeightCurve() {
        if (weightHistoryList!= null && weightHistoryList.size() >= 0) {
            List<Float> planWeightValues=new ArrayList<>();
            for (int i = 0; i < weightHistoryList.size(); i++) {
                //绘制体重曲线
                double startWeight = targetModel.getStartWeight();
                double plannedWeeklyWeightChange = targetModel.getPlannedWeeklyWeightChange();

                // The weekly change is scaled to day i+1, rounded to 3 places. Example: weekly 0.5
                // and i = 13 give 0.5 × 14 / 7 = 1.000, so a start of 70.0 gives 69.0 on the loss
                // branch and 71.0 on the gain branch.
                BigDecimal plannedChange = new BigDecimal(plannedWeeklyWeightChange).multiply(new BigDecimal(i+1)).divide(new BigDecimal(7), 3, BigDecimal.ROUND_HALF_UP);
                BigDecimal nsWeightDecimal;
                // WeightGl 0 takes the same branch that showTargetPlan labels as weight loss, so
                // the planned curve goes down from the start weight.
                if (targetModel.getWeightGl() == 0) {
                    //起始体重 - 每周目标体重的变化
                    nsWeightDecimal = new BigDecimal(startWeight).subtract(plannedChange).setScale(1, BigDecimal.ROUND_HALF_UP);
                } else {
                    nsWeightDecimal = new BigDecimal(startWeight).add(plannedChange).setScale(1, BigDecimal.ROUND_HALF_UP);
                }

                // nsWeightDecimal already has one decimal place; this rounds again and converts to
                // float for the chart.
                planWeightValues.add(new BigDecimal(StringUtils.roundOneDecimal(nsWeightDecimal.doubleValue())).floatValue());

                WeightHistoryModel weightHistoryModel = weightHistoryList.get(i);
                //保留最后一位有效数据，防止因没有体重数据而置0
                if (weightHistoryModel.getAverageWeight() > 0) {
                    averageWeight = weightHistoryModel.getAverageWeight();
                }

            }

            //绘制体重曲线
            WeightTrendChart weightTrendChart = new WeightTrendChart(chart, weightHistoryList,planWeightValues);
        }
    }

    /**
     * Asks the server for the ongoing plan, with the loading dialog dismissed on every outcome
     * except a cancel at onDestroy. A network failure, a null body or a code other than 200 all
     * fall back to the newest local plan with isOngoingPlan false.
     */
    private void fetchInProgressPlan() {
        // The dialog stays up until a callback dismisses it.
        loadingDialog.show();
        //获取进行中的计划
        inProgressPlanCall = ApiClient.getService().getInProgressPlan(token, deviceId, targetModelId);
        inProgressPlanCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // A cancelled call comes from onDestroy, so the activity is finishing and nothing
                // on screen is updated.
                if (call.isCanceled()) return;
                loadingDialog.dismiss();
                Logger.error(TAG + ",获取进行中的计划错误：" + t.getMessage());

                isOngoingPlan = false;
                targetModel = targetModelDao.queryBuilder().where(TargetModelDao.Properties.Uid.eq(userId)).orderDesc(TargetModelDao.Properties.StartingTimeInter).limit(1).build().unique();
                showTargetPlan();
            }

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                loadingDialog.dismiss();
                BaseResponse baseResponse = response.body();
                // Logs the body at error level even on success, with null when the body is
                // missing.
                Logger.error(TAG + ",获取进行中的计划：" + baseResponse);
                if (baseResponse != null && baseResponse.getCode() == 200) {
                    isOngoingPlan = true;
                    // data is written back to JSON and parsed as TargetModel, which turns whatever
                    // structure Gson built for it into the model type.
                    targetModel = gson.fromJson(gson.toJson(baseResponse.getData()), TargetModel.class);
                    showTargetPlan();
                } else {
                    isOngoingPlan = false;
                    //从数据库中取，最后一条数据
                    targetModel = targetModelDao.queryBuilder().where(TargetModelDao.Properties.Uid.eq(userId)).orderDesc(TargetModelDao.Properties.StartingTimeInter).limit(1).build().unique();
                    showTargetPlan();
                }
            }
        });
    }

    /**
     * Fills every plan view from targetModel and then draws the chart. It does nothing when
     * targetModel is null, which leaves the layout defaults in place. isOngoingPlan must be set
     * before the call, because it chooses the chart source.
     */
    private void showTargetPlan() {
        if (targetModel != null) {

            // Plan type 0 is shown as standard, and any other value as radical, with its own badge
            // background.
            if (targetModel.getPlanType() == 0) {
                tv_play_type.setText(AppUtils.getString(R.string.standard_type));
                tv_play_type.setBackgroundResource(R.drawable.round_light_blue_little_shape);
            } else {
                tv_play_type.setText(AppUtils.getString(R.string.radical_type));
                tv_play_type.setBackgroundResource(R.drawable.round_orange_little_shape);
            }

            // Example: a gain of 2.46 with unit "kg" becomes "2.5kg", and the sp_14 span covers
            // characters 3 to 5, which is only the unit.
            String accuWeight = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(targetModel.getActualWeightGain()))) + weightUnit;
            tv_cumulative_weight_gain.setText(StringUtils.applySizeSpan(accuWeight, accuWeight.length() - weightUnit.length(), accuWeight.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_14)));

            // The plan's total length in days; TargetActivity receives it as the target days.
            int progressday = targetModel.getProgressDay();

            long startTime = TimeUtils.parseDate(targetModel.getStartingTime());
            // Adding 1 counts the current day, so if daysBetween returns 0 on the start date, the
            // label reads 1.
            dayProgress = TimeUtils.daysBetween(System.currentTimeMillis(), startTime);
            dayProgress = dayProgress + 1;//进行中第几天，今天也算在内
            String progressStr = dayProgress + AppUtils.getString(R.string.day_unit);
            // The span covers only the final character, the last character of day_unit.
            tv_days_in_progress.setText(StringUtils.applySizeSpan(progressStr, progressStr.length() - 1, progressStr.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));

            // Total days minus the days elapsed; after the plan's end this difference is below
            // zero and is shown as it is.
            String  leftDayStr = (progressday - dayProgress) + AppUtils.getString(R.string.day_unit);
            tv_days_remaining.setText(StringUtils.applySizeSpan(leftDayStr, leftDayStr.length() - 1, leftDayStr.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));

            // Both values are rounded once here, so the labels and the progress percent use the
            // same numbers.
            double startWeight = StringUtils.roundOneDecimal(targetModel.getStartWeight());
            double targetWeight = StringUtils.roundOneDecimal(targetModel.getTargetWeight());

            //起始体重
            tv_start_weight.setText(StringUtils.formatDecimal(String.valueOf(startWeight)));
            //目标体重
            tv_target_weight.setText(StringUtils.formatDecimal(String.valueOf(targetWeight)));

            double progressValue;
            // WeightGl 0 is the weight-loss plan: its labels are set here, and progress is the
            // share of the distance from start to target already covered.
            if (targetModel.getWeightGl() == 0) {
                tv_weight_type.setText(AppUtils.getString(R.string.generated_for_you));
                double accuWellnessWegihtLoss = StringUtils.roundOneDecimal(targetModel.getStartWeight() - targetModel.getActualWeightGain());
                // Example: start 80.0, change 3.0 and target 70.0 give a current weight of 77.0,
                // so progress is 100 × 3 / 10 = 30.
                progressValue = 100 * (startWeight - accuWellnessWegihtLoss) / (startWeight - targetWeight);
                tv_cumulative_weight_gain_show.setText(AppUtils.getString(R.string.cumulative_weight_loss));
                tv_plan_weekly_weight_show.setText(AppUtils.getString(R.string.average_weekly_loss));
            } else {
                tv_weight_type.setText(AppUtils.getString(R.string.generated_for_you_add));
                double accuWellnessWegihtGain = StringUtils.roundOneDecimal(targetModel.getStartWeight() + targetModel.getActualWeightGain());
                // Example: start 60.0, change 2.0 and target 65.0 give 62.0, so progress is 100 ×
                // 2 / 5 = 40.
                progressValue = 100 * (accuWellnessWegihtGain - startWeight) / (targetWeight - startWeight);
                tv_cumulative_weight_gain_show.setText(AppUtils.getString(R.string.cumulative_weight_gain));
                tv_plan_weekly_weight_show.setText(AppUtils.getString(R.string.average_weekly_gain));
            }

            // The cast truncates toward zero; values below 0 become 0, and ProgressBar clamps
            // anything above its max.
            int finalprogressValue = (int) progressValue;//进展值
            if (finalprogressValue < 0)  finalprogressValue = 0;
            pb_update_bar.setProgress(finalprogressValue);

            String startWeightStr = StringUtils.formatDecimal(String.valueOf(startWeight)) + weightUnit;
            tv_starting_weight.setText(StringUtils.applySizeSpan(startWeightStr, startWeightStr.length() - weightUnit.length(), startWeightStr.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_14)));

            String startTimeStr = targetModel.getStartingTime();
            // Keeps only the first ten characters when the string is at least that long; a shorter
            // or empty value is shown unchanged.
            if (!TextUtils.isEmpty(startTimeStr)&&startTimeStr.length()>=10) {
                startTimeStr = startTimeStr.substring(0, 10);
            }
            tv_start_time.setText(startTimeStr);

            String targetweightStr = StringUtils.formatDecimal(String.valueOf(targetWeight)) + weightUnit;
            tv_targeting_weight.setText(StringUtils.applySizeSpan(targetweightStr, targetweightStr.length() - weightUnit.length(), targetweightStr.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_14)));

            String endTimeStr = targetModel.getEndTime();
            if (!TextUtils.isEmpty(endTimeStr)&&endTimeStr.length()>=10) {
                endTimeStr = endTimeStr.substring(0, 10);
            }
            tv_end_time.setText(endTimeStr);

            tv_target_days.setText(String.valueOf(progressday));


            // The ongoing plan carries its own weight list from the server, while a local plan is
            // matched against the local history table.
            if(this.isOngoingPlan){
                List<TargetModelWeight> weightList = targetModel.getWeightList()    ;
                if (weightList != null ) {
                    int weightListSize = targetModel.getWeightList().size();
                    if (weightListSize>1) {
                        // Example: a change of 3.0 over 21 entries gives 3.0 × 7 / 21 = 1.0 per
                        // week. With one entry or none, tv_week_average keeps its earlier text and
                        // color.
                        double averageWeekWeight = targetModel.getActualWeightGain() * 7 / weightListSize;

                        String weekAverageStr = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(averageWeekWeight))) + weightUnit;
                        tv_week_average.setText(StringUtils.applySizeSpan(weekAverageStr, weekAverageStr.length()-weightUnit.length(), weekAverageStr.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_14)));

                        // A negative change is shown in red and any other in black.
                        if (targetModel.getActualWeightGain() < 0) {
                            tv_week_average.setTextColor(AppUtils.getColor(R.color.text_color_red));
                        } else {
                            tv_week_average.setTextColor(AppUtils.getColor(R.color.text_color_black));
                        }
                    }



                    // It runs whenever the list is non-null, even with fewer than two entries.
                    drawTargetWeightCurve(weightList);
                }
            }else {

                // The query keeps rows whose CreateDate equals one of the date strings in the
                // plan's range, oldest first.
                List<String> rangeDateList = TimeUtils.getDateRange(targetModel.getStartingTime(), targetModel.getEndTime());
                weightHistoryList = weightHistoryDao.queryBuilder()
                        .where(
                                WeightHistoryModelDao.Properties.Uid.eq(userId),
                                WeightHistoryModelDao.Properties.CreateDate.in(rangeDateList)
                        )
                        .orderAsc(WeightHistoryModelDao.Properties.CreateDate)
                        .build().list();

                int weightListSize = weightHistoryList.size();

                if (weightListSize>1) {
                    double averageWeekWeight = targetModel.getActualWeightGain() * 7 / weightListSize;

                    String weekAverageStr = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(averageWeekWeight))) + weightUnit;
                    tv_week_average.setText(StringUtils.applySizeSpan(weekAverageStr, weekAverageStr.length()-weightUnit.length(), weekAverageStr.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_14)));

                    if (targetModel.getActualWeightGain() < 0) {
                        tv_week_average.setTextColor(AppUtils.getColor(R.color.text_color_red));
                    } else {
                        tv_week_average.setTextColor(AppUtils.getColor(R.color.text_color_black));
                    }
                }

                // This reads the weightHistoryList field assigned just above.
                drawHistoryWeightCurve();
            }
        }
    }

    /**
     * Both buttons that start a new screen disable themselves first, so repeated taps can't open
     * it twice; onResume enables them again.
     */
    @OnClick({R.id.ll_back,R.id.tv_right_title,R.id.tv_adjustment_plan})
    public void onClickView(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right_title:
                tv_right_title.setEnabled(false);
                Intent creditHistoryIntent = new Intent(this, TargetHistoryActivity.class);
                AppUtils.startActivitySafely(creditHistoryIntent);
                break;
            case R.id.tv_adjustment_plan:
                //调整计划
                if (targetModel == null) break;
                tv_adjustment_plan.setEnabled(false);
                Intent intent = new Intent(this, TargetActivity.class);
                // These extra keys are exactly what TargetActivity is given. dayProgress and
                // averageWeight hold the values from the last showTargetPlan and chart draw.
                intent.putExtra("uniqueIdentification", targetModel.getUniqueIdentification());
                intent.putExtra("dayProgess", dayProgress);//进展到了第几天
                intent.putExtra("cuAverWeight", averageWeight);//最近一次有效的平均体重
                intent.putExtra("progressDay", targetModel.getProgressDay());//目标天数
                AppUtils.startActivitySafely(intent);
                // This screen closes after the adjust screen starts, so it is not left under
                // TargetActivity.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Re-enables the two buttons that onClickView disabled before starting another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tv_right_title.setEnabled(true);
        tv_adjustment_plan.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        if (inProgressPlanCall != null) inProgressPlanCall.cancel();
        super.onDestroy();
    }


    /**
     * Same planned-curve arithmetic as drawHistoryWeightCurve, applied to the server weight
     * list. Each server entry is copied into a new, unsaved WeightHistoryModel so the chart takes
     * a single type.
     */
    private void drawTargetWeightCurve(List<TargetModelWeight> weightList) {
        // This local list hides the weightHistoryList field, so the field stays unchanged on this
        // path.
        List<WeightHistoryModel> weightHistoryList = new ArrayList<>();
        if (weightList != null&& weightList.size() >= 0) {
            List<Float> planWeightValues=new ArrayList<>();
            for (int i = 0; i < weightList.size(); i++) {
                //绘制体重曲线
                double startWeight = targetModel.getStartWeight();
                double plannedWeeklyWeightChange = targetModel.getPlannedWeeklyWeightChange();

                BigDecimal plannedChange = new BigDecimal(plannedWeeklyWeightChange).multiply(new BigDecimal(i+1)).divide(new BigDecimal(7), 3, BigDecimal.ROUND_HALF_UP);
                BigDecimal nsWeightDecimal;
                if (targetModel.getWeightGl() == 0) {
                    //起始体重 - 每周目标体重的变化
                    nsWeightDecimal = new BigDecimal(startWeight).subtract(plannedChange).setScale(1, BigDecimal.ROUND_HALF_UP);
                } else {
                    nsWeightDecimal = new BigDecimal(startWeight).add(plannedChange).setScale(1, BigDecimal.ROUND_HALF_UP);
                }

                planWeightValues.add(new BigDecimal(StringUtils.roundOneDecimal(nsWeightDecimal.doubleValue())).floatValue());

                TargetModelWeight targetModelWeight = weightList.get(i);
                // Each copy holds only the average weight and date, which are the only values
                // taken from the server entry.
                WeightHistoryModel weightHistoryModel = new WeightHistoryModel();
                weightHistoryModel.setAverageWeight(targetModelWeight.getAvgDayWeight());
                weightHistoryModel.setCreateDate(targetModelWeight.getDateTime());
                weightHistoryList.add(weightHistoryModel);

                //保留最后一位有效数据，防止因没有体重数据而置0
                if (targetModelWeight.getAvgDayWeight() > 0) {
                    averageWeight = targetModelWeight.getAvgDayWeight();
                }

            }
            WeightTrendChart weightTrendChart = new WeightTrendChart(chart, weightHistoryList,planWeightValues);
        }
    }
}
