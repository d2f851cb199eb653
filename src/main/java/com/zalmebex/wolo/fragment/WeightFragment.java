/*
 * Shows the signed-in user's weight dashboard: latest reading and body composition, change since
 * the previous reading, a weekly trend chart, weight-target progress, an advertisement carousel
 * and a rotating slogan line. Each time the fragment becomes visible, onSupportVisible reloads
 * token, uid, childUid, height and gender from preferences, starts a Bluetooth scan and calls
 * applyUnitLabels. applyUnitLabels then loads either the server dashboard (loadHomeData, then
 * checkFirstLogin or applyHomeResponse) or the local greenDAO tables (loadLocalWeightData). Both
 * paths fill the shared fields latestWeight, previousWeight and targetModel, which the refresh and
 * display methods read. A manual entry in the record dialog is saved locally by saveWeightRecord,
 * uploaded by uploadWeights, and then the whole dashboard is reloaded through applyUnitLabels
 * again.
 */
package com.zalmebex.wolo.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.activity.AccountInfoActivity;
import com.zalmebex.wolo.activity.BodyCompositionActivity;
import com.zalmebex.wolo.activity.CompleteInfoActivity;
import com.zalmebex.wolo.activity.LoginActivity;
import com.zalmebex.wolo.activity.MeasureWeightActivity;
import com.zalmebex.wolo.activity.MutiApplication;
import com.zalmebex.wolo.activity.TargetActivity;
import com.zalmebex.wolo.activity.TargetGenerateActivity;
import com.zalmebex.wolo.activity.TargetStateActivity;
import com.zalmebex.wolo.activity.XieYiWebActivity;
import com.zalmebex.wolo.ble.BleManager;
import com.zalmebex.wolo.ble.BleScanCallback;
import com.zalmebex.wolo.ble.EventMsg;
import com.zalmebex.wolo.greendao.gen.TargetModelDao;
import com.zalmebex.wolo.greendao.gen.WeightHistoryModelDao;
import com.zalmebex.wolo.greendao.gen.WeightInformationModelDao;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.model.AdvertisementDetailModel;
import com.zalmebex.wolo.model.TargetModel;
import com.zalmebex.wolo.model.UploadWeightInfo;
import com.zalmebex.wolo.model.WeightHistoryModel;
import com.zalmebex.wolo.model.WeightHomeResponse;
import com.zalmebex.wolo.model.WeightInformationModel;
import com.zalmebex.wolo.model.WeightWeekModel;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.BleDataParser;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.TimeUtils;
import com.zalmebex.wolo.widget.BannerTransformation;
import com.zalmebex.wolo.widget.CircleImageView;
import com.zalmebex.wolo.widget.GlideUrlModel;
import com.zalmebex.wolo.widget.chart.LineChartHelper;
import com.zalmebex.wolo.widget.picker.DatePickerDialog;
import com.zalmebex.wolo.widget.picker.TimePickerDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class WeightFragment extends BaseMainFragment implements View.OnClickListener {

    @BindView(R.id.iv_banner)
    ImageView iv_banner;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.iv_compare)
    ImageView iv_compare;
    @BindView(R.id.tv_complete_title)
    TextView tv_complete_title;
    @BindView(R.id.tv_complete_distance)
    TextView tv_complete_distance;
    @BindView(R.id.tv_complete_show)
    TextView tv_complete_show;
    @BindView(R.id.tv_ideal_1)
    TextView tv_ideal_1;
    @BindView(R.id.iv_compare_1)
    ImageView iv_compare_1;
    @BindView(R.id.tv_compare_2)
    TextView tv_compare_2;
    @BindView(R.id.tv_today_4)
    TextView tv_today_4;
    @BindView(R.id.tv_today_1)
    TextView tv_today_1;
    @BindView(R.id.tv_has_compare)
    TextView tv_has_compare;
    @BindView(R.id.tv_goals_1)
    TextView tv_goals_1;
    @BindView(R.id.tv_goals_3)
    TextView tv_goals_3;
    @BindView(R.id.tv_distance_2)
    TextView tv_distance_2;
    @BindView(R.id.tv_distance_4)
    TextView tv_distance_4;
    @BindView(R.id.tv_has_in_hand)
    TextView tv_has_in_hand;
    @BindView(R.id.tv_beginning_weight)
    TextView tv_beginning_weight;
    @BindView(R.id.tv_beginning_unit)
    TextView tv_beginning_unit;
    @BindView(R.id.tv_change_unit)
    TextView tv_change_unit;
    @BindView(R.id.tv_change_weight)
    TextView tv_change_weight;
    @BindView(R.id.tv_distance_day)
    TextView tv_distance_day;
    @BindView(R.id.tv_bmi)
    TextView tv_bmi;
    @BindView(R.id.tv_fat)
    TextView tv_fat;
    @BindView(R.id.tv_muscle)
    TextView tv_muscle;
    @BindView(R.id.tv_bone_mass)
    TextView tv_bone_mass;
    @BindView(R.id.tv_bone_mass_unit)
    TextView tv_bone_mass_unit;
    @BindView(R.id.tv_muscle_unit)
    TextView tv_muscle_unit;
    @BindView(R.id.tv_fat_unit)
    TextView tv_fat_unit;
    @BindView(R.id.tv_fat_free_weight_unit)
    TextView tv_fat_free_weight_unit;
    @BindView(R.id.tv_water_content_unit)
    TextView tv_water_content_unit;
    @BindView(R.id.tv_protein_unit)
    TextView tv_protein_unit;
    @BindView(R.id.tv_skeletal_muscle_unit)
    TextView tv_skeletal_muscle_unit;
    @BindView(R.id.tv_subcutaneous_fat_unit)
    TextView tv_subcutaneous_fat_unit;
    @BindView(R.id.tv_visceral_fat_grade)
    TextView tv_visceral_fat_grade;
    @BindView(R.id.tv_basal_metabolic_rate)
    TextView tv_basal_metabolic_rate;
    @BindView(R.id.tv_bmi_type)
    TextView tv_bmi_type;
    @BindView(R.id.tv_fat_type)
    TextView tv_fat_type;
    @BindView(R.id.tv_muscle_type)
    TextView tv_muscle_type;
    @BindView(R.id.tv_basal_metabolic_rate_type)
    TextView tv_basal_metabolic_rate_type;
    @BindView(R.id.tv_visceral_fat_grade_type)
    TextView tv_visceral_fat_grade_type;
    @BindView(R.id.tv_bone_mass_type)
    TextView tv_bone_mass_type;
    @BindView(R.id.tv_subcutaneous_fat_type)
    TextView tv_subcutaneous_fat_type;
    @BindView(R.id.tv_water_content_type)
    TextView tv_water_content_type;
    @BindView(R.id.tv_protein_type)
    TextView tv_protein_type;
    @BindView(R.id.tv_skeletal_muscle_type)
    TextView tv_skeletal_muscle_type;
    @BindView(R.id.tv_fat_free_weight)
    TextView tv_fat_free_weight;
    @BindView(R.id.tv_water_content)
    TextView tv_water_content;
    @BindView(R.id.tv_protein)
    TextView tv_protein;
    @BindView(R.id.tv_subcutaneous_fat)
    TextView tv_subcutaneous_fat;
    @BindView(R.id.tv_skeletal_muscle)
    TextView tv_skeletal_muscle;
    @BindView(R.id.tv_body_type)
    TextView tv_body_type;
    @BindView(R.id.tv_trend_unit)
    TextView tv_trend_unit;
    @BindView(R.id.line_chart_view)
    LineChart line_chart_view;
    @BindView(R.id.ll_show_weight_info)
    LinearLayout ll_show_weight_info;
    @BindView(R.id.ll_weight_info_all)
    LinearLayout ll_weight_info_all;
    @BindView(R.id.iv_show_weight_info)
    ImageView iv_show_weight_info;
    @BindView(R.id.ll_current_weight)
    LinearLayout ll_current_weight;
    @BindView(R.id.ll_dream_weight)
    LinearLayout ll_dream_weight;
    @BindView(R.id.ll_historical)
    LinearLayout ll_historical;
    @BindView(R.id.ll_check_detail)
    LinearLayout ll_check_detail;
    @BindView(R.id.tv_add_target)
    TextView tv_add_target;
    @BindView(R.id.tv_add_target1)
    TextView tv_add_target1;
    @BindView(R.id.rl_banner)
    RelativeLayout rl_banner;
    @BindView(R.id.ll_not_complete)
    LinearLayout ll_not_complete;
    @BindView(R.id.ll_has_complete)
    LinearLayout ll_has_complete;
    @BindView(R.id.rl_bmi)
    RelativeLayout rl_bmi;
    @BindView(R.id.rl_fat)
    RelativeLayout rl_fat;
    @BindView(R.id.rl_muscle)
    RelativeLayout rl_muscle;
    @BindView(R.id.rl_basal_metabolic_rate)
    RelativeLayout rl_basal_metabolic_rate;
    @BindView(R.id.rl_visceral_fat_grade)
    RelativeLayout rl_visceral_fat_grade;
    @BindView(R.id.rl_bone_mass)
    RelativeLayout rl_bone_mass;
    @BindView(R.id.rl_fat_free_weight)
    RelativeLayout rl_fat_free_weight;
    @BindView(R.id.rl_water_content)
    RelativeLayout rl_water_content;
    @BindView(R.id.rl_protein)
    RelativeLayout rl_protein;
    @BindView(R.id.rl_subcutaneous_fat)
    RelativeLayout rl_subcutaneous_fat;
    @BindView(R.id.rl_skeletal_muscle)
    RelativeLayout rl_skeletal_muscle;
    @BindView(R.id.rl_body_type)
    RelativeLayout rl_body_type;
    @BindView(R.id.ll_has_weight)
    LinearLayout ll_has_weight;
    @BindView(R.id.ll_no_weight)
    LinearLayout ll_no_weight;
    @BindView(R.id.ll_has_goals)
    LinearLayout ll_has_goals;
    @BindView(R.id.ll_has_not_goals)
    LinearLayout ll_has_not_goals;
    @BindView(R.id.text_switcher)
    TextSwitcher text_switcher;
    @BindView(R.id.v_dot0)
    View v_dot0;
    @BindView(R.id.v_dot1)
    View v_dot1;
    @BindView(R.id.v_dot2)
    View v_dot2;
    @BindView(R.id.v_dot3)
    View v_dot3;
    @BindView(R.id.v_dot4)
    View v_dot4;
    @BindView(R.id.v_dot5)
    View v_dot5;
    @BindView(R.id.cv_head)
    CircleImageView cv_head;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.iv_bmi_change)
    ImageView iv_bmi_change;
    @BindView(R.id.iv_fat_change)
    ImageView iv_fat_change;
    @BindView(R.id.iv_muscle_change)
    ImageView iv_muscle_change;
    @BindView(R.id.iv_basal_metabolic_rate_change)
    ImageView iv_basal_metabolic_rate_change;
    @BindView(R.id.iv_bone_mass_change)
    ImageView iv_bone_mass_change;
    @BindView(R.id.iv_fat_free_weight_change)
    ImageView iv_fat_free_weight_change;
    @BindView(R.id.iv_water_content_change)
    ImageView iv_water_content_change;
    @BindView(R.id.iv_protein_change)
    ImageView iv_protein_change;
    @BindView(R.id.iv_subcutaneous_fat_change)
    ImageView iv_subcutaneous_fat_change;
    @BindView(R.id.iv_skeletal_muscle_change)
    ImageView iv_skeletal_muscle_change;
    @BindView(R.id.tv_nbw)
    TextView tv_nbw;
    @BindView(R.id.tv_compare_3)
    TextView tv_compare_3;
    @BindView(R.id.tv_today_3)
    TextView tv_today_3;
    @BindView(R.id.tv_ideal_3)
    TextView tv_ideal_3;

    /**
     * Position in sloganTexts of the slogan shown last; sloganRunnable advances it and wraps it
     * back to 0.
     */
    private int sloganIndex;
    /**
     * Page the banner pager should show next; BannerAutoScrollTask advances it and onPageSelected
     * sets it to the page the user lands on.
     */
    private int bannerIndex = 0;

    /**
     * Prefix for every Logger.error line written by this fragment.
     */
    private String tag = WeightFragment.class.getSimpleName();
    /**
     * True while the full body-composition block ll_weight_info_all is expanded; toggled by the
     * ll_show_weight_info tap.
     */
    private boolean weightInfoExpanded;
    /**
     * Texts cycled in text_switcher; initViews fills it with only the default string, so the timed
     * rotation starts only if more entries are added.
     */
    private List<String> sloganTexts;
    /**
     * Weight payload extracted from the last scan record by BleDataParser; its fields are cut by
     * position from the end of the string in startBleScan.
     */
    private String bleRawData;
    /**
     * Two-character device code taken from bleRawData; only "01" and "02" open the measurement
     * page.
     */
    private String bleDeviceType;
    /**
     * Weight decoded from the last scan record, kept between callbacks and posted in the sticky
     * EventMsg.
     */
    private BigDecimal bleWeight;
    /**
     * Impedance decoded from the last scan record as a plain integer.
     */
    private int bleImpedance;
    /**
     * Up to two newest non-hidden local records for uid, newest first, filled by
     * loadLocalWeightData.
     */
    private List<WeightInformationModel> recentWeights;
    /**
     * Newest reading shown on the dashboard. It comes from the server response in
     * applyHomeResponse or from recentWeights in loadRecentWeights, and the detail tiles pass it
     * to BodyCompositionActivity.
     */
    private WeightInformationModel latestWeight;
    /**
     * Reading before latestWeight, used only to draw the up and down change indicators.
     */
    private WeightInformationModel previousWeight;
    /**
     * Chart points rebuilt on each chart refresh, one per week day locally or one per non-null
     * server entry.
     */
    private List<Entry> chartEntries;
    private BleManager bleManager;
    private TimePickerDialog timeSlotPicker;
    private TimePickerDialog.TimePickerBuilder timeSlotPickerBuilder;
    private AlertDialog recordDialog;
    private TextView recordDataView;
    private TextView recordConfirmView;
    private LinearLayout recordCloseView;
    private DatePickerDialog.DatePickerBuilder datePickerBuilder;
    private DatePickerDialog datePicker;
    private EditText recordWeightInput;
    private TextView recordTimeView;
    /**
     * Weight unit text from StringUtils.getWeightUnit, refreshed in applyUnitLabels and used in
     * the target-plan messages.
     */
    private String weightUnit;
    /**
     * Banner ImageViews, one per advertisement, in the order the server returned them;
     * BannerPagerAdapter reuses these same views for every page.
     */
    private List<View> bannerViews;
    /**
     * Indicator dots matching bannerViews one to one, for two to six advertisements; left empty
     * for one ad or more than six.
     */
    private List<View> bannerDots;
    /**
     * Main account id derived from the token. It scopes every local query, preference key and new
     * record.
     */
    private String uid;
    /**
     * Weight from the record dialog, already converted out of the halved unit and range-checked
     * before saveWeightRecord reads it.
     */
    private float inputWeight;
    /**
     * Date chosen in the date picker, zero-padded as year-MM-dd; empty means saveWeightRecord uses
     * today.
     */
    private String selectedDate;
    /**
     * Time chosen in the time picker as HH:mm:ss. The confirm button refuses to save while it is
     * empty.
     */
    private String selectedTime;
    private WeightInformationModelDao weightInfoDao;
    private WeightHistoryModelDao weightHistoryDao;
    private LinearLayout recordDataLayout;
    private TextView recordUnitView;
    /**
     * Height read from preferences for uid, 0 when unset; saveWeightRecord uses it for the normal
     * range, BMI and dream weight.
     */
    private int height;
    /**
     * Gender code read from preferences, 0 when unset; 0 selects the female state texts in
     * showLatestDetails.
     */
    private int gender;
    private TargetModelDao targetDao;
    /**
     * Current weight target, either the server one merged with its local row or the newest local
     * one. Its flag selects the in-progress (1), completed (2) or other layout.
     */
    private TargetModel targetModel;
    /**
     * Auth token sent with every request and read again from preferences on each visibility.
     */
    private String token;
    private ImageView bannerImage;
    private String portraitUrl;
    private Gson gson;
    private Dialog loadingDialog;
    /**
     * Dot last highlighted, so onPageSelected can reset it before highlighting the new one.
     */
    private int lastDotIndex = 0;
    private LinearLayout recordTimeLayout;
    /**
     * True between onSupportVisible and onSupportInvisible. Only then may a scan result open
     * MeasureWeightActivity.
     */
    private boolean resumed;
    /**
     * Child account id, or "*" for the main account, sent with every request; checkFirstLogin runs
     * its query only for "*".
     */
    private String childUid;
    /**
     * Set once the slogan rotation has been scheduled; sloganRunnable stops rescheduling itself
     * when it is false.
     */
    private boolean sloganRunning = false;
    /**
     * Gate for BannerAutoScrollTask. A user drag clears it, and message 2 from bannerHandler sets
     * it again.
     */
    private boolean bannerScrolling;
    /**
     * Last successful dashboard response, reused by checkFirstLogin when its own request fails.
     */
    private WeightHomeResponse homeResponse;
    /**
     * Latest current weight, saved by showLatestDetails and used for the distance to the target in
     * refreshTargetPlan.
     */
    private double currentWeight;

    /**
     * Main-thread handler shared by the banner and the slogan. Message 1 moves the pager to
     * bannerIndex; message 2 lets auto-scroll resume after a drag. It also runs the delayed
     * sloganRunnable posts.
     */
    private BaseMainFragment.FragmentHandler bannerHandler = new BaseMainFragment.FragmentHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Runs on the main thread because BannerAutoScrollTask runs on the scheduler
                    // thread and may not touch the ViewPager itself.
                    vp.setCurrentItem(bannerIndex);
                    break;
                case 2:
                    // Sent two seconds after a drag starts, so auto-scroll pauses while the user
                    // swipes and then resumes.
                    bannerScrolling = true;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Prevents a second scheduler when showBanner runs again after each dashboard reload.
     */
    private boolean bannerTimerStarted = false;

    /**
     * Shows the next slogan and reschedules itself every three seconds through
     * scheduleSloganSwitch. With 3 slogans, sloganIndex goes 1, 2, then 3, which shows entry 0 (3
     * % 3) and resets the index to 0.
     */
    private Runnable sloganRunnable = new Runnable() {
        @Override
        public void run() {
            if (!sloganRunning) {
                return;
            }
            sloganIndex++;
            // The modulo keeps the index inside the list; the size check avoids a modulo by zero
            // on an empty list.
            if (sloganTexts.size() > 0) {
                String currentSlogan = sloganTexts.get(sloganIndex % sloganTexts.size());
                text_switcher.setText(currentSlogan);
            }
            if (sloganIndex == sloganTexts.size()) {
                sloganIndex = 0;
            }
            scheduleSloganSwitch();
        }
    };

    /**
     * Request code 11 returning result code 0 (Activity.RESULT_CANCELED) finishes the host
     * activity; every other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11:
                switch (resultCode) {
                    case 0:
                        _mActivity.finish();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Serves the record dialog only: the date and time rows open their pickers, close dismisses,
     * and confirm validates the input before saving.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Checks run in order: empty weight, then missing time, then a number that does not parse.
        // Each shows its own toast and leaves the dialog open.
        if (id == R.id.tv_record_define) {
            String input = recordWeightInput.getText().toString();
            if (TextUtils.isEmpty(input)) {
                AppUtils.showToast(_mActivity, AppUtils.getString(R.string.weight_information_null));
                return;
            }
            if (TextUtils.isEmpty(selectedTime)) {
                AppUtils.showToast(_mActivity, AppUtils.getString(R.string.weight_time_null));
                return;
            }
            try {
                inputWeight = Float.valueOf(input);
            } catch (NumberFormatException e) {
                AppUtils.showToast(_mActivity, AppUtils.getString(R.string.weight_information_error));
                return;
            }
            // In the unit checked here, entries are halved before the range check and storage, so
            // typing 120 stores 60.
            if (StringUtils.getWeightUnit().equals("斤")) {
                inputWeight = inputWeight / 2;
            }
            // Accepts 5 to 180 after conversion. For example, 200 typed in the halved unit becomes
            // 100 and passes, but 400 becomes 200 and is rejected.
            if (inputWeight < 5 || inputWeight > 180) {
                AppUtils.showToast(_mActivity, AppUtils.getString(R.string.weight_information_error));
                return;
            }
            saveWeightRecord();
        } else {
            switch (id) {
                case R.id.ll_record_data:
                    // The pickers are built once in initViews and reused; their listeners write
                    // selectedDate and selectedTime.
                    datePicker.show();
                    break;
                case R.id.ll_record_close:
                    if (recordDialog != null) {
                        recordDialog.dismiss();
                    }
                    break;
                case R.id.ll_record_time:
                    timeSlotPicker.show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * ButterKnife binds these layout ids to onClickView, so any id added here also needs a case in
     * its switch.
     */
    @OnClick({R.id.cv_head, R.id.iv_add, R.id.ll_historical, R.id.ll_show_weight_info,
            R.id.ll_current_weight, R.id.ll_dream_weight, R.id.tv_add_target, R.id.tv_add_target1,
            R.id.ll_check_detail,
            R.id.rl_bmi, R.id.rl_fat, R.id.rl_muscle, R.id.rl_basal_metabolic_rate,
            R.id.rl_visceral_fat_grade, R.id.rl_bone_mass, R.id.rl_fat_free_weight, R.id.rl_water_content, R.id.rl_protein,
            R.id.rl_subcutaneous_fat, R.id.rl_skeletal_muscle, R.id.rl_body_type
    })
    public void onClickView(View view) {
        // Each tile disables itself before launching, so a second tap cannot open a second page;
        // onSupportVisible re-enables them. A tile opens only when its value on latestWeight is
        // positive. The "type" extra by tile: weight rows 0, BMI 1, fat 2, muscle 3, basal
        // metabolic rate 4, visceral fat 5, bone mass 6, fat-free weight 7, water 8, protein 9,
        // subcutaneous fat 10, skeletal muscle 11, body type 12.
        Intent detailIntent = null;
        switch (view.getId()) {
            case R.id.cv_head:
                cv_head.setEnabled(false);
                Intent intent = new Intent(_mActivity, AccountInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_add:
                showRecordDialog();
                break;
            case R.id.ll_historical:
                ((MainFragment) getParentFragment()).showTrendPage(0);
                break;
            case R.id.ll_show_weight_info:
                // Toggles the expanded block and flips the arrow icon; the toggle state lives in
                // weightInfoExpanded.
                if (weightInfoExpanded) {
                    weightInfoExpanded = false;
                    ll_weight_info_all.setVisibility(View.GONE);
                    iv_show_weight_info.setImageResource(R.mipmap.icon_arrowdown);
                } else {
                    weightInfoExpanded = true;
                    ll_weight_info_all.setVisibility(View.VISIBLE);
                    iv_show_weight_info.setImageResource(R.mipmap.icon_arrowup);
                }
                break;
            case R.id.ll_current_weight:
            case R.id.ll_dream_weight:
                // Both the current and dream weight rows open the same page with type 0; both are
                // disabled so neither can open a second copy.
                if (latestWeight != null) {
                    ll_dream_weight.setEnabled(false);
                    ll_current_weight.setEnabled(false);
                    detailIntent = new Intent(_mActivity, BodyCompositionActivity.class);
                    detailIntent.putExtra("type", 0);
                    detailIntent.putExtra("weightInformationModel", latestWeight);
                    AppUtils.startActivitySafely(detailIntent);
                }
                break;
            case R.id.tv_add_target:
            case R.id.tv_add_target1:
                tv_add_target.setEnabled(false);
                tv_add_target1.setEnabled(false);
                // Online, checkNewPlan asks the server whether a plan already exists before
                // TargetActivity opens; offline, TargetActivity opens directly.
                if (AppUtils.isNetworkConnected(_mActivity)) {
                    checkNewPlan();
                } else {
                    Intent targetIntent = new Intent(_mActivity, TargetActivity.class);
                    startActivity(targetIntent);
                }
                break;
            case R.id.ll_check_detail:
                ll_check_detail.setEnabled(false);
                // An in-progress target (flag 1) opens TargetGenerateActivity, any other flag
                // opens TargetStateActivity. Both receive the server id, not the local row id.
                if (targetModel != null) {
                    Intent targetIntent;
                    if (targetModel.getFlag() == 1) {
                        targetIntent = new Intent(_mActivity, TargetGenerateActivity.class);
                    } else {
                        targetIntent = new Intent(_mActivity, TargetStateActivity.class);
                    }
                    targetIntent.putExtra("targetModelId", targetModel.getServiceId());
                    startActivity(targetIntent);
                }
                break;
            // BMI opens whenever a reading exists; the other body tiles below also require their
            // own value to be above 0.
            case R.id.rl_bmi:
                if (latestWeight != null) {
                    rl_bmi.setEnabled(false);
                    detailIntent = new Intent(_mActivity, BodyCompositionActivity.class);
                    detailIntent.putExtra("type", 1);
                    detailIntent.putExtra("weightInformationModel", latestWeight);
                    AppUtils.startActivitySafely(detailIntent);
                }
                break;
            case R.id.rl_fat:
                if (latestWeight != null && latestWeight.getFatWeight() > 0) {
                    rl_fat.setEnabled(false);
                    detailIntent = new Intent(_mActivity, BodyCompositionActivity.class);
                    detailIntent.putExtra("type", 2);
                    detailIntent.putExtra("weightInformationModel", latestWeight);
                    AppUtils.startActivitySafely(detailIntent);
                }
                break;
            case R.id.rl_muscle:
                if (latestWeight != null && latestWeight.getMuscleContent() > 0) {
                    rl_muscle.setEnabled(false);
                    detailIntent = new Intent(_mActivity, BodyCompositionActivity.class);
                    detailIntent.putExtra("type", 3);
                    detailIntent.putExtra("weightInformationModel", latestWeight);
                    AppUtils.startActivitySafely(detailIntent);
                }
                break;
            case R.id.rl_basal_metabolic_rate:
                if (latestWeight != null && latestWeight.getBasalMetabolicRate() > 0) {
                    rl_basal_metabolic_rate.setEnabled(false);
                    detailIntent = new Intent(_mActivity, BodyCompositionActivity.class);
                    detailIntent.putExtra("type", 4);
                    detailIntent.putExtra("weightInformationModel", latestWeight);
                    AppUtils.startActivitySafely(detailIntent);
                }
                break;
            case R.id.rl_bone_mass:
                if (latestWeight != null && latestWeight.getBoneMass() > 0) {
                    rl_bone_mass.setEnabled(false);
                    detailIntent = new Intent(_mActivity, BodyCompositionActivity.class);
                    detailIntent.putExtra("type", 6);
                    detailIntent.putExtra("weightInformationModel", latestWeight);
                    AppUtils.startActivitySafely(detailIntent);
                }
                break;
            case R.id.rl_fat_free_weight:
                if (latestWeight != null && latestWeight.getFfm() > 0) {
                    rl_fat_free_weight.setEnabled(false);
                    detailIntent = new Intent(_mActivity, BodyCompositionActivity.class);
                    detailIntent.putExtra("type", 7);
                    detailIntent.putExtra("weightInformationModel", latestWeight);
                    AppUtils.startActivitySafely(detailIntent);
                }
                break;
            case R.id.rl_protein:
                if (latestWeight != null && latestWeight.getProtein() > 0) {
                    rl_protein.setEnabled(false);
                    detailIntent = new Intent(_mActivity, BodyCompositionActivity.class);
                    detailIntent.putExtra("type", 9);
                    detailIntent.putExtra("weightInformationModel", latestWeight);
                    AppUtils.startActivitySafely(detailIntent);
                }
                break;
            case R.id.rl_water_content:
                if (latestWeight != null && latestWeight.getDew() > 0) {
                    rl_water_content.setEnabled(false);
                    detailIntent = new Intent(_mActivity, BodyCompositionActivity.class);
                    detailIntent.putExtra("type", 8);
                    detailIntent.putExtra("weightInformationModel", latestWeight);
                    AppUtils.startActivitySafely(detailIntent);
                }
                break;
            case R.id.rl_skeletal_muscle:
                if (latestWeight != null && latestWeight.getSkeletalMuscle() > 0) {
                    rl_skeletal_muscle.setEnabled(false);
                    detailIntent = new Intent(_mActivity, BodyCompositionActivity.class);
                    detailIntent.putExtra("type", 11);
                    detailIntent.putExtra("weightInformationModel", latestWeight);
                    AppUtils.startActivitySafely(detailIntent);
                }
                break;
            case R.id.rl_subcutaneous_fat:
                if (latestWeight != null && latestWeight.getSubcutaneousFatVolume() > 0) {
                    rl_subcutaneous_fat.setEnabled(false);
                    detailIntent = new Intent(_mActivity, BodyCompositionActivity.class);
                    detailIntent.putExtra("type", 10);
                    detailIntent.putExtra("weightInformationModel", latestWeight);
                    AppUtils.startActivitySafely(detailIntent);
                }
                break;
            case R.id.rl_visceral_fat_grade:
                if (latestWeight != null && latestWeight.getVisceralFat() > 0) {
                    rl_visceral_fat_grade.setEnabled(false);
                    detailIntent = new Intent(_mActivity, BodyCompositionActivity.class);
                    detailIntent.putExtra("type", 5);
                    detailIntent.putExtra("weightInformationModel", latestWeight);
                    AppUtils.startActivitySafely(detailIntent);
                }
                break;
            case R.id.rl_body_type:
                // Body type needs a non-empty shape that is not the string "0".
                if (latestWeight != null && !TextUtils.isEmpty(latestWeight.getShape()) && !latestWeight.getShape().equals("0")) {
                    rl_body_type.setEnabled(false);
                    detailIntent = new Intent(_mActivity, BodyCompositionActivity.class);
                    detailIntent.putExtra("type", 12);
                    detailIntent.putExtra("weightInformationModel", latestWeight);
                    AppUtils.startActivitySafely(detailIntent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The view is bound before initViews runs, because initViews reads the bound fields for
     * typefaces and the text switcher.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weight, container, false);
        ButterKnife.bind(this, view);
        initViews(view);
        return view;
    }

    /**
     * Stops pending handler work and the banner scheduler, so neither touches views after the
     * fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Passing null removes every pending message and Runnable, including queued slogan
        // switches and pager moves.
        bannerHandler.removeCallbacksAndMessages(null);
        if (bannerScheduler != null) {
            // shutdownNow stops the fixed-rate BannerAutoScrollTask; without it the task would
            // keep firing on its own thread.
            bannerScheduler.shutdownNow();
        }
    }

    // region 首页刷新数据

    /**
     * 显示或隐藏最新体重版块
     */
    private void refreshLatestWeight() {
        // With no reading, the empty section shows and every detail field is reset; otherwise the
        // detail fields are filled from latestWeight.
        if (latestWeight == null) {
            ll_no_weight.setVisibility(View.VISIBLE);
            ll_has_weight.setVisibility(View.GONE);
            showEmptyDetails();
        } else {
            ll_no_weight.setVisibility(View.GONE);
            ll_has_weight.setVisibility(View.VISIBLE);
            showLatestDetails();

            // 体重变化
            double lastWeight = latestWeight.getLastWeight();
            // Compares against the lastWeight stored inside the latest record. A zero or negative
            // value means no comparison is possible.
            if (lastWeight > 0) {
                // The arrow shows the direction and the text shows the magnitude: from 70.0 to
                // 68.5 the down arrow shows with 1.5, while an equal weight hides the arrow and
                // shows 0.
                double changeNum = latestWeight.getCurrentWeight() - lastWeight;
                if (changeNum > 0) {
                    iv_compare_1.setImageResource(R.mipmap.icon_upw);
                    iv_compare_1.setVisibility(View.VISIBLE);
                } else if (changeNum < 0) {
                    iv_compare_1.setImageResource(R.mipmap.icon_downw);
                    changeNum = lastWeight - latestWeight.getCurrentWeight();
                    iv_compare_1.setVisibility(View.VISIBLE);
                } else {
                    iv_compare_1.setVisibility(View.GONE);
                }
                String change = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(changeNum)));
                // The size span covers the last two characters of the formatted change, so the
                // fraction can be drawn at a different size.
                SpannableString changeText = StringUtils.applySizeSpan(change, change.length() - 2, change.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16));
                tv_compare_2.setText(changeText);
                tv_has_compare.setText(AppUtils.getString(R.string.has_compare_data));
            } else {
                tv_has_compare.setText(AppUtils.getString(R.string.not_compare_data));
            }
        }
    }

    /**
     * 显示或隐藏目标计划
     */
    private void refreshTargetPlan() {
        // No target shows the add-target panel and hides the status label.
        if (targetModel == null) {
            ll_has_not_goals.setVisibility(View.VISIBLE);
            ll_has_goals.setVisibility(View.GONE);
            tv_has_in_hand.setVisibility(View.GONE);
        } else {
            tv_has_in_hand.setVisibility(View.VISIBLE);
            ll_has_not_goals.setVisibility(View.GONE);
            ll_has_goals.setVisibility(View.VISIBLE);
            // Only an in-progress target is recalculated, and only when a daily history row exists
            // for uid.
            if (targetModel.getFlag() == 1) {
                // 进行中的计划按最近一天的平均体重重新计算进度，超过结束时间时判定成功或失败
                WeightHistoryModel weightHistoryModel = weightHistoryDao.queryBuilder().where(WeightHistoryModelDao.Properties.Uid.eq(uid)).orderDesc(WeightHistoryModelDao.Properties.CreateDate).limit(1).build().unique();
                if (weightHistoryModel != null) {
                    updateTargetProgress(weightHistoryModel);
                }
            }
            // Checked again because updateTargetProgress may have changed the flag to 2 or 0 once
            // the end time has passed.
            if (targetModel.getFlag() == 1) {
                ll_not_complete.setVisibility(View.VISIBLE);
                ll_has_complete.setVisibility(View.GONE);
                tv_has_in_hand.setText(AppUtils.getString(R.string.have_in_hand));
                tv_has_in_hand.setBackgroundResource(R.drawable.round_light_blue_little_shape);
                tv_goals_1.setText(StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(targetModel.getTargetWeight()))));
                // A weightGl of 0 measures the distance as current minus target, any other value
                // as target minus current; current 72.4 and target 70 give 2.4 for a loss plan.
                if (targetModel.getWeightGl() == 0) {
                    tv_distance_2.setText(StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(currentWeight - targetModel.getTargetWeight()))));
                } else {
                    tv_distance_2.setText(StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(targetModel.getTargetWeight() - currentWeight))));
                }
                tv_change_weight.setText(StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(targetModel.getChangesWeek()))));
                String afterStartingTime = "";
                String afterEndTime = "";
                // Keeps only the first ten characters, the date part, when the stored time is
                // longer; shorter or empty values go to parseDate unchanged.
                if (!TextUtils.isEmpty(targetModel.getStartingTime()) && targetModel.getStartingTime().length() >= 10) {
                    afterStartingTime = targetModel.getStartingTime().substring(0, 10);
                } else {
                    afterStartingTime = targetModel.getStartingTime();
                }
                if (!TextUtils.isEmpty(targetModel.getEndTime()) && targetModel.getEndTime().length() >= 10) {
                    afterEndTime = targetModel.getEndTime().substring(0, 10);
                } else {
                    afterEndTime = targetModel.getEndTime();
                }
                long startingTimeInter = TimeUtils.parseDate(afterStartingTime);
                // The parsed start time is stored on the model because updateTargetProgress counts
                // days from startingTimeInter.
                targetModel.setStartingTimeInter(startingTimeInter);
                // One is subtracted from the TimeUtils.daysBetween result for the end time and
                // now, and negatives are clamped, so 5 shows 4 and 0 or less shows 0.
                long distance = TimeUtils.daysBetween(TimeUtils.parseDate(afterEndTime), System.currentTimeMillis());
                distance = distance - 1;
                distance = distance < 0 ? 0 : distance;
                tv_distance_day.setText(String.valueOf(distance));
            } else if (targetModel.getFlag() == 2) {
                ll_not_complete.setVisibility(View.GONE);
                ll_has_complete.setVisibility(View.VISIBLE);
                iv_compare.setImageResource(R.mipmap.img_fin_plan_110);
                tv_has_in_hand.setText(AppUtils.getString(R.string.has_complete));
                tv_has_in_hand.setBackgroundResource(R.drawable.round_light_orange_little_shape);
                tv_complete_title.setText(AppUtils.getString(R.string.has_complete_goals));
                if (targetModel.getWeightGl() == 0) {
                    tv_complete_distance.setText(String.format(AppUtils.getString(R.string.total_weight_loss), StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(targetModel.getActualWeightGain()))), weightUnit));
                } else {
                    tv_complete_distance.setText(String.format(AppUtils.getString(R.string.total_weight_gain), StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(targetModel.getActualWeightGain()))), weightUnit));
                }
                tv_complete_show.setText((String.format(AppUtils.getString(R.string.the_plan_continues), targetModel.getProgressDay())));
            } else {
                ll_not_complete.setVisibility(View.GONE);
                ll_has_complete.setVisibility(View.VISIBLE);
                iv_compare.setImageResource(R.mipmap.img_unfin_plan_110);
                tv_has_in_hand.setText(AppUtils.getString(R.string.has_not_complete));
                tv_has_in_hand.setBackgroundResource(R.drawable.round_gray_little_shape);
                tv_complete_title.setText(AppUtils.getString(R.string.has_not_complete_goals));
                if (targetModel.getWeightGl() == 0) {
                    double num = 0;
                    // For a start of 75 and a target of 70, the planned loss shown is 5.0.
                    num = targetModel.getStartWeight() - targetModel.getTargetWeight();
                    tv_complete_distance.setText(String.format(AppUtils.getString(R.string.plan_weight_loss), StringUtils.roundOneDecimal(num), weightUnit));
                    tv_complete_show.setText(String.format(AppUtils.getString(R.string.actual_weight_loss_by_time), StringUtils.roundOneDecimal(targetModel.getActualWeightGain()), weightUnit));
                } else {
                    double num = 0;
                    num = targetModel.getTargetWeight() - targetModel.getStartWeight();
                    tv_complete_distance.setText(String.format(AppUtils.getString(R.string.plan_weight_gain), StringUtils.roundOneDecimal(num), weightUnit));
                    tv_complete_show.setText(String.format(AppUtils.getString(R.string.actual_weight_gain_by_time), StringUtils.roundOneDecimal(targetModel.getActualWeightGain()), weightUnit));
                }
            }
        }
    }

    /**
     * 从服务端请求体重信息
     */
    private void loadHomeData() {
        // The loading dialog is dismissed in both callbacks, so it stays up until a response or
        // failure arrives.
        loadingDialog.show();
        ApiClient.getService().getWeightHome(token, childUid, uid)
                .enqueue(new retrofit2.Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        loadingDialog.dismiss();
                        BaseResponse data = response.body();
                        // While the preference isFirstLogin is "1", every outcome except 503 goes
                        // through checkFirstLogin first.
                        String isLogin = PrefsUtils.getString(_mActivity, "isFirstLogin");
                        Logger.error(tag + ",获取服务器体重信息：" + data);
                        if (data != null) {
                            if (data.getCode() == 200) {
                                // data.getData() is a loosely typed object; serialising it back to
                                // JSON and parsing it again gives a typed WeightHomeResponse.
                                homeResponse = gson.fromJson(gson.toJson(data.getData()), WeightHomeResponse.class);
                                if (!TextUtils.isEmpty(isLogin) && isLogin.equals("1")) {
                                    checkFirstLogin();
                                } else {
                                    applyHomeResponse();
                                }
                            } else if (data.getCode() == 503) {
                                resumed = false;
                                Intent intent = new Intent(_mActivity, LoginActivity.class);
                                startActivity(intent);
                                _mActivity.finish();
                            } else {
                                if (!TextUtils.isEmpty(isLogin) && isLogin.equals("1")) {
                                    checkFirstLogin();
                                } else {
                                    loadLocalWeightData();
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(isLogin) && isLogin.equals("1")) {
                                checkFirstLogin();
                            } else {
                                loadLocalWeightData();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        loadingDialog.dismiss();
                        Logger.error(tag + ",获取服务器体重信息错误：" + t.getMessage());
                        String isLogin = PrefsUtils.getString(_mActivity, "isFirstLogin");
                        if (!TextUtils.isEmpty(isLogin) && isLogin.equals("1")) {
                            checkFirstLogin();
                        } else {
                            loadLocalWeightData();
                        }
                    }
                });
    }

    /**
     * 判断是否有新的目标计划
     */
    private void checkNewPlan() {
        ApiClient.getService().queryTargetPlan(token, childUid)
                .enqueue(new retrofit2.Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        // Only tv_add_target1 is re-enabled here; tv_add_target stays disabled
                        // until onSupportVisible.
                        tv_add_target1.setEnabled(true);
                        BaseResponse data = response.body();
                        Logger.error(tag + ",查看是否有新计划：" + data);
                        if (data != null && data.getCode() == 200) {
                            // The body's data is re-parsed as a HashMap. Gson reads JSON numbers
                            // in an untyped map as Double, hence the double cast of flag.
                            HashMap hashMap = gson.fromJson(gson.toJson(data.getData()), HashMap.class);
                            if (hashMap != null) {
                                double flag = (double) hashMap.get("flag");
                                // A flag of 0 means no plan exists yet, so the plan page opens;
                                // any other value only shows a toast.
                                if (flag == 0) {
                                    Intent intent = new Intent(_mActivity, TargetActivity.class);
                                    startActivity(intent);
                                } else {
                                    AppUtils.showToast(_mActivity, AppUtils.getString(R.string.has_goals));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        tv_add_target1.setEnabled(true);
                        Logger.error(tag + ",查看是否有新计划错误：" + t.getMessage());
                    }
                });
    }

    /**
     * 判断是否第一次登陆
     */
    private void checkFirstLogin() {
        // 只有主账户才查看是否第一次登陆
        if (childUid.equals("*")) {
            // The token is reread from preferences so the request uses the value stored most
            // recently.
            token = PrefsUtils.getString(_mActivity, "token");
            ApiClient.getService().queryFirstLogin(token, childUid)
                    .enqueue(new retrofit2.Callback<BaseResponse>() {
                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                            BaseResponse data = response.body();
                            Logger.error(tag + "，获取首次登陆信息：" + data);
                            if (data != null) {
                                if (data.getCode() == 200) {
                                    HashMap hashMap = gson.fromJson(gson.toJson(data.getData()), HashMap.class);
                                    if (hashMap != null) {
                                        String isFirst = (String) hashMap.get("isFirst");
                                        // A value of "1" in isFirst opens CompleteInfoActivity
                                        // with fromMain; any other value shows the dashboard
                                        // already loaded in homeResponse.
                                        if (isFirst.equals("1")) {
                                            Intent intent = new Intent(_mActivity, CompleteInfoActivity.class);
                                            intent.putExtra("fromMain", true);
                                            startActivity(intent);
                                        } else {
                                            applyHomeResponse();
                                        }
                                    }
                                } else {
                                    // A non-200 code only shows a toast, and the dashboard is not
                                    // filled from this path.
                                    AppUtils.showToast(_mActivity, AppUtils.getString(R.string.system_error));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            Logger.error(tag + "，获取首次登陆信息错误：" + t.getMessage());
                            // On failure the saved response is used if there is one, otherwise
                            // local data.
                            if (homeResponse != null) {
                                applyHomeResponse();
                            } else {
                                loadLocalWeightData();
                            }
                        }
                    });
        }
    }

    /**
     * Writes the current unit into every unit label and then reloads the dashboard. Callers use it
     * as the single entry point after visibility, saving or uploading.
     */
    private void applyUnitLabels() {
        weightUnit = StringUtils.getWeightUnit();
        tv_ideal_3.setText(weightUnit);
        tv_today_3.setText(weightUnit);
        tv_trend_unit.setText(weightUnit);
        tv_goals_3.setText(weightUnit);
        tv_distance_4.setText(weightUnit);
        tv_beginning_unit.setText(weightUnit);
        tv_change_unit.setText(weightUnit);
        tv_bone_mass_unit.setText(weightUnit);
        tv_fat_free_weight_unit.setText(weightUnit);
        tv_skeletal_muscle_unit.setText(weightUnit);
        tv_muscle_unit.setText(weightUnit);
        tv_compare_3.setText(weightUnit);
        // Online loads from the server and offline from local tables; both paths end in the same
        // display methods.
        if (AppUtils.isNetworkConnected(_mActivity)) {
            loadHomeData();
        } else {
            loadLocalWeightData();
        }
    }

    /**
     * The Bundle is empty; all state comes from preferences and the database once the fragment is
     * visible.
     */
    public static WeightFragment newInstance() {
        Bundle args = new Bundle();
        WeightFragment fragment = new WeightFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides the nine body-composition change arrows but not the BMI arrow, which callers hide
     * separately when needed.
     */
    private void hideChangeIndicators() {
        iv_fat_change.setVisibility(View.GONE);
        iv_muscle_change.setVisibility(View.GONE);
        iv_basal_metabolic_rate_change.setVisibility(View.GONE);
        iv_bone_mass_change.setVisibility(View.GONE);
        iv_fat_free_weight_change.setVisibility(View.GONE);
        iv_water_content_change.setVisibility(View.GONE);
        iv_protein_change.setVisibility(View.GONE);
        iv_subcutaneous_fat_change.setVisibility(View.GONE);
        iv_skeletal_muscle_change.setVisibility(View.GONE);
    }

    /**
     * Builds a new record from the dialog input, stores it if its unique id is new, updates that
     * day's average, then uploads or reloads. A duplicate id only shows record_error.
     */
    private void saveWeightRecord() {
        WeightInformationModel weightInformationModel = new WeightInformationModel();
        weightInformationModel.setUid(uid);
        // The time defaults to now. When a time was picked it becomes the chosen date (or today)
        // plus that time, as in year-MM-dd HH:mm:ss.
        String currentTime = TimeUtils.formatDateTime(System.currentTimeMillis());
        weightInformationModel.setCurrentWeight(inputWeight);
        String recordDate = selectedDate;
        if (TextUtils.isEmpty(recordDate)) {
            recordDate = TimeUtils.formatDate(System.currentTimeMillis());
        }
        if (!TextUtils.isEmpty(selectedTime)) {
            currentTime = recordDate + " " + selectedTime;
        }
        long dateTime = TimeUtils.parseDateTime(currentTime);
        weightInformationModel.setCreateDate(currentTime);
        weightInformationModel.setCreateDateTime(dateTime);
        // The day period is derived from the final timestamp, so a picked time slot controls it.
        weightInformationModel.setTimeSlot(TimeUtils.getDayPeriod(dateTime));
        weightInformationModel.setSupplement(-1);
        // The normal weight range is 18.5 and 24 times height in metres squared. For 170 cm: 28900
        // / 100 = 289.00, / 100 = 2.89, so 53.465 rounds to 53.5, 69.36 rounds to 69.4, and the
        // text is "53.5~69.4".
        BigDecimal minNbw = new BigDecimal(18.5);
        BigDecimal heightSquaredForMin = new BigDecimal(height);
        heightSquaredForMin = heightSquaredForMin.multiply(heightSquaredForMin).divide(new BigDecimal(100), 2, BigDecimal.ROUND_CEILING).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
        minNbw = minNbw.multiply(heightSquaredForMin);
        minNbw = minNbw.setScale(1, BigDecimal.ROUND_HALF_UP);
        BigDecimal maxNbw = new BigDecimal(24);
        BigDecimal heightSquaredForMax = new BigDecimal(height);
        heightSquaredForMax = heightSquaredForMax.multiply(heightSquaredForMax).divide(new BigDecimal(100), 2, BigDecimal.ROUND_CEILING).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
        maxNbw = maxNbw.multiply(heightSquaredForMax);
        maxNbw = maxNbw.setScale(1, BigDecimal.ROUND_HALF_UP);
        // A height of 0 gives "0.0~0.0", because the squared height is 0.00.
        String nbw = minNbw + "~" + maxNbw;
        weightInformationModel.setNbw(nbw);
        // Built from the parsed timestamp and uid, so two entries for the same user at the same
        // minute and second collide and the second is refused below.
        String uniqueIdentification = StringUtils.buildUniqueIdentification(TimeUtils.parseDateTime(currentTime), uid);
        weightInformationModel.setUniqueIdentification(uniqueIdentification);
        // isCal is a per-user preference defaulting to 0; the daily history is only maintained
        // while it is 0.
        int isCal = PrefsUtils.getInt(_mActivity, "isCal" + uid, 0);
        weightInformationModel.setIsCal(isCal);
        weightInformationModel.setIsUpload(0);
        weightInformationModel.setHide(0);
        weightInformationModel.setHeight((double) height);
        weightInformationModel.setGender(gender);
        // BMI is weight divided by height in metres squared, skipped for height 0: 60 / (1.7 ×
        // 1.7) gives about 20.76.
        if (height > 0) {
            weightInformationModel.setBmi(inputWeight / ((double) height / (double) 100 * ((double) height / (double) 100)));
        }
        // Dream weight is 22 times height in metres squared, so 170 cm gives about 63.58.
        weightInformationModel.setDreamWeight((double) height / (double) 100 * 22 * ((double) height / (double) 100));
        // A row with the same unique id is treated as a duplicate entry; nothing is stored or
        // uploaded.
        WeightInformationModel existWeight = weightInfoDao.queryBuilder().where(WeightInformationModelDao.Properties.UniqueIdentification.eq(weightInformationModel.getUniqueIdentification())).build().unique();
        if (existWeight == null) {
            weightInformationModel.setId(null);
            weightInfoDao.insert(weightInformationModel);
            if (isCal == 0) {
                // The first ten characters of createDate are the date, which keys the one history
                // row per user and day.
                String afterCreateDate = weightInformationModel.getCreateDate().substring(0, 10);
                WeightHistoryModel weightHistoryModel = weightHistoryDao.queryBuilder().where(WeightHistoryModelDao.Properties.CreateDate.eq(afterCreateDate), WeightHistoryModelDao.Properties.Uid.eq(uid)).build().unique();
                if (weightHistoryModel == null) {
                    WeightHistoryModel newHistoryModel = new WeightHistoryModel();
                    newHistoryModel.setUid(uid);
                    newHistoryModel.setCreateDate(afterCreateDate);
                    newHistoryModel.setAverageWeight(weightInformationModel.getCurrentWeight());
                    newHistoryModel.setWeighingTimes(1);
                    newHistoryModel.setId(null);
                    weightHistoryDao.insert(newHistoryModel);
                } else {
                    // Recomputes the mean from count and old mean. Two weighings averaging 60.0
                    // plus a new 61.0 give (120 + 61) / 3 ≈ 60.33 over 3 weighings.
                    int weighingTimes = weightHistoryModel.getWeighingTimes();
                    double averageWeight = weightHistoryModel.getAverageWeight();
                    double weightCount = (double) weighingTimes * averageWeight;
                    weightCount = weightCount + weightInformationModel.getCurrentWeight();
                    weighingTimes = weighingTimes + 1;
                    weightCount = weightCount / (double) weighingTimes;
                    weightHistoryModel.setWeighingTimes(weighingTimes);
                    weightHistoryModel.setAverageWeight(weightCount);
                    weightHistoryDao.update(weightHistoryModel);
                }
            }
            // The dialog closes only after a successful insert, so a duplicate keeps it open with
            // the typed value.
            if (recordDialog != null) {
                recordDialog.dismiss();
            }
            // 判断当前是否有网络，如果有网络就更新数据
            if (AppUtils.isNetworkConnected(_mActivity)) {
                List<WeightInformationModel> weightInformationModels = new ArrayList<WeightInformationModel>();
                weightInformationModels.add(weightInformationModel);
                // Only the new record is uploaded; it is marked uploaded locally only if the
                // server lists its unique id as added.
                uploadWeights(weightInformationModels);
            } else {
                applyUnitLabels();
            }
        } else {
            AppUtils.showToast(_mActivity, AppUtils.getString(R.string.record_error));
        }
    }

    /**
     * 扫描体重秤广播，解析后发送测量事件，并在可见时打开测量页
     */
    private void startBleScan() {
        // The second argument to startScan is passed as true; onDeviceFound fires for every
        // advertisement seen while the scan runs.
        bleManager.startScan(new BleScanCallback() {
            @Override
            public void onDeviceFound(BluetoothDevice device, byte[] scanRecord, int rssi) {
                // Advertisements at -100 dBm or weaker are ignored.
                if (rssi > -100) {
                    bleRawData = BleDataParser.parse(scanRecord).getWeightData();
                    // At least 16 characters are needed because the header is the first 16 and the
                    // fields are cut at fixed offsets from the end.
                    if (!TextUtils.isEmpty(bleRawData) && bleRawData.length() >= 16) {
                        // From the end: characters 14 to 12 before the end hold the device code,
                        // 12 to 8 the weight, 8 to 4 the impedance; the last four are not read.
                        bleDeviceType = bleRawData.substring(bleRawData.length() - 14, bleRawData.length() - 12);
                        String weightHex = bleRawData.substring(bleRawData.length() - 12, bleRawData.length() - 8);
                        String impedanceHex = bleRawData.substring(bleRawData.length() - 8, bleRawData.length() - 4);
                        String dataHead = bleRawData.substring(0, 16);
                        if (!TextUtils.isEmpty(weightHex)) {
                            int weightValue = Integer.parseInt(weightHex, 16);
                            // Raw value × 10 / 1000, rounded up to one decimal: 6000 becomes 60.0
                            // and 6001 becomes 60.01, rounded up to 60.1.
                            bleWeight = new BigDecimal(weightValue * 10).divide(new BigDecimal(1000), 1, BigDecimal.ROUND_CEILING);
                        }
                        if (!TextUtils.isEmpty(impedanceHex)) {
                            int impedanceValue = Integer.parseInt(impedanceHex, 16);
                            bleImpedance = impedanceValue;
                        }
                        EventMsg eventMsg = new EventMsg();
                        eventMsg.setCode(bleDeviceType);
                        eventMsg.setWeight(bleWeight);
                        eventMsg.setImpedance(bleImpedance);
                        eventMsg.setBodyEquipmentInformation(dataHead);
                        // Posted sticky so a subscriber that registers later, such as a freshly
                        // opened measurement page, still receives the last reading.
                        EventBus.getDefault().postSticky(eventMsg);
                        // The measurement page opens only while the fragment is added and resumed,
                        // and only for device types "01" and "02". resumed is set in
                        // onSupportVisible and cleared in onSupportInvisible and on a 503
                        // response.
                        if (isAdded()
                                && (bleDeviceType.equals("01") || bleDeviceType.equals("02"))
                                && resumed) {
                            Intent intent = new Intent(_mActivity, MeasureWeightActivity.class);
                            // REORDER_TO_FRONT brings an existing measurement page forward, so
                            // repeated advertisements do not stack new copies.
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        }
                    }
                }
            }
        }, true);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Scanning runs only while visible; onSupportInvisible stops it.
        startBleScan();
        resumed = true;

        // Re-enables every tile that onClickView or the target buttons disabled before opening
        // another page.
        ll_check_detail.setEnabled(true);
        tv_add_target.setEnabled(true);
        tv_add_target1.setEnabled(true);
        cv_head.setEnabled(true);
        rl_bmi.setEnabled(true);
        rl_fat.setEnabled(true);
        rl_muscle.setEnabled(true);
        rl_basal_metabolic_rate.setEnabled(true);
        rl_visceral_fat_grade.setEnabled(true);
        rl_bone_mass.setEnabled(true);
        rl_fat_free_weight.setEnabled(true);
        rl_water_content.setEnabled(true);
        rl_protein.setEnabled(true);
        rl_subcutaneous_fat.setEnabled(true);
        rl_skeletal_muscle.setEnabled(true);
        rl_body_type.setEnabled(true);
        ll_dream_weight.setEnabled(true);
        ll_current_weight.setEnabled(true);

        token = PrefsUtils.getString(_mActivity, "token");
        String lastUid = PrefsUtils.getString(_mActivity, "LastChildUidStr");
        // A stored child id other than "*" puts the fragment in child mode; otherwise the main
        // account "*" is stored.
        if (!TextUtils.isEmpty(lastUid) && !lastUid.equals("*")) {
            PrefsUtils.putString(_mActivity, "ChildUidStr", lastUid);
            PrefsUtils.putString(_mActivity, "LastChildUidStr", lastUid);
            PrefsUtils.putBoolean(_mActivity, "IsChildUid", true);
        } else {
            PrefsUtils.putBoolean(_mActivity, "IsChildUid", false);
            PrefsUtils.putString(_mActivity, "ChildUidStr", "*");
        }
        // Read back after the preferences above are written, so childUid matches the mode just
        // chosen.
        childUid = StringUtils.getChildUid();
        uid = StringUtils.getUidFromToken(token);
        // Height and gender are stored per user id and default to 0 when never set.
        height = PrefsUtils.getInt(_mActivity, "HeightKey" + uid, 0);
        gender = PrefsUtils.getInt(_mActivity, "SexKey" + uid, 0);
        // The portrait key uses the child id in child mode and the main uid otherwise; with no URL
        // the current image stays.
        if (childUid.equals("*")) {
            portraitUrl = PrefsUtils.getString(_mActivity, "PortraitKey" + uid);
        } else {
            portraitUrl = PrefsUtils.getString(_mActivity, "PortraitKey" + childUid);
        }
        if (!TextUtils.isEmpty(portraitUrl)) {
            com.bumptech.glide.DrawableTypeRequest load = Glide.with(_mActivity).load(new GlideUrlModel(portraitUrl));
            load.placeholder(R.mipmap.mine_default);
            load.into(cv_head);
        }

        // Reloads units and then all dashboard data on every visibility.
        applyUnitLabels();
    }

    /**
     * Stops the scan and clears resumed, so no scan result opens the measurement page while
     * hidden.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        bleManager.stopScan();
        resumed = false;
    }

    /**
     * Creates a new dialog on each call and replaces its window content after show(). The views
     * found here come from that second inflated layout, which is the one on screen.
     */
    public void showRecordDialog() {
        recordDialog = new AlertDialog.Builder(_mActivity).create();
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.alert_dialog_record_weight, null);
        recordDialog.setView(dialogView);
        recordDialog.show();
        Window window = recordDialog.getWindow();
        View dialog = View.inflate(_mActivity, R.layout.alert_dialog_record_weight, null);
        window.setContentView(dialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        recordCloseView = (LinearLayout) dialog.findViewById(R.id.ll_record_close);
        recordWeightInput = (EditText) dialog.findViewById(R.id.et_record_weight);
        recordUnitView = (TextView) dialog.findViewById(R.id.tv_record_unit);
        recordDataLayout = (LinearLayout) dialog.findViewById(R.id.ll_record_data);
        recordDataView = (TextView) dialog.findViewById(R.id.tv_record_data);
        recordTimeLayout = (LinearLayout) dialog.findViewById(R.id.ll_record_time);
        recordTimeView = (TextView) dialog.findViewById(R.id.tv_record_time);
        recordConfirmView = (TextView) dialog.findViewById(R.id.tv_record_define);
        // All four views send clicks to this fragment's onClick, which tells them apart by id.
        recordDataLayout.setOnClickListener(this);
        recordTimeLayout.setOnClickListener(this);
        recordConfirmView.setOnClickListener(this);
        recordCloseView.setOnClickListener(this);
        recordUnitView.setText(StringUtils.getWeightUnit());
        // Touching outside does not close the dialog; only the close row or a successful save
        // does.
        recordDialog.setCanceledOnTouchOutside(false);
        DialogUtils.showKeyboard(recordWeightInput);
    }

    /**
     * Runs only with more than one slogan. Existing posts are removed first, so repeated calls
     * keep a single pending switch three seconds out.
     */
    public void scheduleSloganSwitch() {
        if (sloganTexts.size() > 1) {
            bannerHandler.removeCallbacks(sloganRunnable);
            sloganRunning = true;
            bannerHandler.postDelayed(sloganRunnable, 3000);
        }
    }

    /**
     * 开启轮播图滑动
     */
    public void startBannerAutoScroll() {
        bannerScrolling = true;
        // A new single-thread scheduler runs the task first after 1 s and then every 5 s; the
        // bannerTimerStarted check in showBanner keeps this to one per fragment.
        bannerScheduler = Executors.newSingleThreadScheduledExecutor();
        bannerScheduler.scheduleAtFixedRate(new BannerAutoScrollTask(), 1, 5, TimeUnit.SECONDS);
    }


    /**
     * 上传数据至服务器
     */
    private void uploadWeights(List<WeightInformationModel> uploadList) {
        String uploadJson = gson.toJson(uploadList);
        ApiClient.getService().uploadWeightInformation(token, childUid, uploadJson)
                .enqueue(new retrofit2.Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        BaseResponse data = response.body();
                        Logger.error(tag + ",上传体重信息：" + data);
                        if (data != null && data.getCode() == 200) {
                            UploadWeightInfo uploadWeightInfo = gson.fromJson(gson.toJson(data.getData()), UploadWeightInfo.class);
                            if (uploadWeightInfo != null) {
                                // Only ids named in the response are marked with isUpload 1; all
                                // other records keep 0.
                                List<String> addSuccessUniqueList = uploadWeightInfo.getAddSuccessUniqueList();
                                if (addSuccessUniqueList != null && addSuccessUniqueList.size() > 0) {
                                    for (String item : addSuccessUniqueList) {
                                        WeightInformationModel uploadWeight = weightInfoDao.queryBuilder().where(WeightInformationModelDao.Properties.UniqueIdentification.eq(item)).build().unique();
                                        if (uploadWeight != null) {
                                            uploadWeight.setIsUpload(1);
                                            weightInfoDao.update(uploadWeight);
                                        }
                                    }
                                }
                            }
                            applyUnitLabels();
                        } else {
                            loadLocalWeightData();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        Logger.error(tag + ",上传体重信息错误：" + t.getMessage());
                        loadLocalWeightData();
                    }
                });
    }

    /**
     * Builds the trend from server entries. A null entry adds no point but an empty label, so
     * later points keep their day position on the axis.
     */
    private void drawWeekTrend(List<WeightWeekModel> remoteList) {
        chartEntries = new ArrayList<Entry>();
        double weightTemp = 0;
        List labels = new ArrayList<>();
        for (int i = 0; i < remoteList.size(); i++) {
            WeightWeekModel weightWeekModel = remoteList.get(i);
            if (weightWeekModel != null) {
                // Points are rounded to one decimal before charting, so 68.46 plots as 68.5.
                chartEntries.add(new Entry(i, (float) StringUtils.roundOneDecimal(weightWeekModel.getWeight())));
                if (weightTemp == 0) {
                    weightTemp = StringUtils.roundOneDecimal(weightWeekModel.getWeight());
                }
                labels.add(weightWeekModel.getDates());
            } else {
                labels.add("");
            }
        }
        new LineChartHelper(line_chart_view, chartEntries, labels, AppUtils.getString(R.string.weight_show), "", 0, AppUtils.getColor(R.color.background_orange), AppUtils.getString(R.string.no_weight_information), 7);
    }

    /**
     * Builds one clickable ImageView per ad, each opening its detail URL in XieYiWebActivity. It
     * picks the pager for more than one ad, a static image for exactly one, and hides the area for
     * none.
     */
    private void showBanner(final List<AdvertisementDetailModel> advertisementDetailList) {
        bannerViews = new ArrayList<>();
        for (int i = 0; i < advertisementDetailList.size(); i++) {
            final AdvertisementDetailModel advertisementDetailModel = advertisementDetailList.get(i);
            View view = View.inflate(_mActivity, R.layout.banner_item, null);
            bannerImage = (ImageView) view.findViewById(R.id.iv_banner);
            com.bumptech.glide.DrawableTypeRequest load = Glide.with(_mActivity).load(new GlideUrlModel(advertisementDetailModel.getCarouselMap()));
            load.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new BannerTransformation(_mActivity)});
            load.crossFade();
            load.into(bannerImage);
            // The ImageView, not the inflated item root, is stored and later attached to the
            // pager.
            bannerViews.add(bannerImage);
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(_mActivity, XieYiWebActivity.class);
                    intent.putExtra("url", advertisementDetailModel.getAdvertisementDetail());
                    startActivity(intent);
                }
            });
        }
        bannerDots = new ArrayList<>();
        // One dot per ad for two to six ads. One ad hides them all; more than six adds no dots and
        // hides none, so onPageSelected skips its dot update.
        switch (advertisementDetailList.size()) {
            case 1:
                v_dot0.setVisibility(View.GONE);
                v_dot1.setVisibility(View.GONE);
                v_dot2.setVisibility(View.GONE);
                v_dot3.setVisibility(View.GONE);
                v_dot4.setVisibility(View.GONE);
                v_dot5.setVisibility(View.GONE);
                break;
            case 2:
                bannerDots.add(v_dot0);
                bannerDots.add(v_dot1);
                v_dot2.setVisibility(View.GONE);
                v_dot3.setVisibility(View.GONE);
                v_dot4.setVisibility(View.GONE);
                v_dot5.setVisibility(View.GONE);
                break;
            case 3:
                bannerDots.add(v_dot0);
                bannerDots.add(v_dot1);
                bannerDots.add(v_dot2);
                v_dot3.setVisibility(View.GONE);
                v_dot4.setVisibility(View.GONE);
                v_dot5.setVisibility(View.GONE);
                break;
            case 4:
                bannerDots.add(v_dot0);
                bannerDots.add(v_dot1);
                bannerDots.add(v_dot2);
                bannerDots.add(v_dot3);
                v_dot4.setVisibility(View.GONE);
                v_dot5.setVisibility(View.GONE);
                break;
            case 5:
                bannerDots.add(v_dot0);
                bannerDots.add(v_dot1);
                bannerDots.add(v_dot2);
                bannerDots.add(v_dot3);
                bannerDots.add(v_dot4);
                v_dot5.setVisibility(View.GONE);
                break;
            case 6:
                bannerDots.add(v_dot0);
                bannerDots.add(v_dot1);
                bannerDots.add(v_dot2);
                bannerDots.add(v_dot3);
                bannerDots.add(v_dot4);
                bannerDots.add(v_dot5);
                break;
            default:
                break;
        }
        if (advertisementDetailList.size() > 0) {
            rl_banner.setVisibility(View.VISIBLE);
            // The adapter and listener are set again on every reload, while auto-scroll starts
            // only the first time.
            if (advertisementDetailList.size() > 1) {
                vp.setVisibility(View.VISIBLE);
                iv_banner.setVisibility(View.GONE);
                vp.setAdapter(new BannerPagerAdapter());
                vp.setOnPageChangeListener(new BannerPageChangeListener());
                vp.setCurrentItem(bannerIndex);
                if (!bannerTimerStarted) {
                    Logger.error("开");
                    startBannerAutoScroll();
                    bannerTimerStarted = true;
                }
            } else {
                // A single ad is loaded into the static iv_banner with the same transformation, so
                // the pager and its timer are not used.
                vp.setVisibility(View.GONE);
                iv_banner.setVisibility(View.VISIBLE);

                final AdvertisementDetailModel advertisementDetailModel = advertisementDetailList.get(0);
                com.bumptech.glide.DrawableTypeRequest load = Glide.with(_mActivity).load(new GlideUrlModel(advertisementDetailModel.getCarouselMap()));
                load.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new BannerTransformation(_mActivity)});
                load.crossFade();
                load.into(iv_banner);

                iv_banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(_mActivity, XieYiWebActivity.class);
                        intent.putExtra("url", advertisementDetailModel.getAdvertisementDetail());
                        startActivity(intent);
                    }
                });
            }
        } else {
            rl_banner.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the dots and bannerIndex in step with the visible page and pauses auto-scroll while
     * the user drags.
     */
    private class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (bannerDots.size() > 0) {
                // Reduces the pager position into the ad list, so position 7 of 3 ads gives index
                // 1.
                bannerIndex = position % bannerViews.size();
                // Clamps the old dot index when a reload brings fewer ads than before, so the
                // reset below stays in range.
                if (lastDotIndex >= bannerViews.size()) {
                    lastDotIndex = bannerViews.size() - 1;
                }
                bannerDots.get(lastDotIndex).setBackgroundResource(R.drawable.dot_normal);
                bannerDots.get(position % bannerViews.size()).setBackgroundResource(R.drawable.dot_focused);
                lastDotIndex = position % bannerViews.size();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 1 is ViewPager.SCROLL_STATE_DRAGGING. Auto-scroll stops at once and is
            // re-enabled by message 2 two seconds later.
            switch (state) {
                case 1:
                    bannerScrolling = false;
                    Message message = new Message();
                    message.what = 2;
                    bannerHandler.sendMessageDelayed(message, 2000L);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A pager with a very large fixed count over a few reused views, so swiping appears to wrap
     * around.
     */
    private class BannerPagerAdapter extends android.support.v4.view.PagerAdapter {

        @Override
        public int getCount() {
            // Fixed count: after 10000 pages the pager cannot move further, whatever the number of
            // ads.
            return 10000;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Position p shows entry (p − 1 + n) mod n. With 3 ads, position 0 shows entry 2, 1
            // shows 0, 2 shows 1 and 3 shows 2.
            int index = (position - 1 + bannerViews.size()) % bannerViews.size();
            View view = bannerViews.get(index);
            // The same view serves many positions, so it is detached from any earlier parent
            // before it is added again.
            ViewParent vp = view.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void finishUpdate(View arg0) {

        }

        @Override
        public void startUpdate(View arg0) {
        }

        /**
         * Views are never removed here; instantiateItem detaches them when the same view is needed
         * again.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }
    }

    /**
     * Runs BannerAutoScrollTask; created in startBannerAutoScroll and shut down in onDestroy.
     */
    private ScheduledExecutorService bannerScheduler;

    /**
     * Runs on the scheduler thread. It only advances bannerIndex and asks the main-thread handler
     * to move the pager.
     */
    private class BannerAutoScrollTask implements Runnable {

        @Override
        public void run() {
            // Locks on the pager object, so runs of this task never overlap in changing
            // bannerIndex.
            synchronized (vp) {
                if (bannerScrolling) {
                    // Wraps inside the ad count: with 3 ads, index 2 goes to 0.
                    bannerIndex = (bannerIndex + 1) % bannerViews.size();
                    bannerHandler.sendEmptyMessage(1);
                }
            }
        }
    }

    private void updateTargetProgress(WeightHistoryModel weightHistoryModel) {
        // The end time is parsed as a whole stored string.
        long endTime = TimeUtils.parseDate(targetModel.getEndTime());
        long currentTime = System.currentTimeMillis();
        double targetWeight = targetModel.getTargetWeight();
        double averageWeight = weightHistoryModel.getAverageWeight();
        double weekWeightChange = 0;
        int weightGl = targetModel.getWeightGl();
        // Day count between now and the stored start time, passed to calculateWeeklyRate as an int.
        long forecastResult = TimeUtils.daysBetween(System.currentTimeMillis(), targetModel.getStartingTimeInter());
        // weightGl 0 means loss: the actual change is start minus today's average, so start 75 and
        // average 72.5 give 2.5. Otherwise it is average minus start.
        if (weightGl == 0) {
            targetModel.setActualWeightGain(targetModel.getStartWeight() - averageWeight);
            // A zero day count gives a weekly change of 0 instead of calling calculateWeeklyRate.
            if (forecastResult == 0) {
                weekWeightChange = 0;
            } else {
                // StringUtils.calculateWeeklyRate receives the start weight and the average in the
                // order that fits the plan direction; the gain branch passes them the other way
                // round.
                weekWeightChange = StringUtils.calculateWeeklyRate(targetModel.getStartWeight(), averageWeight, (int) forecastResult);
            }
        } else {
            targetModel.setActualWeightGain(averageWeight - targetModel.getStartWeight());
            if (forecastResult == 0) {
                weekWeightChange = 0;
            } else {
                weekWeightChange = StringUtils.calculateWeeklyRate(averageWeight, targetModel.getStartWeight(), (int) forecastResult);
            }
        }
        targetModel.setWeeklyWeightChange(weekWeightChange);
        // Once the end time is reached a loss plan with average at or below target gets flag 2,
        // otherwise 0; a gain plan gets 0 at or below target and 2 above. Before that the flag
        // stays.
        if (currentTime >= endTime) {
            if (weightGl == 0) {
                if (averageWeight <= targetWeight) {
                    targetModel.setFlag(2);
                } else {
                    targetModel.setFlag(0);
                }
            } else {
                if (averageWeight <= targetWeight) {
                    targetModel.setFlag(0);
                } else {
                    targetModel.setFlag(2);
                }
            }
        }
        // The recalculated values and any new flag are written back to the same local row.
        targetDao.update(targetModel);
    }

    /**
     * 初始化控件
     */
    private void initViews(View view) {
        // Creates the objects shared by the other methods: Gson, the scan manager, the loading
        // dialog, the three DAOs and the two pickers. Everything here is built once per view.
        gson = new Gson();
        bleManager = BleManager.getInstance(_mActivity);
        loadingDialog = DialogUtils.createLoadingDialog(_mActivity, true);

        // Numeric fields and their unit labels get separate typefaces from StringUtils.
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_ideal_1);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_today_1);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_compare_2);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_goals_1);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_distance_2);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_beginning_weight);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_change_weight);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_distance_day);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_bmi);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_fat);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_muscle);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_basal_metabolic_rate);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_visceral_fat_grade);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_bone_mass);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_fat_free_weight);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_water_content);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_protein);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_subcutaneous_fat);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_skeletal_muscle);
        StringUtils.applyUnitTypeface(MutiApplication.getInstance(), tv_ideal_3);
        StringUtils.applyUnitTypeface(MutiApplication.getInstance(), tv_today_3);
        StringUtils.applyUnitTypeface(MutiApplication.getInstance(), tv_compare_3);
        StringUtils.applyUnitTypeface(MutiApplication.getInstance(), tv_goals_3);
        StringUtils.applyUnitTypeface(MutiApplication.getInstance(), tv_distance_4);
        StringUtils.applyUnitTypeface(MutiApplication.getInstance(), tv_beginning_unit);
        StringUtils.applyUnitTypeface(MutiApplication.getInstance(), tv_change_unit);

        weightInfoDao = MutiApplication.getInstance().getDaoSession().getWeightInformationModelDao();
        weightHistoryDao = MutiApplication.getInstance().getDaoSession().getWeightHistoryModelDao();
        targetDao = MutiApplication.getInstance().getDaoSession().getTargetModelDao();

        datePickerBuilder = new DatePickerDialog.DatePickerBuilder(_mActivity);
        datePickerBuilder.setOnSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onSelected(int[] date) {
                // Zero-pads the month and day: month 3, day 15 in year Y gives Y-03-15, which
                // matches the ten-character date used by the history table.
                int year = date[0];
                int month = date[1];
                int day = date[2];
                if (month < 10 && day < 10) {
                    selectedDate = year + "-0" + month + "-0" + day;
                } else if (month < 10) {
                    selectedDate = year + "-0" + month + "-" + day;
                } else if (day < 10) {
                    selectedDate = year + "-" + month + "-0" + day;
                } else {
                    selectedDate = year + "-" + month + "-" + day;
                }
                recordDataView.setText(selectedDate);
            }
        });
        // The picker is created once and reused on every dialog opening.
        datePicker = datePickerBuilder.create(0, 0, 0, 2001);
        timeSlotPickerBuilder = new TimePickerDialog.TimePickerBuilder(_mActivity);
        timeSlotPickerBuilder.setOnSelectedListener(new TimePickerDialog.OnTimeSelectedListener() {
            @Override
            public void onSelected(String[] date) {
                // Fields are type, slot label, hour and minute. When the type equals the slot-mode
                // literal, the slot prefix picks 07:00:00, 09:00:00, 12:00:00 or 15:00:00, and any
                // other slot gives 20:00:00.
                String selectedType = date[0];
                String selectedTimeSlot = date[1];
                String selectedHourString = date[2];
                String selectedMinuteString = date[3];
                if (!TextUtils.isEmpty(selectedType)) {
                    if (selectedType.equals("按时段")) {
                        if (selectedTimeSlot.startsWith("早上")) {
                            selectedTime = "07:00:00";
                        } else if (selectedTimeSlot.startsWith("上午")) {
                            selectedTime = "09:00:00";
                        } else if (selectedTimeSlot.startsWith("中午")) {
                            selectedTime = "12:00:00";
                        } else if (selectedTimeSlot.startsWith("下午")) {
                            selectedTime = "15:00:00";
                        } else {
                            selectedTime = "20:00:00";
                        }
                    } else {
                        // Otherwise the hour and minute form the time, as 08 and 30 give 08:30:00,
                        // and a display label is built from them.
                        selectedTimeSlot = selectedHourString + "时" + selectedMinuteString + "分";
                        selectedTime = selectedHourString + ":" + selectedMinuteString + ":00";
                    }
                    if (!TextUtils.isEmpty(selectedTimeSlot)) {
                        recordTimeView.setText(selectedTimeSlot);
                    }
                }
            }
        });
        timeSlotPicker = timeSlotPickerBuilder.create();
        // The factory must be set before initTextSwitcher, because TextSwitcher.setText needs the
        // child views that the factory creates.
        sloganTexts = new ArrayList<>();
        setupTextSwitcherFactory();
        sloganTexts.add(AppUtils.getString(R.string.text_switcher_default));
        initTextSwitcher();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * 设置轮播文字动画
     */
    private void setupTextSwitcherFactory() {
        text_switcher.setInAnimation(AnimationUtils.loadAnimation(_mActivity, R.anim.slide_in_bottom));
        text_switcher.setOutAnimation(AnimationUtils.loadAnimation(_mActivity, R.anim.slide_out_top));
        // The factory supplies the two single-line TextViews the switcher alternates between, each
        // filling the switcher with white 14-sized text.
        text_switcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(_mActivity);
                tv.setSingleLine();
                tv.setTextSize(14);
                tv.setTextColor(AppUtils.getColor(R.color.white));
                tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                tv.setSingleLine();
                tv.setGravity(Gravity.CENTER_VERTICAL);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                tv.setLayoutParams(params);
                tv.setPadding(10, 0, 10, 0);
                return tv;
            }
        });
    }

    /**
     * 初始化TextSwitcher
     */
    private void initTextSwitcher() {
        // One slogan is shown at once with no rotation; more than one shows the first after 10 ms
        // and then starts the three-second cycle.
        if (sloganTexts.size() == 1) {
            text_switcher.setText(sloganTexts.get(0));
            sloganIndex = 0;
        }
        if (sloganTexts.size() > 1) {
            bannerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String currentSlogan = sloganTexts.get(0);
                    text_switcher.setText(currentSlogan);
                    sloganIndex = 0;
                }
            }, 10);
            text_switcher.setInAnimation(AnimationUtils.loadAnimation(_mActivity, R.anim.slide_in_bottom));
            text_switcher.setOutAnimation(AnimationUtils.loadAnimation(_mActivity, R.anim.slide_out_top));
            scheduleSloganSwitch();
        }
    }

    /**
     * Copies the server dashboard into the fields and views: readings and change arrows, trend
     * chart, target plan and banner. A null homeResponse leaves everything unchanged.
     */
    private void applyHomeResponse() {
        if (homeResponse != null) {
            latestWeight = homeResponse.getWeightDashboardRetunVo();
            previousWeight = homeResponse.getWeightDashboardRetunVoLast();
            refreshLatestWeight();

            // Arrows need both readings with a positive weight; otherwise all change arrows,
            // including BMI, are hidden.
            if (latestWeight != null && previousWeight != null
                    && latestWeight.getCurrentWeight() > 0 && previousWeight.getCurrentWeight() > 0) {
                showWeightChanges();
            } else {
                hideChangeIndicators();
                iv_bmi_change.setVisibility(View.GONE);
            }

            List<WeightWeekModel> tendencyReturnVoList = homeResponse.getTendencyReturnVoList();
            if (tendencyReturnVoList != null && tendencyReturnVoList.size() > 0) {
                drawWeekTrend(tendencyReturnVoList);
            }

            // The server target's id becomes its serviceId. A local row is found by
            // uniqueIdentification, or inserted and reread, so targetModel is always the local row
            // that updateTargetProgress later updates.
            TargetModel serverTarget = homeResponse.getWeightTargetReturnVo();
            if (serverTarget != null) {
                serverTarget.setServiceId(serverTarget.getId());
                serverTarget.setUid(uid);
                serverTarget.setIsUpload(1);
                serverTarget.setStartingTimeInter(TimeUtils.parseDate(serverTarget.getStartingTime()));
                targetModel = targetDao.queryBuilder().where(TargetModelDao.Properties.UniqueIdentification.eq(serverTarget.getUniqueIdentification())).limit(1).unique();
                if (targetModel == null) {
                    serverTarget.setId(null);
                    targetDao.insert(serverTarget);
                    targetModel = targetDao.queryBuilder().where(TargetModelDao.Properties.UniqueIdentification.eq(serverTarget.getUniqueIdentification())).limit(1).unique();
                }
                // StringUtils.copyTargetModel merges the two objects before the start-of-week
                // weight and the plan section are shown from targetModel.
                StringUtils.copyTargetModel(serverTarget, targetModel);
                tv_beginning_weight.setText(StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(targetModel.getCurrentWeekWeight()))));
                refreshTargetPlan();
            } else {
                // No target in the response clears the field and shows the add-target panel.
                targetModel = null;
                ll_has_not_goals.setVisibility(View.VISIBLE);
                ll_has_goals.setVisibility(View.GONE);
                tv_has_in_hand.setVisibility(View.GONE);
            }

            List<AdvertisementDetailModel> advertisementDetailList = homeResponse.getAdvertisementDetailList();
            if (advertisementDetailList != null) {
                showBanner(advertisementDetailList);
            }
        }
    }

    /**
     * Sets each arrow from the sign of latest minus previous. Weight and BMI are always compared;
     * the other nine metrics only when both readings have a positive fat weight.
     */
    private void showWeightChanges() {
        double weightChange = StringUtils.subtract(latestWeight.getCurrentWeight(), previousWeight.getCurrentWeight());
        if (weightChange > 0) {
            iv_compare_1.setImageResource(R.mipmap.icon_upw);
            iv_compare_1.setVisibility(View.VISIBLE);
        } else if (weightChange < 0) {
            iv_compare_1.setImageResource(R.mipmap.icon_downw);
            iv_compare_1.setVisibility(View.VISIBLE);
            // The magnitude is shown without sign; the arrow shows direction.
            weightChange = 0 - weightChange;
        } else {
            iv_compare_1.setVisibility(View.GONE);
        }
        String change = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(weightChange)));
        // Same two-character size span as refreshLatestWeight, so both paths format the change
        // alike.
        SpannableString changeText = StringUtils.applySizeSpan(change, change.length() - 2, change.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16));
        tv_compare_2.setText(changeText);
        tv_has_compare.setText(AppUtils.getString(R.string.has_compare_data));
        double bmiChange = StringUtils.subtract(latestWeight.getBmi(), previousWeight.getBmi());
        if (bmiChange > 0) {
            iv_bmi_change.setImageResource(R.mipmap.icon_up);
            iv_bmi_change.setVisibility(View.VISIBLE);
        } else if (bmiChange < 0) {
            iv_bmi_change.setImageResource(R.mipmap.icon_down);
            iv_bmi_change.setVisibility(View.VISIBLE);
        } else {
            iv_bmi_change.setVisibility(View.GONE);
        }
        if (latestWeight.getFatWeight() > 0 && previousWeight.getFatWeight() > 0) {
            double fatChange = StringUtils.subtract(latestWeight.getFatWeight(), previousWeight.getFatWeight());
            if (fatChange > 0) {
                iv_fat_change.setImageResource(R.mipmap.icon_up);
                iv_fat_change.setVisibility(View.VISIBLE);
            } else if (fatChange < 0) {
                iv_fat_change.setImageResource(R.mipmap.icon_down);
                iv_fat_change.setVisibility(View.VISIBLE);
            } else {
                iv_fat_change.setVisibility(View.GONE);
            }
            double muscleChange = StringUtils.subtract(latestWeight.getMuscleContent(), previousWeight.getMuscleContent());
            if (muscleChange > 0) {
                iv_muscle_change.setImageResource(R.mipmap.icon_up);
                iv_muscle_change.setVisibility(View.VISIBLE);
            } else if (muscleChange < 0) {
                iv_muscle_change.setImageResource(R.mipmap.icon_down);
                iv_muscle_change.setVisibility(View.VISIBLE);
            } else {
                iv_muscle_change.setVisibility(View.GONE);
            }
            double basalMetabolicRateChange = StringUtils.subtract(latestWeight.getBasalMetabolicRate(), previousWeight.getBasalMetabolicRate());
            if (basalMetabolicRateChange > 0) {
                iv_basal_metabolic_rate_change.setImageResource(R.mipmap.icon_up);
                iv_basal_metabolic_rate_change.setVisibility(View.VISIBLE);
            } else if (basalMetabolicRateChange < 0) {
                iv_basal_metabolic_rate_change.setImageResource(R.mipmap.icon_down);
                iv_basal_metabolic_rate_change.setVisibility(View.VISIBLE);
            } else {
                iv_basal_metabolic_rate_change.setVisibility(View.GONE);
            }
            double boneMassChange = StringUtils.subtract(latestWeight.getBoneMass(), previousWeight.getBoneMass());
            if (boneMassChange > 0) {
                iv_bone_mass_change.setImageResource(R.mipmap.icon_up);
                iv_bone_mass_change.setVisibility(View.VISIBLE);
            } else if (boneMassChange < 0) {
                iv_bone_mass_change.setImageResource(R.mipmap.icon_down);
                iv_bone_mass_change.setVisibility(View.VISIBLE);
            } else {
                iv_bone_mass_change.setVisibility(View.GONE);
            }
            double fatFreeWeightChange = StringUtils.subtract(latestWeight.getFfm(), previousWeight.getFfm());
            if (fatFreeWeightChange > 0) {
                iv_fat_free_weight_change.setImageResource(R.mipmap.icon_up);
                iv_fat_free_weight_change.setVisibility(View.VISIBLE);
            } else if (fatFreeWeightChange < 0) {
                iv_fat_free_weight_change.setImageResource(R.mipmap.icon_down);
                iv_fat_free_weight_change.setVisibility(View.VISIBLE);
            } else {
                iv_fat_free_weight_change.setVisibility(View.GONE);
            }
            double waterContentChange = StringUtils.subtract(latestWeight.getDew(), previousWeight.getDew());
            if (waterContentChange > 0) {
                iv_water_content_change.setImageResource(R.mipmap.icon_up);
                iv_water_content_change.setVisibility(View.VISIBLE);
            } else if (waterContentChange < 0) {
                iv_water_content_change.setImageResource(R.mipmap.icon_down);
                iv_water_content_change.setVisibility(View.VISIBLE);
            } else {
                iv_water_content_change.setVisibility(View.GONE);
            }
            double proteinChange = StringUtils.subtract(latestWeight.getProtein(), previousWeight.getProtein());
            if (proteinChange > 0) {
                iv_protein_change.setImageResource(R.mipmap.icon_up);
                iv_protein_change.setVisibility(View.VISIBLE);
            } else if (proteinChange < 0) {
                iv_protein_change.setImageResource(R.mipmap.icon_down);
                iv_protein_change.setVisibility(View.VISIBLE);
            } else {
                iv_protein_change.setVisibility(View.GONE);
            }
            double subcutaneousFatChange = StringUtils.subtract(latestWeight.getSubcutaneousFatVolume(), previousWeight.getSubcutaneousFatVolume());
            if (subcutaneousFatChange > 0) {
                iv_subcutaneous_fat_change.setImageResource(R.mipmap.icon_up);
                iv_subcutaneous_fat_change.setVisibility(View.VISIBLE);
            } else if (subcutaneousFatChange < 0) {
                iv_subcutaneous_fat_change.setImageResource(R.mipmap.icon_down);
                iv_subcutaneous_fat_change.setVisibility(View.VISIBLE);
            } else {
                iv_subcutaneous_fat_change.setVisibility(View.GONE);
            }
            double skeletalMuscleChange = StringUtils.subtract(latestWeight.getSkeletalMuscle(), previousWeight.getSkeletalMuscle());
            if (skeletalMuscleChange > 0) {
                iv_skeletal_muscle_change.setImageResource(R.mipmap.icon_up);
                iv_skeletal_muscle_change.setVisibility(View.VISIBLE);
            } else if (skeletalMuscleChange < 0) {
                iv_skeletal_muscle_change.setImageResource(R.mipmap.icon_down);
                iv_skeletal_muscle_change.setVisibility(View.VISIBLE);
            } else {
                iv_skeletal_muscle_change.setVisibility(View.GONE);
            }
        } else {
            hideChangeIndicators();
        }
    }

    private void loadLocalWeightData() {
        // 获取到最新的两次体重记录
        recentWeights = weightInfoDao.queryBuilder().where(WeightInformationModelDao.Properties.Uid.eq(uid), WeightInformationModelDao.Properties.Hide.eq(0)).orderDesc(WeightInformationModelDao.Properties.CreateDateTime).limit(2).build().list();
        loadRecentWeights();
        // 获取本周体重记录
        loadLocalWeightChart();
        // The local target is the one with the latest start time for uid, if any.
        targetModel = targetDao.queryBuilder().where(TargetModelDao.Properties.Uid.eq(uid)).orderDesc(TargetModelDao.Properties.StartingTimeInter).limit(1).build().unique();
        // Walks the week dates in order and stops at the first day with a non-hidden record; that
        // record's weight fills the start-of-week field. An empty week leaves it unchanged.
        List<String> weekDates = TimeUtils.getWeekDates();
        WeightInformationModel information = null;
        if (weekDates != null && weekDates.size() > 0) {
            for (String weekDate : weekDates) {
                information = weightInfoDao.queryBuilder().where(WeightInformationModelDao.Properties.Uid.eq(uid), WeightInformationModelDao.Properties.Hide.eq(0), WeightInformationModelDao.Properties.CreateDate.like(weekDate + "%")).limit(1).build().unique();
                if (information != null) {
                    break;
                }
            }
            if (information != null) {
                tv_beginning_weight.setText(StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(information.getCurrentWeight()))));
            }
        }
        // Runs even when no target exists, so the add-target panel is shown.
        refreshTargetPlan();
    }

    /**
     * Builds the trend from the daily history table: each week date gives an x index, days with a
     * row plot their rounded average, and days without one plot 0.
     */
    private void loadLocalWeightChart() {
        chartEntries = new ArrayList<Entry>();
        double averageWeight = 0;
        List<String> weekDate = TimeUtils.getWeekDates();
        if (weekDate != null && weekDate.size() > 0) {
            for (int i = 0; i < weekDate.size(); i++) {
                String createDate = weekDate.get(i);
                // unique() expects at most one history row per user and day, which
                // saveWeightRecord maintains.
                WeightHistoryModel weightHistoryModel = weightHistoryDao.queryBuilder().where(WeightHistoryModelDao.Properties.Uid.eq(uid), WeightHistoryModelDao.Properties.CreateDate.eq(createDate)).build().unique();
                if (weightHistoryModel != null) {
                    chartEntries.add(new Entry(i, (float) StringUtils.roundOneDecimal(weightHistoryModel.getAverageWeight())));
                    if (averageWeight == 0) {
                        averageWeight = weightHistoryModel.getAverageWeight();
                    }
                } else {
                    chartEntries.add(new Entry(i, 0));
                }
            }
            new LineChartHelper(line_chart_view, chartEntries, weekDate, AppUtils.getString(R.string.weight_show), "", 0, AppUtils.getColor(R.color.background_orange), AppUtils.getString(R.string.no_weight_information), 7);
        }
    }

    /**
     * Resets every body-composition value to text_null and hides the state labels; weight and BMI
     * fields are left to the callers.
     */
    private void clearBodyFields() {
        tv_fat.setText(AppUtils.getString(R.string.text_null));
        tv_muscle.setText(AppUtils.getString(R.string.text_null));
        tv_bone_mass.setText(AppUtils.getString(R.string.text_null));
        tv_subcutaneous_fat.setText(AppUtils.getString(R.string.text_null));
        tv_fat_type.setVisibility(View.GONE);
        tv_muscle_type.setVisibility(View.GONE);
        tv_bone_mass_type.setVisibility(View.GONE);
        tv_subcutaneous_fat_type.setVisibility(View.GONE);
        tv_basal_metabolic_rate.setText(AppUtils.getString(R.string.text_null));
        tv_basal_metabolic_rate_type.setVisibility(View.GONE);
        tv_visceral_fat_grade.setText(AppUtils.getString(R.string.text_null));
        tv_visceral_fat_grade_type.setVisibility(View.GONE);
        tv_fat_free_weight.setText(AppUtils.getString(R.string.text_null));
        tv_water_content.setText(AppUtils.getString(R.string.text_null));
        tv_water_content_type.setVisibility(View.GONE);
        tv_protein.setText(AppUtils.getString(R.string.text_null));
        tv_protein_type.setVisibility(View.GONE);
        tv_skeletal_muscle.setText(AppUtils.getString(R.string.text_null));
        tv_skeletal_muscle_type.setVisibility(View.GONE);
        tv_body_type.setText(AppUtils.getString(R.string.text_null));
    }

    /**
     * Caches the latest values in per-user preferences, then fills the weight, BMI and, when the
     * fat rate is positive, all body-composition fields.
     */
    private void showLatestDetails() {
        if (latestWeight.getCurrentWeight() > 0) {
            PrefsUtils.putString(_mActivity, "WeightKey" + uid, StringUtils.formatDecimal(String.valueOf(latestWeight.getCurrentWeight())));
        }
        if (latestWeight.getDrearmWeight() > 0) {
            PrefsUtils.putString(_mActivity, "DreamWeightKey" + uid, StringUtils.formatDecimal(String.valueOf(latestWeight.getDrearmWeight())));
        }
        if (latestWeight.getBmi() > 0) {
            PrefsUtils.putFloat(_mActivity, "BmiKey" + uid, (float) latestWeight.getBmi());
        }
        if (!TextUtils.isEmpty(latestWeight.getNbw())) {
            PrefsUtils.putString(_mActivity, "NbwDreamWeightKey" + uid, latestWeight.getNbw());
        }
        if (!TextUtils.isEmpty(latestWeight.getNbw())) {
            tv_nbw.setText(latestWeight.getNbw());
        }
        String dateString = latestWeight.getCreateDate();
        if (!TextUtils.isEmpty(dateString)) {
            // For a 19-character createDate such as year-MM-dd HH:mm:ss, characters 5 to 16 keep
            // MM-dd HH:mm, dropping the year and the seconds.
            if (dateString.length() > 14) {
                dateString = dateString.substring(dateString.length() - 14, dateString.length() - 3);
            }
            tv_today_4.setText(dateString);
        }
        if (latestWeight.getDreamWeight() > 0) {
            String dreamWeightString = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(latestWeight.getDreamWeight())));
            SpannableString dreamWeightText = StringUtils.applySizeSpan(dreamWeightString, dreamWeightString.length() - 2, dreamWeightString.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16));
            tv_ideal_1.setText(dreamWeightText);
        }
        // Stored for refreshTargetPlan, which computes the distance to the target from it.
        currentWeight = latestWeight.getCurrentWeight();
        String lastWeightString = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(currentWeight)));
        SpannableString currentWeightText = StringUtils.applySizeSpan(lastWeightString, lastWeightString.length() - 2, lastWeightString.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_24));
        tv_today_1.setText(currentWeightText);
        String bmiString = StringUtils.formatDecimal(String.valueOf(latestWeight.getBmi()));
        // The BMI span covers only the final character.
        SpannableString bmiText = StringUtils.applySizeSpan(bmiString, bmiString.length() - 1, bmiString.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_14));
        tv_bmi.setText(bmiText);
        tv_bmi_type.setText(latestWeight.getBmiState());
        tv_bmi_type.setVisibility(View.VISIBLE);
        StringUtils.applyStateColor(tv_bmi_type, latestWeight.getBmiState());
        double fatPercentage = latestWeight.getFatRate();
        // A positive fat rate means the reading has body-composition data; zero or less clears
        // those fields, and only BMI and weight remain.
        if (fatPercentage > 0) {
            tv_bone_mass_unit.setVisibility(View.VISIBLE);
            tv_fat_free_weight_unit.setVisibility(View.VISIBLE);
            tv_skeletal_muscle_unit.setVisibility(View.VISIBLE);
            tv_muscle_unit.setVisibility(View.VISIBLE);
            tv_subcutaneous_fat_unit.setVisibility(View.VISIBLE);
            tv_protein_unit.setVisibility(View.VISIBLE);
            tv_water_content_unit.setVisibility(View.VISIBLE);
            tv_fat_unit.setVisibility(View.VISIBLE);
            // A trailing space is appended so the two-character size span covers the last digit
            // and the space.
            String fat = StringUtils.formatDecimal(String.valueOf(fatPercentage)) + " ";
            SpannableString fatText = StringUtils.applySizeSpan(fat, fat.length() - 2, fat.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16));
            tv_fat.setText(fatText);
            String muscle = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(latestWeight.getMuscleContent()))) + " ";
            SpannableString muscleText = StringUtils.applySizeSpan(muscle, muscle.length() - 2, muscle.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_14));
            tv_muscle.setText(muscleText);
            String boneMass = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(latestWeight.getBoneMass()))) + " ";
            SpannableString boneMassText = StringUtils.applySizeSpan(boneMass, boneMass.length() - 2, boneMass.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_14));
            tv_bone_mass.setText(boneMassText);
            String subcutaneousFat = StringUtils.formatDecimal(String.valueOf(latestWeight.getSubcutaneousFatRate())) + " ";
            SpannableString subcutaneousFatText = StringUtils.applySizeSpan(subcutaneousFat, subcutaneousFat.length() - 2, subcutaneousFat.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_14));
            tv_subcutaneous_fat.setText(subcutaneousFatText);
            // Gender 0 uses the female state texts for fat, muscle, bone mass and subcutaneous
            // fat, and any other value uses the male ones.
            if (gender == 0) {
                tv_fat_type.setText(latestWeight.getFemaleFatState());
                tv_fat_type.setVisibility(View.VISIBLE);
                StringUtils.applyStateColor(tv_fat_type, latestWeight.getFemaleFatState());
                tv_muscle_type.setText(latestWeight.getFemaleMuscleContentState());
                tv_muscle_type.setVisibility(View.VISIBLE);
                StringUtils.applyStateColor(tv_muscle_type, latestWeight.getFemaleMuscleContentState());
                tv_bone_mass_type.setText(latestWeight.getFemaleBoneMassState());
                tv_bone_mass_type.setVisibility(View.VISIBLE);
                StringUtils.applyStateColor(tv_bone_mass_type, latestWeight.getFemaleBoneMassState());
                tv_subcutaneous_fat_type.setText(latestWeight.getFemalSubcutaneousFatState());
                tv_subcutaneous_fat_type.setVisibility(View.VISIBLE);
                StringUtils.applyStateColor(tv_subcutaneous_fat_type, latestWeight.getFemalSubcutaneousFatState());
            } else {
                tv_fat_type.setText(latestWeight.getMaleFatState());
                tv_fat_type.setVisibility(View.VISIBLE);
                StringUtils.applyStateColor(tv_fat_type, latestWeight.getMaleFatState());
                tv_muscle_type.setText(latestWeight.getMaleMuscleContentState());
                tv_muscle_type.setVisibility(View.VISIBLE);
                StringUtils.applyStateColor(tv_muscle_type, latestWeight.getMaleMuscleContentState());
                tv_bone_mass_type.setText(latestWeight.getMaleBoneMassState());
                tv_bone_mass_type.setVisibility(View.VISIBLE);
                StringUtils.applyStateColor(tv_bone_mass_type, latestWeight.getMaleBoneMassState());
                tv_subcutaneous_fat_type.setText(latestWeight.getMalSubcutaneousFatState());
                tv_subcutaneous_fat_type.setVisibility(View.VISIBLE);
                StringUtils.applyStateColor(tv_subcutaneous_fat_type, latestWeight.getMalSubcutaneousFatState());
            }
            double basalMetabolicRate = latestWeight.getBasalMetabolicRate();
            // Basal metabolic rate and visceral fat are shown through formatInteger rather than as
            // decimals.
            tv_basal_metabolic_rate.setText(StringUtils.formatInteger(String.valueOf(basalMetabolicRate)));
            tv_basal_metabolic_rate_type.setText(latestWeight.getBasalMetabolicState());
            tv_basal_metabolic_rate_type.setVisibility(View.VISIBLE);
            StringUtils.applyStateColor(tv_basal_metabolic_rate_type, latestWeight.getBasalMetabolicState());
            double visceralFatGrade = latestWeight.getVisceralFat();
            tv_visceral_fat_grade.setText(StringUtils.formatInteger(String.valueOf(visceralFatGrade)));
            tv_visceral_fat_grade_type.setText(latestWeight.getVisceralFatState());
            tv_visceral_fat_grade_type.setVisibility(View.VISIBLE);
            StringUtils.applyStateColor(tv_visceral_fat_grade_type, latestWeight.getVisceralFatState());
            String fatFreeWeight = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(latestWeight.getFfm()))) + " ";
            SpannableString fatFreeWeightText = StringUtils.applySizeSpan(fatFreeWeight, fatFreeWeight.length() - 2, fatFreeWeight.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_14));
            tv_fat_free_weight.setText(fatFreeWeightText);
            String waterContent = StringUtils.formatDecimal(String.valueOf(latestWeight.getDew())) + " ";
            SpannableString waterContentText = StringUtils.applySizeSpan(waterContent, waterContent.length() - 2, waterContent.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_14));
            tv_water_content.setText(waterContentText);
            tv_water_content_type.setText(latestWeight.getWaterContentState());
            tv_water_content_type.setVisibility(View.VISIBLE);
            StringUtils.applyStateColor(tv_water_content_type, latestWeight.getWaterContentState());
            String protein = StringUtils.formatDecimal(String.valueOf(latestWeight.getProtein())) + " ";
            SpannableString proteinText = StringUtils.applySizeSpan(protein, protein.length() - 2, protein.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_14));
            tv_protein.setText(proteinText);
            tv_protein_type.setText(latestWeight.getProteinState());
            tv_protein_type.setVisibility(View.VISIBLE);
            StringUtils.applyStateColor(tv_protein_type, latestWeight.getProteinState());
            String skeletalMuscle = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(latestWeight.getSkeletalMuscle()))) + " ";
            SpannableString skeletalMuscleText = StringUtils.applySizeSpan(skeletalMuscle, skeletalMuscle.length() - 2, skeletalMuscle.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_14));
            tv_skeletal_muscle.setText(skeletalMuscleText);
            tv_skeletal_muscle_type.setText(latestWeight.getSkeletalMuscleState());
            tv_skeletal_muscle_type.setVisibility(View.VISIBLE);
            StringUtils.applyStateColor(tv_skeletal_muscle_type, latestWeight.getSkeletalMuscleState());
            tv_body_type.setText(latestWeight.getShape());
        } else {
            clearBodyFields();
        }
    }

    /**
     * Used when there is no reading: it resets weight, dream weight, time, BMI and four unit
     * labels, then the body fields.
     */
    private void showEmptyDetails() {
        tv_today_4.setText(AppUtils.getString(R.string.text_null));
        tv_ideal_1.setText(AppUtils.getString(R.string.text_null));
        tv_today_1.setText(AppUtils.getString(R.string.text_null));
        tv_bone_mass_unit.setVisibility(View.GONE);
        tv_fat_free_weight_unit.setVisibility(View.GONE);
        tv_skeletal_muscle_unit.setVisibility(View.GONE);
        tv_muscle_unit.setVisibility(View.GONE);
        tv_bmi.setText(AppUtils.getString(R.string.text_null));
        tv_bmi_type.setVisibility(View.GONE);
        clearBodyFields();
    }

    /**
     * Fills latestWeight from the local list and shows it. A missing gender or height is taken
     * from preferences, so the detail page has both.
     */
    private void loadRecentWeights() {
        if (recentWeights != null && recentWeights.size() != 0) {
            ll_no_weight.setVisibility(View.GONE);
            ll_has_weight.setVisibility(View.VISIBLE);
            latestWeight = recentWeights.get(0);

            if (latestWeight != null) {
                if (latestWeight.getGender() == null) {
                    latestWeight.setGender(gender);
                }
                if (latestWeight.getHeight() == null) {
                    latestWeight.setHeight((double) height);
                }
                showLatestDetails();
            } else {
                showEmptyDetails();
            }

            // 最近两次体重变化
            if (recentWeights.size() > 1) {
                previousWeight = recentWeights.get(1);
                if (previousWeight.getCurrentWeight() > 0) {
                    showWeightChanges();
                } else {
                    hideChangeIndicators();
                    iv_bmi_change.setVisibility(View.GONE);
                    tv_has_compare.setText(AppUtils.getString(R.string.not_compare_data));
                }
            } else {
                hideChangeIndicators();
                iv_bmi_change.setVisibility(View.GONE);
                tv_has_compare.setText(AppUtils.getString(R.string.not_compare_data));
            }
        } else {
            // An empty list only switches the sections and does not clear latestWeight, so tile
            // taps still use the previous value.
            ll_no_weight.setVisibility(View.VISIBLE);
            ll_has_weight.setVisibility(View.GONE);
        }
    }
    // endregion

}
