/*
 * Shows a body-composition report for one weighing passed in through the launching Intent, and can
 * save a screenshot of the report. getContentView calls initData, which reads the user's stored
 * profile or the visitor extras and builds the share popup. When a WeightInformationModel extra is
 * present, initWeightInformation then fills the rows, choosing female or male state labels by sex.
 * Tapping a row disables it and opens BodyCompositionActivity with a type number and the model;
 * onResume re-enables every row. The upload icon shows the logo and posts a delayed message; the
 * handler captures sv_all into screenshotBitmap, and the popup's save button writes that bitmap.
 */
package com.zalmebex.wolo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.BitmapUtils;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.model.WeightInformationModel;
import com.zalmebex.wolo.widget.CircleImageView;
import com.zalmebex.wolo.widget.GlideUrlModel;

//报告
public class SurveyReportActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.sv_all)
    ScrollView sv_all;
    @BindView(R.id.rl_basal_metabolic_rate)
    RelativeLayout rl_basal_metabolic_rate;
    @BindView(R.id.rl_bmi)
    RelativeLayout rl_bmi;
    @BindView(R.id.rl_fat)
    RelativeLayout rl_fat;
    @BindView(R.id.rl_muscle)
    RelativeLayout rl_muscle;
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
    @BindView(R.id.tv_muscle_type)
    TextView tv_muscle_type;
    @BindView(R.id.tv_protein_type)
    TextView tv_protein_type;
    @BindView(R.id.tv_bone_mass_type)
    TextView tv_bone_mass_type;
    @BindView(R.id.tv_subcutaneous_fat_type)
    TextView tv_subcutaneous_fat_type;
    @BindView(R.id.tv_skeletal_muscle_type)
    TextView tv_skeletal_muscle_type;
    @BindView(R.id.tv_visceral_fat_grade_type)
    TextView tv_visceral_fat_grade_type;
    @BindView(R.id.tv_water_content_type)
    TextView tv_water_content_type;
    @BindView(R.id.tv_basal_metabolic_rate_type)
    TextView tv_basal_metabolic_rate_type;
    @BindView(R.id.tv_bmi_type)
    TextView tv_bmi_type;
    @BindView(R.id.tv_fat_type)
    TextView tv_fat_type;
    @BindView(R.id.ll_dream_weight)
    LinearLayout ll_dream_weight;
    @BindView(R.id.ll_current_weight)
    LinearLayout ll_current_weight;
    @BindView(R.id.tv_current_weight)
    TextView tv_current_weight;
    @BindView(R.id.tv_dream_weight)
    TextView tv_dream_weight;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_shape)
    TextView tv_shape;
    @BindView(R.id.tv_bmi)
    TextView tv_bmi;
    @BindView(R.id.tv_nbw)
    TextView tv_nbw;
    @BindView(R.id.tv_fat)
    TextView tv_fat;
    @BindView(R.id.tv_muscle)
    TextView tv_muscle;
    @BindView(R.id.tv_bone_mass)
    TextView tv_bone_mass;
    @BindView(R.id.tv_subcutaneous_fat)
    TextView tv_subcutaneous_fat;
    @BindView(R.id.tv_basal_metabolic_rate)
    TextView tv_basal_metabolic_rate;
    @BindView(R.id.tv_visceral_fat_grade)
    TextView tv_visceral_fat_grade;
    @BindView(R.id.tv_fat_free_weight)
    TextView tv_fat_free_weight;
    @BindView(R.id.tv_water_content)
    TextView tv_water_content;
    @BindView(R.id.tv_protein)
    TextView tv_protein;
    @BindView(R.id.tv_skeletal_muscle)
    TextView tv_skeletal_muscle;
    @BindView(R.id.tv_body_type)
    TextView tv_body_type;
    @BindView(R.id.tv_physical_age)
    TextView tv_physical_age;
    @BindView(R.id.tv_body_score)
    TextView tv_body_score;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.tv_dream_weight_unit)
    TextView tv_dream_weight_unit;
    @BindView(R.id.tv_current_weight_unit)
    TextView tv_current_weight_unit;
    @BindView(R.id.tv_nbw_unit)
    TextView tv_nbw_unit;
    @BindView(R.id.tv_bone_mass_unit)
    TextView tv_bone_mass_unit;
    @BindView(R.id.tv_fat_free_weight_unit)
    TextView tv_fat_free_weight_unit;
    @BindView(R.id.tv_skeletal_muscle_unit)
    TextView tv_skeletal_muscle_unit;
    @BindView(R.id.tv_muscle_unit)
    TextView tv_muscle_unit;
    @BindView(R.id.tv_subcutaneous_fat_unit)
    TextView tv_subcutaneous_fat_unit;
    @BindView(R.id.tv_protein_unit)
    TextView tv_protein_unit;
    @BindView(R.id.tv_water_content_unit)
    TextView tv_water_content_unit;
    @BindView(R.id.tv_fat_unit)
    TextView tv_fat_unit;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_complete)
    TextView tv_complete;

    @BindView(R.id.iv_upload)
    ImageView iv_upload;
    @BindView(R.id.cv_head)
    CircleImageView cv_head;
    /**
     * Taken from the "isVisitor" extra. It decides whether sex comes from the Intent or from
     * per-user preferences, and whether the visitor icon replaces the stored portrait and
     * nickname.
     */
    private boolean visitor;
    /**
     * Only 0 selects the female state strings in initWeightInformation; any other value uses the
     * male ones. Both sources default to 0, so a missing extra or preference shows female states.
     */
    private int sex;

    private String userId;
    private String userToken;
    /**
     * Parcelable from the "weightInformationModel" extra. It may be null; initWeightInformation
     * and most row clicks check for that first.
     */
    private WeightInformationModel weightInformation;
    /**
     * Read once in initData and reused for every mass unit label, including the dream weight unit
     * set in initWeightInformation.
     */
    private String weightUnit;

    private PopupWindow sharePopupWindow;
    private LayoutInflater layoutInflater;
    private View sharePopupView;
    /**
     * Written only by the handler's capture and read by the save button. It stays null until the
     * upload icon has been tapped at least once, so saving is skipped before that.
     */
    private Bitmap screenshotBitmap;
    private ImageView shareImageView;
    /**
     * what-code shared by the sendEmptyMessageDelayed call in onClickView and the check in
     * handleMessage; the two must stay equal.
     */
    private int shareMessageWhat = 111;
    /**
     * Runs on the thread that creates the activity, so the capture and popup calls in
     * handleMessage touch views on that thread.
     */
    private MessageHandler handler = new MessageHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == shareMessageWhat) {
                // sv_all is captured together with the R.mipmap.bg_1 bitmap. The result is kept in
                // the field so the save button later writes exactly the image previewed here.
                screenshotBitmap = BitmapUtils.captureScrollView(sv_all, AppUtils.getBitmap(R.mipmap.bg_1));
                shareImageView.setImageBitmap(screenshotBitmap);
                sharePopupWindow.setAnimationStyle(R.style.AnimBottom);
                // The popup was built as MATCH_PARENT by MATCH_PARENT and is anchored to ll_all at
                // bottom-center with zero offsets. The animation style is set first so it applies
                // to this show.
                sharePopupWindow.showAtLocation(ll_all, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    };

    @Override
    protected View getContentView() {
        // initData runs before this method returns and reads the @BindView fields. Those fields
        // must therefore already be bound once setContentView has run here.
        View view = View.inflate(this,R.layout.activity_survey_report,null);
        setContentView(view);
        initData();
        return view;
    }

    private void initData() {
        userToken = PrefsUtils.getString(this, "token");
        // userId is derived from the stored token. It becomes the suffix of the per-user
        // preference keys read below.
        userId = StringUtils.getUidFromToken(userToken);
        Gson gson = new Gson();
        // Applied to six unit views here. Fat, subcutaneous fat, protein and water content unit
        // views are left out and keep their layout text.
        weightUnit = StringUtils.getWeightUnit();
        tv_current_weight_unit.setText(weightUnit);
        tv_nbw_unit.setText(weightUnit);
        tv_bone_mass_unit.setText(weightUnit);
        tv_fat_free_weight_unit.setText(weightUnit);
        tv_skeletal_muscle_unit.setText(weightUnit);
        tv_muscle_unit.setText(weightUnit);

        // Number typeface on the value views; only the current-weight unit gets the unit typeface.
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_current_weight);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_body_score);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_dream_weight);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_physical_age);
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
        StringUtils.applyUnitTypeface(MutiApplication.getInstance(),tv_current_weight_unit);

        // Created once and reused, so re-entering initData does not fetch the service again.
        if (layoutInflater == null) {
            layoutInflater = (LayoutInflater) MutiApplication.getInstance().getSystemService(LAYOUT_INFLATER_SERVICE);
        }
        // Popup content is inflated once here; the handler later only swaps its image and shows
        // it.
        sharePopupView = layoutInflater.inflate(R.layout.share_choose, null);
        sharePopupWindow = new PopupWindow(sharePopupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Both popup buttons route to onClick(View) of this activity, not to the ButterKnife
        // onClickView method.
        sharePopupView.findViewById(R.id.btn_save_album).setOnClickListener(this);
        // Drawable alpha runs from 0 to 255, so 100 leaves the popup backdrop about 39% opaque
        // (100/255 ≈ 0.39).
        sharePopupView.findViewById(R.id.bg_photo).getBackground().setAlpha(100);
        sharePopupView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        shareImageView = (ImageView) sharePopupView.findViewById(R.id.iv_img);
        Intent intent = getIntent();
        // Null when the caller sent no model; then initWeightInformation is skipped and every
        // value view keeps its layout text.
        weightInformation = intent.getParcelableExtra("weightInformationModel");
        visitor = intent.getBooleanExtra("isVisitor",false);
        if(visitor){
            // Visitors take the sex the measuring screen passes along. Signed-in users read keys
            // suffixed with userId, so each account keeps its own sex, portrait and nickname.
            sex = intent.getIntExtra("sex", 0);
            cv_head.setImageResource(R.mipmap.icon_visitor);
        }else {
            sex = PrefsUtils.getInt(this, "SexKey" + userId, 0);
            // No image load is started when no portrait URL is stored, so cv_head keeps its layout
            // image. When a load does run, R.mipmap.mine_default shows until it finishes.
            String portraitUrl = PrefsUtils.getString(this, "PortraitKey" + userId);
            if (!TextUtils.isEmpty(portraitUrl)) {
                DrawableTypeRequest request = Glide.with(this).load(new GlideUrlModel(portraitUrl));
                request.placeholder(R.mipmap.mine_default);
                request.into(cv_head);
            }

            // An empty nickname leaves tv_nickname unchanged.
            String nickname = PrefsUtils.getString(this, "NicknameKey" + userId);
            if (!TextUtils.isEmpty(nickname)) {
                tv_nickname.setText(nickname);
            }
        }
        if (weightInformation != null) {
            initWeightInformation();
        }
    }
    private void initWeightInformation() {
        // Each guarded field below leaves its view untouched when the value is missing, zero or
        // negative.
        if (!TextUtils.isEmpty(weightInformation.getCreateDate())) {
            tv_time.setText(weightInformation.getCreateDate());
        }
        if (weightInformation.getBodyScore() > 0) {
            tv_body_score.setText(StringUtils.formatDecimal(String.valueOf(weightInformation.getBodyScore())));
        }
        if (weightInformation.getPhysicalAge() > 0) {
            tv_physical_age.setText(StringUtils.formatDecimal(String.valueOf(weightInformation.getPhysicalAge())));
        }
        // Both an empty shape and the string "0" mean no shape; otherwise R.string.body_type is
        // prefixed to it.
        if (!TextUtils.isEmpty(weightInformation.getShape())&&!weightInformation.getShape().equals("0")) {
            tv_shape.setText(AppUtils.getString(R.string.body_type)+weightInformation.getShape());
        }
        // Set with no guard, so a zero weight still shows. Mass values go through
        // StringUtils.convertWeight before formatting, while fat, subcutaneous fat, water content
        // and protein are formatted without it.
        String current_weight = StringUtils.formatDecimal(String.valueOf(StringUtils.convertWeight(weightInformation.getCurrentWeight())));
        // The size span covers the last two characters. If formatDecimal gave "72.5", the range is
        // 2 to 4, which is ".5", drawn at R.dimen.sp_20.
        tv_current_weight.setText(StringUtils.applySizeSpan(current_weight, current_weight.length() - 2, current_weight.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_20)));

        if (weightInformation.getDreamWeight() > 0) {
            // A trailing space is appended, so the two-character span covers the last digit and
            // the space. For "60.0 " (length 5) the range is 3 to 5.
            String dream_weight = StringUtils.formatDecimal(String.valueOf(StringUtils.convertWeight(weightInformation.getDreamWeight()))) + " ";
            tv_dream_weight.setText(StringUtils.applySizeSpan(dream_weight, dream_weight.length() - 2, dream_weight.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
            tv_dream_weight_unit.setText(weightUnit);
        }
        if (!TextUtils.isEmpty(weightInformation.getNbw())) {
            tv_nbw.setText(StringUtils.formatDecimal(weightInformation.getNbw()));
        }
        String bmi = StringUtils.formatDecimal(String.valueOf(weightInformation.getBmi()));
        // Here the span is only the last character. For "21.3" the range is 3 to 4, just "3".
        tv_bmi.setText(StringUtils.applySizeSpan(bmi, bmi.length() - 1, bmi.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
        // BMI state is shown and colored without a sex check, unlike fat, muscle, bone mass and
        // subcutaneous fat below.
        tv_bmi_type.setText(weightInformation.getBmiState());
        tv_bmi_type.setVisibility(View.VISIBLE);
        StringUtils.applyStateColor(tv_bmi_type, weightInformation.getBmiState());
        double fat = weightInformation.getFatRate();
        // Every composition row depends on a positive fat rate. With fat at 0, only time, score,
        // age, shape, weights, nbw and BMI are filled, and the unit views are not made visible.
        if (fat > 0) {
            tv_bone_mass_unit.setVisibility(View.VISIBLE);
            tv_fat_free_weight_unit.setVisibility(View.VISIBLE);
            tv_skeletal_muscle_unit.setVisibility(View.VISIBLE);
            tv_muscle_unit.setVisibility(View.VISIBLE);
            tv_subcutaneous_fat_unit.setVisibility(View.VISIBLE);
            tv_protein_unit.setVisibility(View.VISIBLE);
            tv_water_content_unit.setVisibility(View.VISIBLE);
            tv_fat_unit.setVisibility(View.VISIBLE);
            // Same trailing-space pattern as dream weight. "18.5 " gives a span from 3 to 5 at
            // R.dimen.sp_14.
            String FAT = StringUtils.formatDecimal(String.valueOf(fat)) + " ";
            tv_fat.setText(StringUtils.applySizeSpan(FAT, FAT.length() - 2, FAT.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_14)));
            String MUSCLE = StringUtils.formatDecimal(String.valueOf(StringUtils.convertWeight(weightInformation.getMuscleContent()))) + " ";
            tv_muscle.setText(StringUtils.applySizeSpan(MUSCLE, MUSCLE.length() - 2, MUSCLE.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_14)));
            String BONE_MASS = StringUtils.formatDecimal(String.valueOf(StringUtils.convertWeight(weightInformation.getBoneMass()))) + " ";
            tv_bone_mass.setText(StringUtils.applySizeSpan(BONE_MASS, BONE_MASS.length() - 2, BONE_MASS.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_14)));
            String SUBCUTANEOUS_FAT = StringUtils.formatDecimal(String.valueOf(weightInformation.getSubcutaneousFatRate())) + " ";
            tv_subcutaneous_fat.setText(StringUtils.applySizeSpan(SUBCUTANEOUS_FAT, SUBCUTANEOUS_FAT.length() - 2, SUBCUTANEOUS_FAT.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_14)));
            // Four rows change with sex: fat, muscle, bone mass and subcutaneous fat. Each branch
            // sets the text, shows the label and colors it from the same state string.
            if (sex == 0) {
                tv_fat_type.setText(weightInformation.getFemaleFatState());
                tv_fat_type.setVisibility(View.VISIBLE);
                StringUtils.applyStateColor(tv_fat_type, weightInformation.getFemaleFatState());

                tv_muscle_type.setText(weightInformation.getFemaleMuscleContentState());
                tv_muscle_type.setVisibility(View.VISIBLE);
                StringUtils.applyStateColor(tv_muscle_type, weightInformation.getFemaleMuscleContentState());

                tv_bone_mass_type.setText(weightInformation.getFemaleBoneMassState());
                tv_bone_mass_type.setVisibility(View.VISIBLE);
                StringUtils.applyStateColor(tv_bone_mass_type, weightInformation.getFemaleBoneMassState());

                tv_subcutaneous_fat_type.setText(weightInformation.getFemalSubcutaneousFatState());
                tv_subcutaneous_fat_type.setVisibility(View.VISIBLE);
                StringUtils.applyStateColor(tv_subcutaneous_fat_type, weightInformation.getFemalSubcutaneousFatState());
            } else {
                tv_fat_type.setText(weightInformation.getMaleFatState());
                tv_fat_type.setVisibility(View.VISIBLE);
                StringUtils.applyStateColor(tv_fat_type, weightInformation.getMaleFatState());

                tv_muscle_type.setText(weightInformation.getMaleMuscleContentState());
                tv_muscle_type.setVisibility(View.VISIBLE);
                StringUtils.applyStateColor(tv_muscle_type, weightInformation.getMaleMuscleContentState());

                tv_bone_mass_type.setText(weightInformation.getMaleBoneMassState());
                tv_bone_mass_type.setVisibility(View.VISIBLE);
                StringUtils.applyStateColor(tv_bone_mass_type, weightInformation.getMaleBoneMassState());

                tv_subcutaneous_fat_type.setText(weightInformation.getMalSubcutaneousFatState());
                tv_subcutaneous_fat_type.setVisibility(View.VISIBLE);
                StringUtils.applyStateColor(tv_subcutaneous_fat_type, weightInformation.getMalSubcutaneousFatState());
            }
            double basal_metabolic_rate = weightInformation.getBasalMetabolicRate();
            // Basal metabolic rate and visceral fat grade are set as plain formatted text with no
            // size span and no appended space.
            tv_basal_metabolic_rate.setText(StringUtils.formatDecimal(String.valueOf(basal_metabolic_rate)));
            tv_basal_metabolic_rate_type.setText(weightInformation.getBasalMetabolicState());
            tv_basal_metabolic_rate_type.setVisibility(View.VISIBLE);
            StringUtils.applyStateColor(tv_basal_metabolic_rate_type, weightInformation.getBasalMetabolicState());

            double visceral_fat_grade = weightInformation.getVisceralFat();
            tv_visceral_fat_grade.setText(StringUtils.formatDecimal(String.valueOf(visceral_fat_grade)));
            tv_visceral_fat_grade_type.setText(weightInformation.getVisceralFatState());
            tv_visceral_fat_grade_type.setVisibility(View.VISIBLE);
            StringUtils.applyStateColor(tv_visceral_fat_grade_type, weightInformation.getVisceralFatState());
            // Fat-free weight goes through convertWeight like the other mass values; water content
            // and protein below do not.
            String FAT_FREE_WEIGHT = StringUtils.formatDecimal(String.valueOf(StringUtils.convertWeight(weightInformation.getFfm()))) + " ";
            tv_fat_free_weight.setText(StringUtils.applySizeSpan(FAT_FREE_WEIGHT, FAT_FREE_WEIGHT.length() - 2, FAT_FREE_WEIGHT.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_14)));

            String WATER_CONTENT = StringUtils.formatDecimal(String.valueOf(weightInformation.getDew())) + " ";
            tv_water_content.setText(StringUtils.applySizeSpan(WATER_CONTENT, WATER_CONTENT.length() - 2, WATER_CONTENT.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_14)));
            tv_water_content_type.setText(weightInformation.getWaterContentState());
            tv_water_content_type.setVisibility(View.VISIBLE);
            StringUtils.applyStateColor(tv_water_content_type, weightInformation.getWaterContentState());

            String PROTEIN = StringUtils.formatDecimal(String.valueOf(weightInformation.getProtein())) + " ";
            tv_protein.setText(StringUtils.applySizeSpan(PROTEIN, PROTEIN.length() - 2, PROTEIN.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_14)));
            tv_protein_type.setText(weightInformation.getProteinState());
            tv_protein_type.setVisibility(View.VISIBLE);
            StringUtils.applyStateColor(tv_protein_type, weightInformation.getProteinState());

            String SKELETAL_MUSCLE = StringUtils.formatDecimal(String.valueOf(StringUtils.convertWeight(weightInformation.getSkeletalMuscle()))) + " ";
            tv_skeletal_muscle.setText(StringUtils.applySizeSpan(SKELETAL_MUSCLE, SKELETAL_MUSCLE.length() - 2, SKELETAL_MUSCLE.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_14)));
            tv_skeletal_muscle_type.setText(weightInformation.getSkeletalMuscleState());
            tv_skeletal_muscle_type.setVisibility(View.VISIBLE);
            StringUtils.applyStateColor(tv_skeletal_muscle_type, weightInformation.getSkeletalMuscleState());
            // tv_body_type receives the raw shape with no prefix, and only on this fat-gated path.
            tv_body_type.setText(weightInformation.getShape());

        }
    }

    @Override
    public void onClick(View view) {
        // Handles only the two popup buttons. Both dismiss the popup and hide the logo that the
        // upload tap made visible, so the logo appears only while a capture is pending or
        // previewed.
        switch (view.getId()) {
            case R.id.btn_save_album:
                sharePopupWindow.dismiss();
                iv_logo.setVisibility(View.GONE);
                if (screenshotBitmap != null) {
                    // Writes the bitmap captured when the popup opened, not a new capture;
                    // "saveImage" is the third argument passed to BitmapUtils.saveBitmap.
                    BitmapUtils.saveBitmap(this, screenshotBitmap, "saveImage");
                }
                break;
            case R.id.btn_cancel:
                sharePopupWindow.dismiss();
                iv_logo.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * ButterKnife routes taps on the report views here. Each detail row disables itself before
     * starting the screen, so a second tap cannot open it twice; onResume enables it again.
     */
    @OnClick({R.id.iv_upload, R.id.ll_current_weight, R.id.ll_dream_weight,
            R.id.rl_bmi,R.id.rl_fat,R.id.rl_muscle,R.id.rl_basal_metabolic_rate,R.id.rl_visceral_fat_grade,
            R.id.rl_bone_mass,R.id.rl_fat_free_weight,R.id.rl_water_content,R.id.rl_protein,R.id.rl_subcutaneous_fat,
            R.id.rl_skeletal_muscle,R.id.rl_body_type,R.id.tv_complete})
    public void onClickView(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_current_weight:
            case R.id.ll_dream_weight:
                // Both weight rows open the same type 0 screen, so both are disabled together.
                ll_dream_weight.setEnabled(false);
                ll_current_weight.setEnabled(false);
                intent = new Intent(this, BodyCompositionActivity.class);
                intent.putExtra("type",0);
                // Every branch passes the same model under the key this activity itself reads,
                // along with a type number from 0 to 12 that differs per row.
                intent.putExtra("weightInformationModel",weightInformation);
                AppUtils.startActivitySafely(intent);
                break;
            case R.id.rl_body_type:
                // Opens only when a shape string exists; unlike tv_shape, a shape of "0" still
                // passes here.
                if(weightInformation != null && !TextUtils.isEmpty(weightInformation.getShape())){
                    rl_body_type.setEnabled(false);
                    intent = new Intent(this, BodyCompositionActivity.class);
                    intent.putExtra("type",12);
                    intent.putExtra("weightInformationModel",weightInformation);
                    AppUtils.startActivitySafely(intent);
                }
                break;
            case R.id.rl_bmi:
                // BMI opens with no value check, so the model passed on can be null when no extra
                // was given.
                rl_bmi.setEnabled(false);
                intent = new Intent(this, BodyCompositionActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("weightInformationModel",weightInformation);
                AppUtils.startActivitySafely(intent);
                break;
            case R.id.rl_fat:
                // From here on, each row opens only when the model exists and its own value is
                // positive. When the check fails, the row stays enabled and the tap does nothing.
                if(weightInformation != null && weightInformation.getFatWeight()>0)
                {
                    rl_fat.setEnabled(false);
                    intent = new Intent(this, BodyCompositionActivity.class);
                    intent.putExtra("type",2);
                    intent.putExtra("weightInformationModel",weightInformation);
                    AppUtils.startActivitySafely(intent);
                }
                break;
            case R.id.rl_muscle:
                if(weightInformation != null && weightInformation.getMuscleContent()>0)
                {
                    rl_muscle.setEnabled(false);
                    intent = new Intent(this, BodyCompositionActivity.class);
                    intent.putExtra("type",3);
                    intent.putExtra("weightInformationModel",weightInformation);
                    AppUtils.startActivitySafely(intent);
                }
                break;
            case R.id.rl_basal_metabolic_rate:
                if(weightInformation != null && weightInformation.getBasalMetabolicRate()>0)
                {
                    rl_basal_metabolic_rate.setEnabled(false);
                    intent = new Intent(this, BodyCompositionActivity.class);
                    intent.putExtra("type",4);
                    intent.putExtra("weightInformationModel",weightInformation);
                    AppUtils.startActivitySafely(intent);
                }
                break;
            case R.id.rl_visceral_fat_grade:
                if(weightInformation != null && weightInformation.getVisceralFat()>0)
                {
                    rl_visceral_fat_grade.setEnabled(false);
                    intent = new Intent(this, BodyCompositionActivity.class);
                    intent.putExtra("type",5);
                    intent.putExtra("weightInformationModel",weightInformation);
                    AppUtils.startActivitySafely(intent);
                }
                break;
            case R.id.rl_bone_mass:
                if(weightInformation != null && weightInformation.getBoneMass()>0)
                {
                    rl_bone_mass.setEnabled(false);
                    intent = new Intent(this, BodyCompositionActivity.class);
                    intent.putExtra("type",6);
                    intent.putExtra("weightInformationModel",weightInformation);
                    AppUtils.startActivitySafely(intent);
                }
                break;
            case R.id.rl_fat_free_weight:
                if(weightInformation != null && weightInformation.getFfm()>0)
                {
                    rl_fat_free_weight.setEnabled(false);
                    intent = new Intent(this, BodyCompositionActivity.class);
                    intent.putExtra("type",7);
                    intent.putExtra("weightInformationModel",weightInformation);
                    AppUtils.startActivitySafely(intent);
                }
                break;
            case R.id.rl_water_content:
                if(weightInformation != null && weightInformation.getDew()>0)
                {
                    rl_water_content.setEnabled(false);
                    intent = new Intent(this, BodyCompositionActivity.class);
                    intent.putExtra("type",8);
                    intent.putExtra("weightInformationModel",weightInformation);
                    AppUtils.startActivitySafely(intent);
                }
                break;
            case R.id.rl_protein:
                if(weightInformation != null && weightInformation.getProtein()>0)
                {
                    rl_protein.setEnabled(false);
                    intent = new Intent(this, BodyCompositionActivity.class);
                    intent.putExtra("type",9);
                    intent.putExtra("weightInformationModel",weightInformation);
                    AppUtils.startActivitySafely(intent);
                }
                break;
            case R.id.rl_subcutaneous_fat:
                // Checks getSubcutaneousFatVolume, while the displayed value came from
                // getSubcutaneousFatRate.
                if(weightInformation != null && weightInformation.getSubcutaneousFatVolume()>0)
                {
                    rl_subcutaneous_fat.setEnabled(false);
                    intent = new Intent(this, BodyCompositionActivity.class);
                    intent.putExtra("type",10);
                    intent.putExtra("weightInformationModel",weightInformation);
                    AppUtils.startActivitySafely(intent);
                }
                break;
            case R.id.rl_skeletal_muscle:
                if(weightInformation != null && weightInformation.getSkeletalMuscle()>0)
                {
                    rl_skeletal_muscle.setEnabled(false);
                    intent = new Intent(this, BodyCompositionActivity.class);
                    intent.putExtra("type",11);
                    intent.putExtra("weightInformationModel",weightInformation);
                    AppUtils.startActivitySafely(intent);
                }
                break;
            case R.id.tv_complete:
                // finishAllActivities comes from BaseActivity; finish() then closes this activity
                // explicitly as well.
                finishAllActivities();
                finish();
                break;
            case R.id.iv_upload:
                // The logo is made visible before the capture so it appears in the screenshot. The
                // 10 ms delay runs the capture in a later message, after the visibility change has
                // had a chance to take effect.
                iv_logo.setVisibility(View.VISIBLE);
                handler.sendEmptyMessageDelayed(shareMessageWhat, 10);
                break;
        }
     }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a capture still waiting in the queue, so it cannot touch views or show the popup
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        if (sharePopupWindow != null) {
            // The popup may still be showing; dismissing it here keeps its window from outliving
            // the activity.
            sharePopupWindow.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Undoes the setEnabled(false) calls from onClickView, so every row and both weight areas
        // work again when the user comes back from a detail screen.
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
    }

    @Override
    protected void applyStatusBar() {
        // Runs after the base setup, so false here overrides whatever status bar style the base
        // applied.
        super.applyStatusBar();
        setLightStatusBar(false);
    }

    @Override
    protected void onBackKey(int keyCode, KeyEvent event) {
        // The back key calls addToStack and then finishAllActivities, both from BaseActivity; the
        // complete button instead calls finishAllActivities followed by finish().
        super.onBackKey(keyCode, event);
        addToStack();
        finishAllActivities();
    }
}
