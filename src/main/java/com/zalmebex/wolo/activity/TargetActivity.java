/*
 * Lets a user set or revise a weight target, and record a manual weigh-in, on one screen. Setup
 * reads the user's token, height, gender, current weight and dream weight from preferences. It
 * loads any existing TargetModel named by the intent's uniqueIdentification and configures two
 * scales. Dragging the weight scale recomputes the shortest allowed plan length on the days scale,
 * and dragging the days scale sets planDays. Submitting derives gain direction, weekly change and
 * plan type, writes the plan to the local database, uploads or modifies it on the server when a
 * network is present, then opens TargetGenerateActivity and finishes. Recording a weight stores a
 * WeightInformationModel, updates the per-day average and preferences, then uploads it or
 * refreshes the display.
 */
package com.zalmebex.wolo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.ble.BleManager;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.TimeUtils;
import com.zalmebex.wolo.greendao.gen.TargetModelDao;
import com.zalmebex.wolo.greendao.gen.WeightHistoryModelDao;
import com.zalmebex.wolo.greendao.gen.WeightInformationModelDao;
import com.zalmebex.wolo.model.TargetModel;
import com.zalmebex.wolo.model.UploadWeightInfo;
import com.zalmebex.wolo.model.WeightHistoryModel;
import com.zalmebex.wolo.model.WeightInformationModel;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.widget.picker.DatePickerDialog;
import com.zalmebex.wolo.widget.picker.TimePickerDialog;
import com.zalmebex.wolo.widget.scale.HorizontalScaleView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Response;

public class TargetActivity extends BaseActivity implements View.OnClickListener {

    private WeightInformationModelDao weightInformationDao;
    private WeightHistoryModelDao weightHistoryDao;
    private Gson gson;
    /**
     * Session token read from preferences during setup; it is sent with every request and is the
     * source of uid.
     */
    private String token;
    /**
     * Nonce generated once during setup and reused for each request this screen makes.
     */
    private String apiKey;
    /**
     * User id parsed from the token and appended to every preference key, e.g. "WeightKey" + uid,
     * so stored values are kept per user.
     */
    private String uid;
    private String logTag = TargetActivity.class.getSimpleName();
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_not_has_weight)
    LinearLayout ll_not_has_weight;
    @BindView(R.id.tv_measure_supplement)
    TextView tv_measure_supplement;
    @BindView(R.id.sv_has_weight)
    ScrollView sv_has_weight;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_nbw)
    TextView tv_nbw;
    @BindView(R.id.tv_current_weight)
    TextView tv_current_weight;
    @BindView(R.id.tv_dream_weight)
    TextView tv_dream_weight;
    @BindView(R.id.tv_target_weight)
    TextView tv_target_weight;
    @BindView(R.id.tv_target_days)
    TextView tv_target_days;
    @BindView(R.id.hss_weight)
    HorizontalScaleView hss_weight;
    @BindView(R.id.hss_days)
    HorizontalScaleView hss_days;
    @BindView(R.id.tv_record_weight)
    TextView tv_record_weight;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    /**
     * Display unit from StringUtils.getWeightUnit(). When it equals "斤", scale and input values
     * are halved to reach the kilogram values used internally, and range bounds are doubled for
     * display.
     */
    private String weightUnit;
    /**
     * Chosen target in kilograms, set by the weight scale listener; it stays 0 until the scale
     * reports a value.
     */
    private double targetWeight;
    /**
     * Latest weight from preferences; 0 means none is stored, which hides the plan editor.
     */
    private double currentWeight;
    private String bestBodyWeightText;
    private double dreamWeight;
    /**
     * Plan length in days, written only by the days scale listener; submitPlan uses it for the end
     * date, the weekly change and the length check.
     */
    private int planDays;
    private LinearLayout recordCloseView;
    private EditText recordWeightInput;
    private TextView recordUnitView;
    private LinearLayout recordDataLayout;
    private TextView recordDataView;
    private LinearLayout recordTimeLayout;
    private TextView recordTimeView;
    private TextView recordDefineView;
    private AlertDialog recordDialog;
    /**
     * Start weight of the loaded plan, or 0 when no plan was found. A non-zero value replaces
     * currentWeight as the base for the scale range and the day limit.
     */
    private double startWeight;
    /**
     * Weight typed in the record dialog, converted to kilograms before validation.
     */
    private float recordWeight;
    /**
     * Comes from the "cuAverWeight" extra and stays 0 when that extra is absent; it is used only
     * for the actual gain of an existing plan.
     */
    private double averageWeight;
    /**
     * Date picked in the record dialog as year, month and day joined by dashes; when empty,
     * saveRecordedWeight falls back to today.
     */
    private String recordDate;
    /**
     * Clock time in the form "HH:mm:00" from the time picker. It is not reset when the dialog
     * closes, so the last pick carries into the next record.
     */
    private String recordTimeSlot;
    private int height;
    private int gender;
    /**
     * Planned weekly change computed by calculateWeeklyChange and stored on the plan.
     */
    private double weeklyChange;
    /**
     * Existing plan loaded at setup, or the new plan created by submitPlan; the request callbacks
     * read its service id after submit.
     */
    private TargetModel targetModel;
    private TargetModelDao targetDao;
    /**
     * 0 for a weekly change up to 0.5, 1 for above 0.5 up to 0.9; any other change leaves the
     * previous value.
     */
    private int planType;
    /**
     * 1 when the target is above the base weight, otherwise 0.
     */
    private int gainDirection;
    /**
     * Shown only during plan requests; weight uploads run without it.
     */
    private Dialog loadingDialog;
    private DatePickerDialog.DatePickerBuilder dateBuilder;
    private DatePickerDialog datePicker;
    private TimePickerDialog.TimePickerBuilder timeSlotBuilder;
    private TimePickerDialog timeSlotPicker;
    /**
     * Intent extra naming an existing plan. When it is empty or matches no row, submit creates a
     * new plan instead.
     */
    private String uniqueIdentification;

    @Override
    protected View getContentView() {
        // The layout is set before initPageElements runs, because that method reads and writes the
        // page's views.
        View view = View.inflate(this, R.layout.activity_target, null);
        setContentView(view);
        initPageElements();
        return view;
    }

    /**
     * 初始化页面元素
     */
    private void initPageElements() {
        // Builds the pickers and scale listeners, reads user data and any existing plan, then
        // fills the page through showWeightInfo. startWeight must be loaded before that call,
        // since showWeightInfo picks the scale range from it.
        tv_title.setText(AppUtils.getString(R.string.target));
        loadingDialog = DialogUtils.createLoadingDialog(TargetActivity.this, true);
        Intent intent = getIntent();
        uniqueIdentification = intent.getStringExtra("uniqueIdentification");
        intent.getIntExtra("dayProgess", 1);
        intent.getIntExtra("progressDay", 0);
        // Falls back to the field's current value, which is 0 on first setup.
        averageWeight = intent.getDoubleExtra("cuAverWeight", averageWeight);
        weightInformationDao = MutiApplication.getInstance().getDaoSession().getWeightInformationModelDao();
        weightHistoryDao = MutiApplication.getInstance().getDaoSession().getWeightHistoryModelDao();
        dateBuilder = new DatePickerDialog.DatePickerBuilder(this);
        // The picker opens only from the record dialog, and it writes both recordDate and that
        // dialog's date label.
        dateBuilder.setOnSelectedListener(date -> {
            recordDate = date[0] + "-" + date[1] + "-" + date[2];
            recordDataView.setText(recordDate);
        });
        datePicker = dateBuilder.create(0, 0, 0, 2001);
        timeSlotBuilder = new TimePickerDialog.TimePickerBuilder(this);
        // date holds the mode, a period label, the hour and the minute. In period mode each label
        // prefix maps to a fixed clock time, e.g. a label starting with 下午 gives 15:00:00, and an
        // unmatched label gives 20:00:00. Otherwise the picked hour and minute form the time, e.g.
        // 08 and 30 give 08:30:00 and the label 08时30分. An empty mode leaves the previous choice
        // untouched.
        timeSlotBuilder.setOnSelectedListener(date -> {
            String type = date[0];
            String time = date[1];
            String hour = date[2];
            String min = date[3];
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("按时段")) {
                    if (time.startsWith("早上")) {
                        recordTimeSlot = "07:00:00";
                    } else if (time.startsWith("上午")) {
                        recordTimeSlot = "09:00:00";
                    } else if (time.startsWith("中午")) {
                        recordTimeSlot = "12:00:00";
                    } else if (time.startsWith("下午")) {
                        recordTimeSlot = "15:00:00";
                    } else
                        recordTimeSlot = "20:00:00";
                } else {
                    time = hour + "时" + min + "分";
                    recordTimeSlot = hour + ":" + min + ":00";
                }
                if (!TextUtils.isEmpty(time)) {
                    recordTimeView.setText(time);
                }
            }
        });
        timeSlotPicker = timeSlotBuilder.create();


        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_current_weight);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_dream_weight);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_target_weight);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_target_days);

        token = PrefsUtils.getString(TargetActivity.this, "token");
        uid = StringUtils.getUidFromToken(token);
        //获取身高
        height = PrefsUtils.getInt(TargetActivity.this, "HeightKey" + uid, 0);
        gender = PrefsUtils.getInt(TargetActivity.this, "SexKey" + uid, 0);
        apiKey = StringUtils.generateNonce();
        gson = new Gson();
        BleManager.getInstance(this);
        weightUnit = StringUtils.getWeightUnit();
        targetDao = MutiApplication.getInstance().getDaoSession().getTargetModelDao();
        // Matches on both user and identifier; unique() expects at most one row.
        if (!TextUtils.isEmpty(uniqueIdentification)) {
            targetModel = targetDao.queryBuilder().where(TargetModelDao.Properties.Uid.eq(uid), TargetModelDao.Properties.UniqueIdentification.eq(uniqueIdentification)).build().unique();
            if (targetModel != null) {
                startWeight = targetModel.getStartWeight();
            }
        }

        // hp is the scale value in the display unit. Example in kilograms, with currentWeight 70
        // and no plan: hp 60 gives a gap of 10, then 10 / 0.9 = 11.11 weeks, times 7 = 77.8, so at
        // least 78 days. The days scale is then reset to the range 78 to 365.
        hss_weight.setOnScaleScrollListener(hp -> {
            String target = hp + weightUnit;
            tv_target_weight.setText(StringUtils.applySizeSpan(target, target.length() - weightUnit.length(), target.length(), AppUtils.dp2px(24)));
            targetWeight = hp;
            if (weightUnit.equals("斤")) {
                targetWeight = targetWeight / 2;
            }
            // Measures the gap from the plan's start weight when a plan exists, otherwise from the
            // current weight; the sign is dropped, so gaining and losing give the same limit.
            double sub = targetWeight - currentWeight;
            if (startWeight != 0) {
                sub = targetWeight - startWeight;
            }
            if (sub < 0) {
                sub = 0 - sub;
            }
            // Weeks needed at 0.9 per week. The local planDays below shadows the field, which only
            // the days scale sets.
            double weeklyRate = sub / 0.9;
            int planDays = (int) (Math.ceil(weeklyRate * 7));
            // At 47 kg the formula gives ceil(47 / 0.9 * 7) = ceil(365.56) = 366 days, so the
            // minimum is capped at 365 to stay within the 365 maximum. The ±47 range set in
            // showWeightInfo makes 47 the largest possible gap.
            if (sub >= 47) {
                planDays = 365;
            }
            // Arguments are the maximum first, then the minimum.
            hss_days.setMaxAndMin(365, planDays);
        });
        // Only this listener updates the planDays field that submitPlan reads; the label's last
        // character is sized at 24dp.
        hss_days.setOnScaleScrollListener(hp -> {
            String days = hp + AppUtils.getString(R.string.day_unit);
            tv_target_days.setText(StringUtils.applySizeSpan(days, days.length() - 1, days.length(), AppUtils.dp2px(24)));
            planDays = hp;
        });

        //显示体重信息
        showWeightInfo();
    }

    /**
     * 读取并显示体重信息
     */
    private void showWeightInfo() {
        // Reads current weight, dream weight and the normal-range text from preferences, shows
        // them in the display unit, then either shows the no-weight panel or sets the weight scale
        // range. It runs at setup and again after a record is saved offline or uploaded with code
        // 200, so the range follows the newest weight.
        String weight = PrefsUtils.getString(TargetActivity.this, "WeightKey" + uid);
        if (!TextUtils.isEmpty(weight)) {
            currentWeight = Double.valueOf(weight);
        }
        String dreamWeight = PrefsUtils.getString(TargetActivity.this, "DreamWeightKey" + uid);
        if (!TextUtils.isEmpty(dreamWeight)) {
            this.dreamWeight = Double.valueOf(dreamWeight);
        }
        // Stored as "min~max" text by saveRecordedWeight.
        bestBodyWeightText = PrefsUtils.getString(TargetActivity.this, "NbwDreamWeightKey" + uid);
        PrefsUtils.getFloat(TargetActivity.this, "BmiKey" + uid, 0);
        //设置体重
        String weightStr = StringUtils.formatDecimal(String.valueOf(StringUtils.convertWeight(currentWeight))) + weightUnit;
        // The unit suffix is sized at 16dp by spanning from the unit's start index to the end of
        // the text.
        tv_current_weight.setText(StringUtils.applySizeSpan(weightStr, weightStr.length() - weightUnit.length(), weightStr.length(), AppUtils.dp2px(16)));
        //设置梦想体重
        String dreamWeightStr = StringUtils.formatDecimal(String.valueOf(StringUtils.convertWeight(this.dreamWeight))) + weightUnit;
        tv_dream_weight.setText(StringUtils.applySizeSpan(dreamWeightStr, dreamWeightStr.length() - weightUnit.length(), dreamWeightStr.length(), AppUtils.dp2px(16)));

        //设置nbw
        if (!TextUtils.isEmpty(bestBodyWeightText)) {
            tv_nbw.setText(AppUtils.getString(R.string.the_best_body_weight) + StringUtils.formatDecimal(bestBodyWeightText) + weightUnit);
        }


        // A missing or zero stored weight hides the editor and leaves only the prompt panel.
        if (currentWeight == 0) {
            //显示无体重提示
            sv_has_weight.setVisibility(View.GONE);
            ll_not_has_weight.setVisibility(View.VISIBLE);
        } else {
            sv_has_weight.setVisibility(View.VISIBLE);
            ll_not_has_weight.setVisibility(View.GONE);
            // The range is the base ±47 kg, clamped to 5..180 kg. Example: base 30 gives -17,
            // raised to 5, and 77; base 150 gives 103, and 197 lowered to 180.
            double min = currentWeight - 47;
            if (startWeight != 0) {
                min = startWeight - 47;
            }
            if (min < 5) {
                min = 5;
            }
            double max = currentWeight + 47;
            if (startWeight != 0) {
                max = startWeight + 47;
            }
            if (max > 180) {
                max = 180;
            }
            // Bounds are doubled only after clamping, so the clamp works in kilograms; 5..180
            // becomes 10..360.
            if (weightUnit.equals("斤")) {
                min = min * 2;
                max = max * 2;
            }
            // Maximum first, then minimum, each rounded and then truncated to int.
            hss_weight.setMaxAndMin((int) StringUtils.roundOneDecimal(max), (int) StringUtils.roundOneDecimal(min));
        }
    }

    /**
     * 修改目标计划
     */
    private void modifyTargetPlan() {
        // Sends every field of the local plan, which submitPlan has already updated. Both outcomes
        // close the loader, open TargetGenerateActivity with the plan's service id and finish. A
        // failed request therefore leaves only the local change, and the response body is only
        // logged.
        loadingDialog.show();
        retrofit2.Call<BaseResponse> baseResponseCall = ApiClient.getService()
                .modifyTargetPlan(token, apiKey,
                        targetModel.getUniqueIdentification(),
                        targetModel.getUid(),
                        targetModel.getStartWeight(),
                        targetModel.getTargetWeight(),
                        targetModel.getStartingTime(),
                        targetModel.getEndTime(),
                        targetModel.getPlanType(),
                        targetModel.getWeightGl(),
                        targetModel.getProgressDay(),
                        targetModel.getActualWeightGain(),
                        targetModel.getPlannedWeeklyWeightChange(),
                        targetModel.getWeeklyWeightChange());
        baseResponseCall.enqueue(new retrofit2.Callback<BaseResponse>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponse> call, Response<BaseResponse> response) {
                loadingDialog.dismiss();
                BaseResponse body = response.body();
                Logger.error(logTag + "修改目标计划：" + body);
                Intent intent = new Intent(TargetActivity.this, TargetGenerateActivity.class);
                intent.putExtra("targetModelId", targetModel.getServiceId());
                AppUtils.startActivitySafely(intent);
                TargetActivity.this.finish();

            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponse> call, Throwable t) {
                loadingDialog.dismiss();
                Logger.error(logTag + "修改目标计划错误：" + t.getMessage());
                Intent intent = new Intent(TargetActivity.this, TargetGenerateActivity.class);
                intent.putExtra("targetModelId", targetModel.getServiceId());
                AppUtils.startActivitySafely(intent);
                TargetActivity.this.finish();
            }
        });
    }

    /**
     * 显示记录体重弹窗
     */
    public void showRecordWeightDialog() {
        // Builds a centered dialog with a transparent background for manual entry. The window's
        // content is replaced after show() by a second inflation, so every lookup below uses
        // contentView rather than the view given to setView.
        recordDialog = new AlertDialog.Builder(TargetActivity.this).create();
        recordDialog.setView(LayoutInflater.from(TargetActivity.this).inflate(R.layout.alert_dialog_record_weight, null));
        recordDialog.show();
        Window window = recordDialog.getWindow();
        View contentView = View.inflate(TargetActivity.this, R.layout.alert_dialog_record_weight, null);
        window.setContentView(contentView);
        // 设置窗口透明背景并居中
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        //关闭按钮
        recordCloseView = contentView.findViewById(R.id.ll_record_close);
        //体重
        recordWeightInput = (EditText) contentView.findViewById(R.id.et_record_weight);
        //单位
        recordUnitView = (TextView) contentView.findViewById(R.id.tv_record_unit);
        //记录日期
        recordDataLayout = (LinearLayout) contentView.findViewById(R.id.ll_record_data);
        //记录日期
        recordDataView = (TextView) contentView.findViewById(R.id.tv_record_data);
        //记录时段
        recordTimeLayout = (LinearLayout) contentView.findViewById(R.id.ll_record_time);
        //记录时段
        recordTimeView = (TextView) contentView.findViewById(R.id.tv_record_time);
        //确定按钮
        recordDefineView = (TextView) contentView.findViewById(R.id.tv_record_define);
        // All four views route to onClick in this activity.
        recordDataLayout.setOnClickListener(this);
        recordTimeLayout.setOnClickListener(this);
        recordDefineView.setOnClickListener(this);
        recordCloseView.setOnClickListener(this);

        recordUnitView.setText(StringUtils.getWeightUnit());
        // Only the close button dismisses the dialog; touches outside it do not.
        recordDialog.setCanceledOnTouchOutside(false);
        //弹出键盘
        DialogUtils.showKeyboard(recordWeightInput);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_record_data:
                datePicker.show();
                break;
            case R.id.ll_record_time:
                timeSlotPicker.show();
                break;
            case R.id.tv_record_define:
                String content = recordWeightInput.getText().toString();
                // The label text, not only the picker value, becomes recordDate, so whatever the
                // label shows is used as the date.
                recordDate = recordDataView.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    AppUtils.showToast(TargetActivity.this, AppUtils.getString(R.string.weight_information_null));
                    return;
                }
                // A time must have been picked; the date may stay empty and then falls back to
                // today.
                if (TextUtils.isEmpty(recordTimeSlot)) {
                    AppUtils.showToast(TargetActivity.this, AppUtils.getString(R.string.weight_time_null));
                    return;
                }
                // Float.valueOf rejects non-numeric text, which aborts with an error toast.
                try {
                    recordWeight = Float.valueOf(content);
                } catch (NumberFormatException e) {
                    AppUtils.showToast(TargetActivity.this, AppUtils.getString(R.string.weight_information_error));
                    return;
                }
                // Converts to kilograms before the range check. For example, 300 in 斤 becomes 150
                // and passes, while 400 becomes 200 and fails the 5..180 limit.
                if (StringUtils.getWeightUnit().equals("斤")) {
                    recordWeight = recordWeight / 2;
                }
                //小于5和大于180公斤
                if (recordWeight < 5 || recordWeight > 180) {
                    AppUtils.showToast(TargetActivity.this, AppUtils.getString(R.string.weight_information_error));
                    return;
                }
                // The dialog is dismissed inside saveRecordedWeight, and only when the record is
                // new.
                saveRecordedWeight();
                break;
            case R.id.ll_record_close:
                if (recordDialog != null) {
                    recordDialog.dismiss();
                }
                break;

        }
    }

    /**
     * Handles the page's own bound views; each tap on the record button builds a fresh dialog that
     * replaces recordDialog.
     */
    @OnClick({R.id.ll_back, R.id.tv_measure_supplement, R.id.tv_record_weight, R.id.tv_submit})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_measure_supplement:
                // 立即停用该按钮，防止多次点击
                tv_measure_supplement.setEnabled(false);
                startActivity(new Intent(this, MeasureWeightActivity.class));
                addToStack();
                break;
            case R.id.tv_record_weight:
                showRecordWeightDialog();
                break;
            case R.id.tv_submit:
                submitPlan();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the measure button, which is disabled when tapped, once the user returns to
        // this screen.
        tv_measure_supplement.setEnabled(true);
    }

    /**
     * 上传体重信息
     */
    private void uploadWeightRecords(List<WeightInformationModel> addWeightInfoList) {
        // Serializes the records as one JSON string. On code 200, each identifier the server lists
        // as added marks its local row uploaded, and identifiers with no local row are skipped.
        // Other codes, null bodies and failures leave isUpload at 0 and skip the refresh.
        String weightInfo = gson.toJson(addWeightInfoList);
        retrofit2.Call<BaseResponse> baseResponseCall = ApiClient.getService().uploadWeightInformation(token, apiKey, weightInfo);
        baseResponseCall.enqueue(new retrofit2.Callback<BaseResponse>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse body = response.body();
                Logger.error(logTag + ",上传体重信息：" + body);
                if (body != null) {
                    if (body.getCode() == 200) {
                        // data is round-tripped through JSON to map the generic payload onto
                        // UploadWeightInfo.
                        UploadWeightInfo uploadInfo = gson.fromJson(gson.toJson(body.getData()), UploadWeightInfo.class);
                        if (uploadInfo != null) {
                            //成功返回的唯一标识
                            List<String> addSuccessUniqueList = uploadInfo.getAddSuccessUniqueList();
                            if (addSuccessUniqueList != null && addSuccessUniqueList.size() > 0) {
                                for (String uniqueIdentification : addSuccessUniqueList) {
                                    WeightInformationModel weightInfoModel = weightInformationDao.queryBuilder().where(WeightInformationModelDao.Properties.UniqueIdentification.eq(uniqueIdentification)).build().unique();
                                    if (weightInfoModel != null) {
                                        weightInfoModel.setIsUpload(1);
                                        weightInformationDao.update(weightInfoModel);
                                    }
                                }
                            }
                        }
                        // Reloads current weight and scale range from prefs, which saveRecordedWeight
                        // has just updated.
                        showWeightInfo();
                    }
                }

            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponse> call, Throwable t) {
                Logger.error(logTag + ",上传体重信息错误：" + t.getMessage());
            }
        });

    }

    /**
     * 记录体重信息
     */
    private void saveRecordedWeight() {
        /********************************本次更新数据*******************************/
        WeightInformationModel addWeightModel = new WeightInformationModel();
        // Builds a record from recordWeight, recordDate and recordTimeSlot plus height and gender.
        // It inserts the record unless one with the same identifier exists, updates the per-day
        // average when isCal is 0, stores the newest values in preferences, then uploads or
        // refreshes.
        addWeightModel.setUid(uid);
        String createDate = TimeUtils.formatDateTime(System.currentTimeMillis());
        //体重
        addWeightModel.setCurrentWeight(recordWeight);
        if (TextUtils.isEmpty(recordDate)) {
            recordDate = TimeUtils.formatDate(System.currentTimeMillis());
        }
        // With a picked slot, the record time is recordDate plus that slot, e.g. recordDate + "
        // 07:00:00"; otherwise the current date and time stay.
        if (!TextUtils.isEmpty(recordTimeSlot)) {
            createDate = recordDate + " " + recordTimeSlot;
        }
        // This one timestamp feeds the record's time, its time-slot label and its unique
        // identifier.
        long currentTime = TimeUtils.parseDateTime(createDate);
        //创建日期
        addWeightModel.setCreateDate(createDate);
        //创建日期时间戳
        addWeightModel.setCreateDateTime(currentTime);
        //时段
        addWeightModel.setTimeSlot(TimeUtils.getDayPeriod(currentTime));
        //补充量
        addWeightModel.setSupplement(-1);
        //计算正常体重范围
        BigDecimal minBmi = new BigDecimal("18.5");
        BigDecimal height1 = new BigDecimal(height);
        BigDecimal height2 = new BigDecimal(height);
        BigDecimal hundred = new BigDecimal(100);
        // Squares height in cm and divides twice by 100 to get square metres at two decimals.
        // Example: height 170 gives 28900, then 289.00, then 2.89; 18.5 × 2.89 = 53.465 → 53.5 and
        // 24 × 2.89 = 69.36 → 69.4, stored as "53.5~69.4". A height of 0 gives "0.0~0.0".
        BigDecimal last = height1.multiply(height2).divide(hundred, 2, BigDecimal.ROUND_CEILING)
                .divide(hundred, 2, BigDecimal.ROUND_HALF_UP);
        BigDecimal minNbw = minBmi.multiply(last).setScale(1, BigDecimal.ROUND_HALF_UP);
        BigDecimal maxBmi = new BigDecimal("24");
        BigDecimal maxNbw = maxBmi.multiply(last).setScale(1, BigDecimal.ROUND_HALF_UP);
        addWeightModel.setNbw(minNbw + "~" + maxNbw);
        //根据创建时间戳+用户生成唯一标识
        addWeightModel.setUniqueIdentification(StringUtils.buildUniqueIdentification(TimeUtils.parseDateTime(createDate), uid));
        // The isCal flag from preferences is copied onto the record, and further down it decides
        // whether the daily history is updated.
        int isCal = PrefsUtils.getInt(TargetActivity.this, "isCal" + uid, 0);
        addWeightModel.setIsCal(isCal);
        addWeightModel.setIsUpload(0);
        addWeightModel.setHide(0);
        //设置身高
        addWeightModel.setHeight((double) height);
        //设置性别
        addWeightModel.setGender(gender);
        //计算bmi
        if (height > 0) {
            // Skipped for height 0 to avoid dividing by zero, which leaves BMI unset. For example,
            // 65 kg at 170 cm gives 65 / 2.89 ≈ 22.49.
            addWeightModel.setBmi(recordWeight / ((height / 100.0) * (height / 100.0)));
        }
        //计算梦想体重
        addWeightModel.setDreamWeight((height / 100.0) * 22 * (height / 100.0));
        /********************************本次更新数据*******************************/
        //添加判断是重量信息否存在、存在提示添加失败、不存在添加数据
        WeightInformationModel model = weightInformationDao.queryBuilder().where(WeightInformationModelDao.Properties.UniqueIdentification.eq(addWeightModel.getUniqueIdentification())).build().unique();
        //判读体重是否存在
        if (model == null) {
            // The identifier is built from the record's timestamp and uid, so a second record at
            // the same date and slot finds this row and goes to the error toast. The id is nulled
            // so the database assigns a new one.
            addWeightModel.setId(null);
            weightInformationDao.insert(addWeightModel);
            //isCal为0时更新历史体重数据
            if (isCal == 0) {
                //创建日期
                String historyCreateDate = addWeightModel.getCreateDate().substring(0, 10);
                // One history row per user per date, keyed by the first ten characters of
                // createDate.
                WeightHistoryModel historyModel = weightHistoryDao.queryBuilder().where(WeightHistoryModelDao.Properties.CreateDate.eq(historyCreateDate), WeightHistoryModelDao.Properties.Uid.eq(uid)).build().unique();
                //查询历史体重数据是否存在、不存在插入数据、存在则更新均值
                if (historyModel == null) {
                    WeightHistoryModel weightHistoryModel = new WeightHistoryModel();
                    //用户ID
                    weightHistoryModel.setUid(uid);
                    //创建日期
                    weightHistoryModel.setCreateDate(historyCreateDate);
                    //平均体重
                    weightHistoryModel.setAverageWeight(addWeightModel.getCurrentWeight());
                    //称重次数
                    weightHistoryModel.setWeighingTimes(1);
                    weightHistoryModel.setId(null);
                    weightHistoryDao.insert(weightHistoryModel);
                } else {
                    //称重次数
                    int weighingTimes = historyModel.getWeighingTimes();
                    //平均体重
                    double averageWeight = historyModel.getAverageWeight();
                    // Rebuilds the running total from the mean and the count before adding the new
                    // weight: a mean of 60 over 2 weighings plus 63 gives 183 / 3 = 61.
                    double totalWeight = averageWeight * weighingTimes;
                    totalWeight = totalWeight + addWeightModel.getCurrentWeight();
                    //称重次数
                    weighingTimes = weighingTimes + 1;
                    //更新体重均值
                    double newAverageWeight = totalWeight / weighingTimes;
                    historyModel.setWeighingTimes(weighingTimes);
                    historyModel.setAverageWeight(newAverageWeight);
                    weightHistoryDao.update(historyModel);
                }

            }
            //保存体重
            if (addWeightModel.getCurrentWeight() > 0) {
                // Each value is stored only when positive or non-empty, so a height of 0 keeps the
                // older dream weight and BMI; showWeightInfo reads these keys.
                PrefsUtils.putString(TargetActivity.this, "WeightKey" + uid, StringUtils.formatDecimal(String.valueOf(addWeightModel.getCurrentWeight())));
            }
            //梦想体重
            if (addWeightModel.getDrearmWeight() > 0) {
                // For height 170 the dream weight stored here is 1.7 × 22 × 1.7 = 63.58.
                PrefsUtils.putString(TargetActivity.this, "DreamWeightKey" + uid, StringUtils.formatDecimal(String.valueOf(addWeightModel.getDrearmWeight())));
            }
            //bmi
            if (addWeightModel.getBmi() > 0.0) {
                PrefsUtils.putFloat(TargetActivity.this, "BmiKey" + uid, (float) addWeightModel.getBmi());
            }
            if (!TextUtils.isEmpty(addWeightModel.getNbw())) {
                PrefsUtils.putString(TargetActivity.this, "NbwDreamWeightKey" + uid, addWeightModel.getNbw());
            }

            if (recordDialog != null) {
                recordDialog.dismiss();
            }
            // Online, only the new record is uploaded, and the page refreshes on success. Offline,
            // the page refreshes at once and the record keeps isUpload 0.
            if (AppUtils.isNetworkConnected(TargetActivity.this)) {
                List<WeightInformationModel> addWeightInfoList = new ArrayList<>();
                addWeightInfoList.add(addWeightModel);
                uploadWeightRecords(addWeightInfoList);
            } else {
                showWeightInfo();
            }
        } else {
            // Reached when the identifier already exists; the dialog stays open so the user can
            // change the date or time.
            AppUtils.showToast(TargetActivity.this, AppUtils.getString(R.string.record_error));
        }
    }

    /**
     * 提交计划
     */
    private void submitPlan() {
        // The start is today's local midnight and the end date lies planDays later; adding to
        // DAY_OF_WEEK rolls across week and month boundaries like adding days, so 30 gives the
        // date 30 days ahead.
        Calendar defaultCalendar = Calendar.getInstance();
        defaultCalendar.set(Calendar.HOUR_OF_DAY, 0);
        defaultCalendar.set(Calendar.MINUTE, 0);
        defaultCalendar.set(Calendar.SECOND, 0);
        defaultCalendar.set(Calendar.MILLISECOND, 0);
        long startCurrentTime = defaultCalendar.getTimeInMillis();
        String startTime = TimeUtils.formatDate(startCurrentTime);
        //向后推算预计时间
        defaultCalendar.add(Calendar.DAY_OF_WEEK, planDays);
        String endTime = TimeUtils.formatDate(defaultCalendar.getTimeInMillis());
        // An existing plan keeps its start weight and start time; only the target, end, type,
        // weekly change, length, direction and actual gain change.
        if (targetModel != null) {
            //选择的目标天数小于目前已执行天数
            int days = TimeUtils.daysBetween(System.currentTimeMillis(), targetModel.getStartingTimeInter());
            // Rejects a length that is not greater than the days counted between now and the
            // plan's start.
            if (days >= planDays) {
                AppUtils.showToast(TargetActivity.this, AppUtils.getString(R.string.target_days_error));
                return;
            }
            if (calculateWeeklyChange(targetModel.getStartWeight())) return;
            //目标体重
            targetModel.setTargetWeight(targetWeight);
            //结束时间
            targetModel.setEndTime(endTime);
            //计划类型
            targetModel.setPlanType(planType);
            //计划周增重量
            targetModel.setPlannedWeeklyWeightChange(weeklyChange);
            //进行多少天
            targetModel.setProgressDay(planDays);
            //增重总量
            double actualWeightGain;
            // Measured against averageWeight in the direction that calculateWeeklyChange just set.
            // For example, losing from 80 with an average of 77 gives 3, and gaining from 60 with
            // an average of 62 gives 2.
            if (gainDirection == 0) {
                actualWeightGain = targetModel.getStartWeight() - averageWeight;
            } else {
                actualWeightGain = averageWeight - targetModel.getStartWeight();
            }
            //增重方向
            targetModel.setWeightGl(gainDirection);
            //实际增重量
            targetModel.setActualWeightGain(actualWeightGain);
            boolean networkConnected = AppUtils.isNetworkConnected(TargetActivity.this);
            // The local row is updated before any request, so it holds the change whether or not
            // the server call succeeds.
            targetDao.update(targetModel);
            if (networkConnected) {
                modifyTargetPlan();
            } else {
                Intent intent = new Intent(TargetActivity.this, TargetGenerateActivity.class);
                intent.putExtra("targetModelId", targetModel.getServiceId());
                AppUtils.startActivitySafely(intent);
                TargetActivity.this.finish();
            }
        } else {
            // A new plan starts from currentWeight at today's midnight, flagged 1 and not yet
            // uploaded; its identifier is built from that midnight and uid.
            if (calculateWeeklyChange(currentWeight)) return;
            targetModel = new TargetModel();
            targetModel.setTargetWeight(targetWeight);
            targetModel.setStartWeight(currentWeight);
            targetModel.setEndTime(endTime);
            targetModel.setStartingTime(startTime);
            targetModel.setFlag(1);
            targetModel.setPlanType(planType);
            targetModel.setPlannedWeeklyWeightChange(weeklyChange);
            targetModel.setProgressDay(planDays);
            targetModel.setStartingTimeInter(startCurrentTime);
            targetModel.setUid(uid);
            targetModel.setUniqueIdentification(StringUtils.buildUniqueIdentification(startCurrentTime, uid));
            targetModel.setWeightGl(gainDirection);
            targetModel.setIsUpload(0);
            targetDao.insert(targetModel);
            if (AppUtils.isNetworkConnected(TargetActivity.this)) {
                List<TargetModel> targetModels = new ArrayList<>();
                targetModels.add(targetModel);
                uploadTargetPlans(targetModels);
            } else {
                Intent intent = new Intent(TargetActivity.this, TargetGenerateActivity.class);
                intent.putExtra("targetModelId", targetModel.getServiceId());
                AppUtils.startActivitySafely(intent);
                TargetActivity.this.finish();
            }
        }


    }

    /**
     * 上传目标计划
     */
    private void uploadTargetPlans(List<TargetModel> addTargetModels) {
        // Sends the new plan as a JSON array; on code 200 each returned identifier marks its local
        // plan uploaded. Every response and every failure then opens TargetGenerateActivity with
        // the plan's service id and finishes, so a plan that did not upload stays at isUpload 0.
        loadingDialog.show();
        String targetInfo = gson.toJson(addTargetModels);
        retrofit2.Call<BaseResponse> baseResponseCall = ApiClient.getService().uploadTargetPlans(token, apiKey, targetInfo);
        baseResponseCall.enqueue(new retrofit2.Callback<BaseResponse>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponse> call, Response<BaseResponse> response) {
                loadingDialog.dismiss();
                BaseResponse body = response.body();
                Logger.error(logTag + ",上传目标计划：" + body);
                if (body != null) {
                    if (body.getCode() == 200) {
                        UploadWeightInfo uploadInfo = gson.fromJson(gson.toJson(body.getData()), UploadWeightInfo.class);
                        if (uploadInfo != null) {
                            //成功则返回唯一标识
                            List<String> addSuccessUniqueList = uploadInfo.getAddSuccessUniqueList();
                            if (addSuccessUniqueList != null && addSuccessUniqueList.size() > 0) {
                                for (String uniqueIdentification : addSuccessUniqueList) {
                                    TargetModel addTargetModel = targetDao.queryBuilder().where(TargetModelDao.Properties.UniqueIdentification.eq(uniqueIdentification)).build().unique();
                                    if (addTargetModel != null) {
                                        addTargetModel.setIsUpload(1);
                                        targetDao.update(addTargetModel);
                                    }
                                }
                            }
                        }
                    }
                }
                Intent intent = new Intent(TargetActivity.this, TargetGenerateActivity.class);
                intent.putExtra("targetModelId", targetModel.getServiceId());
                AppUtils.startActivitySafely(intent);
                TargetActivity.this.finish();
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponse> call, Throwable t) {
                loadingDialog.dismiss();
                Logger.error(logTag + ",上传目标计划错误：" + t.getMessage());
                Intent intent = new Intent(TargetActivity.this, TargetGenerateActivity.class);
                intent.putExtra("targetModelId", targetModel.getServiceId());
                AppUtils.startActivitySafely(intent);
                TargetActivity.this.finish();
            }
        });

    }

    /**
     * 计算方案：增减方向、每周变化量及计划类型
     */
    private boolean calculateWeeklyChange(double fastestTimeWeight) {
        //是否增重
        if (targetWeight > fastestTimeWeight) {
            // Direction compares targetWeight with the given base, and equal weights count as a
            // loss with direction 0. StringUtils.calculateWeeklyRate receives the larger weight
            // first, then the smaller, then planDays.
            gainDirection = 1;
            //增重
            weeklyChange = StringUtils.calculateWeeklyRate(targetWeight, fastestTimeWeight, planDays);
        } else {
            gainDirection = 0;
            //减重
            weeklyChange = StringUtils.calculateWeeklyRate(fastestTimeWeight, targetWeight, planDays);
        }

        //定义方案
        if (weeklyChange > 0 && weeklyChange <= 0.5) {
            // Example: 0.4 per week gives type 0 and 0.7 gives type 1, while 1.2 or 0 leave
            // planType as it was, which is 0 if never set.
            planType = 0;
        } else if (weeklyChange > 0.5 && weeklyChange <= 0.9) {
            planType = 1;
        }
        // The only return gives false, so the callers' early return is never taken.
        return false;
    }
}
