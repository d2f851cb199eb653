/*
 * Shows two body-composition records side by side, the older one on the left and the newer one on
 * the right, with the change between them for each measure. getContentView does the whole job in
 * one pass. It inflates the layout and reads the stored token, the per-user sex preference and the
 * weight unit. It then styles the numeric views, takes the first two models from the intent's
 * parcelable list and fills every row from them; with fewer than two models it returns after the
 * styling alone. Rows beyond weight, BMI and standard weight are filled for a column only when
 * that record's fat-free mass is positive, and change rows only when both records' are. The back
 * row finishes the activity.
 */
package com.zalmebex.wolo.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.model.WeightInformationModel;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.TimeUtils;

import java.util.List;

/**
 * 数据比较
 */

public class DataComparisonActivity extends BaseActivity {
    /**
     * ButterKnife binds the fields below. Most measures have one view for the start record (names
     * ending in _one or 1) and one for the end record (_two or 2). Several also have a state label
     * beside each value and an iv_*_change / tv_*_change pair that shows the direction and size of
     * the difference.
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_days)
    TextView tv_days;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_start_weight1)
    TextView tv_start_weight1;
    /**
     * Shows an up or down image according to the sign of the rounded weight difference, and is set
     * to GONE when that difference is zero.
     */
    @BindView(R.id.iv_weight_change)
    ImageView iv_weight_change;
    @BindView(R.id.tv_weight_change)
    TextView tv_weight_change;
    @BindView(R.id.tv_end_weight1)
    TextView tv_end_weight1;
    @BindView(R.id.tv_start_bmi1)
    TextView tv_start_bmi1;
    @BindView(R.id.tv_start_bmi_state)
    TextView tv_start_bmi_state;
    @BindView(R.id.iv_bmi_change)
    ImageView iv_bmi_change;
    @BindView(R.id.tv_bmi_change)
    TextView tv_bmi_change;
    @BindView(R.id.tv_end_bmi1)
    TextView tv_end_bmi1;
    @BindView(R.id.tv_end_bmi_state)
    TextView tv_end_bmi_state;
    /**
     * tv_body_one and tv_body_two show getShape text only for a record whose fat-free mass is
     * positive; otherwise they keep their layout text.
     */
    @BindView(R.id.tv_body_one)
    TextView tv_body_one;
    @BindView(R.id.tv_body_two)
    TextView tv_body_two;
    @BindView(R.id.tv_body_score_one)
    TextView tv_body_score_one;
    @BindView(R.id.tv__body_score_two)
    TextView tv__body_score_two;
    @BindView(R.id.tv_physical_age_one)
    TextView tv_physical_age_one;
    @BindView(R.id.tv__physical_age_two)
    TextView tv__physical_age_two;
    @BindView(R.id.tv_fat_free_weight_one1)
    TextView tv_fat_free_weight_one1;
    @BindView(R.id.tv_fat_free_weight_two1)
    TextView tv_fat_free_weight_two1;
    @BindView(R.id.tv_standard_weight_one)
    TextView tv_standard_weight_one;
    @BindView(R.id.tv_standard_weight_two)
    TextView tv_standard_weight_two;
    @BindView(R.id.tv_fat_percentage_one1)
    TextView tv_fat_percentage_one1;
    @BindView(R.id.tv_fat_state1)
    TextView tv_fat_state1;
    @BindView(R.id.tv_fat_percentage_two1)
    TextView tv_fat_percentage_two1;
    @BindView(R.id.tv_fat_state2)
    TextView tv_fat_state2;
    @BindView(R.id.tv_muscle_content_one1)
    TextView tv_muscle_content_one1;
    @BindView(R.id.tv_muscle_state1)
    TextView tv_muscle_state1;
    @BindView(R.id.tv_muscle_content_two1)
    TextView tv_muscle_content_two1;
    @BindView(R.id.tv_muscle_state2)
    TextView tv_muscle_state2;
    /**
     * The BMR values go through formatInteger and get no unit, no size span and no suffix, unlike
     * the mass and rate rows around them.
     */
    @BindView(R.id.tv_bmr_one)
    TextView tv_bmr_one;
    @BindView(R.id.tv_bmr_state1)
    TextView tv_bmr_state1;
    @BindView(R.id.tv_bmr_two)
    TextView tv_bmr_two;
    @BindView(R.id.tv_bmr_state2)
    TextView tv_bmr_state2;
    @BindView(R.id.tv_moisture_content_one1)
    TextView tv_moisture_content_one1;
    @BindView(R.id.tv_moisture_content_state1)
    TextView tv_moisture_content_state1;
    @BindView(R.id.tv_moisture_content_two1)
    TextView tv_moisture_content_two1;
    @BindView(R.id.tv_moisture_content_state2)
    TextView tv_moisture_content_state2;
    @BindView(R.id.tv_bone_mass_one1)
    TextView tv_bone_mass_one1;
    @BindView(R.id.tv_bone_mass_state1)
    TextView tv_bone_mass_state1;
    @BindView(R.id.tv_bone_mass_two1)
    TextView tv_bone_mass_two1;
    @BindView(R.id.tv_bone_mass_state2)
    TextView tv_bone_mass_state2;
    @BindView(R.id.tv_protein_percentage_one1)
    TextView tv_protein_percentage_one1;
    @BindView(R.id.tv_protein_percentage_state1)
    TextView tv_protein_percentage_state1;
    @BindView(R.id.tv_protein_percentage_two1)
    TextView tv_protein_percentage_two1;
    @BindView(R.id.tv_protein_percentage_state2)
    TextView tv_protein_percentage_state2;
    @BindView(R.id.tv_skeletal_muscle_mass_one1)
    TextView tv_skeletal_muscle_mass_one1;
    @BindView(R.id.tv_skeletal_muscle_mass_state1)
    TextView tv_skeletal_muscle_mass_state1;
    @BindView(R.id.tv_skeletal_muscle_mass_two1)
    TextView tv_skeletal_muscle_mass_two1;
    @BindView(R.id.tv_skeletal_muscle_mass_state2)
    TextView tv_skeletal_muscle_mass_state2;
    @BindView(R.id.tv_subcutaneous_fat_percentage_one1)
    TextView tv_subcutaneous_fat_percentage_one1;
    @BindView(R.id.tv_subcutaneous_fat_percentage_state1)
    TextView tv_subcutaneous_fat_percentage_state1;
    @BindView(R.id.tv_subcutaneous_fat_percentage_two1)
    TextView tv_subcutaneous_fat_percentage_two1;
    @BindView(R.id.tv_subcutaneous_fat_percentage_state2)
    TextView tv_subcutaneous_fat_percentage_state2;
    /**
     * Visceral fat grades are shown through formatInteger with no span; their state labels are set
     * inside the same fat-free-mass gate as the values.
     */
    @BindView(R.id.tv_visceral_fat_grade_one)
    TextView tv_visceral_fat_grade_one;
    @BindView(R.id.tv_visceral_fat_grade_state1)
    TextView tv_visceral_fat_grade_state1;
    @BindView(R.id.tv_visceral_fat_grade_two)
    TextView tv_visceral_fat_grade_two;
    @BindView(R.id.tv_visceral_fat_grade_state2)
    TextView tv_visceral_fat_grade_state2;
    /**
     * The nine body-composition change rows starting here are written only when both records have
     * a positive fat-free mass. Otherwise they keep whatever the inflated layout holds.
     */
    @BindView(R.id.iv_fat_free_weight_change)
    ImageView iv_fat_free_weight_change;
    @BindView(R.id.tv_fat_free_weight_change)
    TextView tv_fat_free_weight_change;
    @BindView(R.id.iv_fat_change)
    ImageView iv_fat_change;
    @BindView(R.id.tv_fat_change)
    TextView tv_fat_change;
    @BindView(R.id.iv_muscle_change)
    ImageView iv_muscle_change;
    @BindView(R.id.tv_muscle_change)
    TextView tv_muscle_change;
    @BindView(R.id.iv_bmr_change)
    ImageView iv_bmr_change;
    @BindView(R.id.tv_bmr_change)
    TextView tv_bmr_change;
    @BindView(R.id.iv_moisture_content_change)
    ImageView iv_moisture_content_change;
    @BindView(R.id.tv_moisture_content_change)
    TextView tv_moisture_content_change;
    @BindView(R.id.iv_bone_mass_change)
    ImageView iv_bone_mass_change;
    @BindView(R.id.tv_bone_mass_change)
    TextView tv_bone_mass_change;
    @BindView(R.id.iv_protein_percentage_change)
    ImageView iv_protein_percentage_change;
    @BindView(R.id.tv_protein_percentage_change)
    TextView tv_protein_percentage_change;
    @BindView(R.id.iv_skeletal_muscle_mass_change)
    ImageView iv_skeletal_muscle_mass_change;
    @BindView(R.id.tv_skeletal_muscle_mass_change)
    TextView tv_skeletal_muscle_mass_change;
    @BindView(R.id.iv_subcutaneous_fat_percentage_change)
    ImageView iv_subcutaneous_fat_percentage_change;
    @BindView(R.id.tv_subcutaneous_fat_percentage_change)
    TextView tv_subcutaneous_fat_percentage_change;

    /**
     * Read from the preference key "token" in getContentView. Here it is used only to derive
     * userId.
     */
    private String token;
    /**
     * A value of 0 selects the female state getters and any other value the male ones. When
     * nothing is saved under the per-user key the default is 0, so the female getters are used.
     */
    private int sexType;
    /**
     * Appended to every mass value and mass change. Its length also sets the span start indices,
     * so a span covers the last digit plus the whole unit whatever the unit's length.
     */
    private String unit;
    /**
     * Only indices 0 and 1 are ever read; any further elements are ignored.
     */
    private List<WeightInformationModel> weightList;
    /**
     * Element 1 of weightList. It fills the left column and is the subtrahend in every change.
     */
    private WeightInformationModel startModel;
    /**
     * Element 0 of weightList. It fills the right column and is the minuend in every change.
     */
    private WeightInformationModel endModel;
    private String userId;
    /**
     * Builds and fills the whole screen and returns the inflated view, which it has already passed
     * to setContentView itself. The order is header, preferences, typefaces, then record data, so
     * the header and fonts are in place even when the early return below skips the data.
     */
    @Override
    protected View getContentView() {
        View view = View.inflate(this, R.layout.activity_data_comparison, null);
        setContentView(view);

        // The title, its colour and the back icon are set before the list check, so the header
        // shows even when there is nothing to compare.
        tv_title.setText(AppUtils.getString(R.string.data_comparison));
        tv_title.setTextColor(AppUtils.getColor(R.color.white));
        iv_back.setImageResource(R.mipmap.icon_back);

        // The token has to be read before the sex preference, because that preference's key is
        // built from the user id taken out of it.
        token = PrefsUtils.getString(this, "token");
        // userId comes from the token, so the sex preference depends on whichever token is
        // stored at this point.
        userId = StringUtils.getUidFromToken(token);
        // The key joins "SexKey" with userId, so each user id read from the stored token has its
        // own saved value. The default is 0.
        sexType = PrefsUtils.getInt(this, "SexKey" + userId, 0);

        // 初始化单位
        unit = StringUtils.getWeightUnit();

        // 应用字体
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_start_time);
        // Value views and the weight and BMI change texts get the number typeface. State labels
        // get none, and the body-composition change texts get the bold one below.
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_days);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_end_time);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_start_weight1);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_weight_change);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_end_weight1);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_start_bmi1);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_bmi_change);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_end_bmi1);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_body_score_one);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv__body_score_two);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_physical_age_one);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv__physical_age_two);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_fat_free_weight_one1);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_fat_free_weight_two1);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_standard_weight_one);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_standard_weight_two);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_fat_percentage_one1);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_fat_percentage_two1);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_muscle_content_one1);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_muscle_content_two1);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_bmr_one);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_bmr_two);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_moisture_content_one1);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_moisture_content_two1);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_bone_mass_one1);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_bone_mass_two1);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_protein_percentage_one1);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_protein_percentage_two1);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_skeletal_muscle_mass_one1);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_skeletal_muscle_mass_two1);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_subcutaneous_fat_percentage_one1);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_subcutaneous_fat_percentage_two1);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_visceral_fat_grade_one);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_visceral_fat_grade_two);


        // 变化值使用加粗字体
        StringUtils.applyBoldTypeface(MutiApplication.getInstance(), tv_subcutaneous_fat_percentage_change);
        // Bold is applied only to the nine body-composition change texts. The weight and BMI
        // change texts got the number typeface above instead.
        StringUtils.applyBoldTypeface(MutiApplication.getInstance(), tv_skeletal_muscle_mass_change);
        StringUtils.applyBoldTypeface(MutiApplication.getInstance(), tv_protein_percentage_change);
        StringUtils.applyBoldTypeface(MutiApplication.getInstance(), tv_bone_mass_change);
        StringUtils.applyBoldTypeface(MutiApplication.getInstance(), tv_moisture_content_change);
        StringUtils.applyBoldTypeface(MutiApplication.getInstance(), tv_bmr_change);
        StringUtils.applyBoldTypeface(MutiApplication.getInstance(), tv_muscle_change);
        StringUtils.applyBoldTypeface(MutiApplication.getInstance(), tv_fat_change);
        StringUtils.applyBoldTypeface(MutiApplication.getInstance(), tv_fat_free_weight_change);


        // getParcelableArrayListExtra returns null when the intent has no such extra, which the
        // next check handles.
        weightList = getIntent().getParcelableArrayListExtra("selectWeightInformationModelList");
        // At least two models are required. Index 0 becomes the end (right) record and index 1 the
        // start (left) record, so with three models the third is never shown.
        if (weightList != null && weightList.size() > 1){
            startModel = weightList.get(1);
            endModel = weightList.get(0);
        } else {
            // Leaves every data view as inflated and startModel and endModel null. Nothing later
            // in this class reads them in that case.
            return view;
        }



            //**** 左列 *****
            if (!TextUtils.isEmpty(startModel.getCreateDate())){
                // Keeps the first ten characters of the creation date. Text shorter than ten
                // characters would throw StringIndexOutOfBoundsException, and null or empty text
                // skips the call, leaving the view's layout text.
                String start_time = startModel.getCreateDate().substring(0,10);
                tv_start_time.setText(start_time);
            }

            // Both creation dates are parsed to long values and passed to daysBetween with the end
            // time first and the start time second. Its int result is shown as is, with no unit or
            // span.
            long t2 = TimeUtils.parseDateTime(endModel.getCreateDate());
            long t1 = TimeUtils.parseDateTime(startModel.getCreateDate());
            int daysBetween = TimeUtils.daysBetween(t2, t1);
            tv_days.setText(String.valueOf(daysBetween));

            if (!TextUtils.isEmpty(endModel.getCreateDate())){
                String end_time = endModel.getCreateDate().substring(0,10);
                tv_end_time.setText(end_time);
            }

            //体重
            String weightValue = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(startModel.getCurrentWeight())));
            // The weight is rounded, formatted and then joined with the unit. The span runs from
            // length - unit.length - 1 to the end; for text "65.3" with a two-character unit such
            // as "kg", "65.3kg" has length 6, so the span covers indices 3 to 6, "3kg", at sp_16.
            String weight = weightValue.concat(unit);
            tv_start_weight1.setText(StringUtils.applySizeSpan(weight,weight.length() - unit.length() - 1,
                    weight.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));

            // The difference is end minus start and is rounded before its sign is tested, so the
            // arrow follows the rounded value. For example, start 70.0 and end 68.5 gives -1.5:
            // the down image is shown and the text reads 1.5.
            double w_change = StringUtils.roundOneDecimal(endModel.getCurrentWeight() - startModel.getCurrentWeight());
            String w_change_value;
            if (w_change > 0){
                iv_weight_change.setImageResource(R.mipmap.icon_upbigw);
                iv_weight_change.setVisibility(View.VISIBLE);
                w_change_value = StringUtils.formatDecimal(String.valueOf(w_change)) + unit + " ";
            } else if (w_change < 0){
                iv_weight_change.setImageResource(R.mipmap.icon_downbigw);
                iv_weight_change.setVisibility(View.VISIBLE);
                // The value is negated so the text always shows a magnitude; the direction comes
                // only from the image.
                w_change_value = StringUtils.formatDecimal(String.valueOf(0.0 - w_change)) + unit + " ";
            } else {
                // GONE rather than INVISIBLE, so the image takes no space, and the zero difference
                // is shown as it is.
                iv_weight_change.setVisibility(View.GONE);
                w_change_value = StringUtils.formatDecimal(String.valueOf(w_change)) + unit + " ";
            }
            // Because of the trailing space the start index is length - unit.length - 2. For
            // "1.5kg " (length 6) with "kg", the span covers indices 2 to 6, "5kg ", so the last
            // digit, the unit and the space are resized together.
            tv_weight_change.setText(StringUtils.applySizeSpan(w_change_value,
                    w_change_value.length() - unit.length() -2, w_change_value.length(),
                    AppUtils.getDimensionPixelSize(R.dimen.sp_16)));

            // The end weight uses the same round, format, unit and sp_16 span steps as the start
            // weight, so the two columns line up.
            String weightValue2 = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(endModel.getCurrentWeight())));
            String weight2 = weightValue2.concat(unit);
            tv_end_weight1.setText(StringUtils.applySizeSpan(weight2,weight2.length() - unit.length() - 1,
                    weight2.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));

            //BMI
            tv_start_bmi_state.setText(startModel.getBmiState());
            // The state text and its colour both come from getBmiState, so applyStateColor gets
            // the same string that is shown.
            StringUtils.applyStateColor(tv_start_bmi_state, startModel.getBmiState());
            // The BMI is formatted without roundOneDecimal, and the span covers the last two
            // characters. For "22.5" that is indices 2 to 4, ".5", at sp_16.
            String bmi = StringUtils.formatDecimal(String.valueOf(startModel.getBmi()));
            tv_start_bmi1.setText(StringUtils.applySizeSpan(bmi,
                    bmi.length() -2,bmi.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));

            // getNbw is handed straight to formatDecimal with no String.valueOf, unlike the
            // numeric getters elsewhere. The unit is then appended.
            String nbw = StringUtils.formatDecimal(startModel.getNbw());
            String tv_nbw = nbw.concat(unit);
            // The standard weight ("min~max") goes through formatDecimal, and its span
            // covers the last digit plus the unit, as with weight.
            tv_standard_weight_one.setText(StringUtils.applySizeSpan(tv_nbw, tv_nbw.length() - unit.length() - 1,
                    (tv_nbw.length()), AppUtils.getDimensionPixelSize(R.dimen.sp_12)));

            // All of the left column's body-composition rows sit behind this check. With zero or a
            // negative value they keep their layout text, while weight, BMI and standard weight
            // above are still filled.
            double startFfm = startModel.getFfm();
            if (startFfm > 0){
                tv_body_one.setText(startModel.getShape());
                // Body score and physical age are turned into strings and passed through
                // formatInteger, with no unit or span.
                tv_body_score_one.setText(StringUtils.formatInteger(String.valueOf(startModel.getBodyScore())));
                tv_physical_age_one.setText(StringUtils.formatInteger(String.valueOf(startModel.getPhysicalAge())));

                // Fat-free mass is rounded, formatted and suffixed with the unit. Its span covers
                // the last digit plus the unit, at sp_12 rather than the sp_16 of the weight row.
                String ffm1 = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(startModel.getFfm())));
                String tv_ffm1 = ffm1.concat(unit);
                tv_fat_free_weight_one1.setText(StringUtils.applySizeSpan(tv_ffm1, tv_ffm1.length() - unit.length() -1,
                        tv_ffm1.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_12)));

                // The fat rate is neither rounded nor given a "%" here, and its span is the last
                // two characters of the formatted number. The "%" appears only in the change text
                // further down.
                String fatPercent1 = StringUtils.formatDecimal(String.valueOf(startModel.getFatRate()));
                tv_fat_percentage_one1.setText(StringUtils.applySizeSpan(fatPercent1, fatPercent1.length() - 2,
                        fatPercent1.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_12)));

                // Muscle content follows the fat-free mass pattern: it is rounded, given the unit
                // and spanned over the last digit plus the unit.
                String muscle1 = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(startModel.getMuscleContent())));
                String tv_muscle1 = muscle1.concat(unit);
                tv_muscle_content_one1.setText(StringUtils.applySizeSpan(tv_muscle1, tv_muscle1.length() - unit.length() -1,
                        tv_muscle1.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_12)));

                //基础代谢
                tv_bmr_state1.setText(startModel.getBasalMetabolicState());
                // The BMR state is labelled and coloured from the same getter, and the rate is
                // shown through formatInteger.
                StringUtils.applyStateColor(tv_bmr_state1, startModel.getBasalMetabolicState());
                tv_bmr_one.setText(StringUtils.formatInteger(String.valueOf(startModel.getBasalMetabolicRate())));

                //含水率
                tv_moisture_content_state1.setText(startModel.getWaterContentState());
                // The water content state is coloured from the same string that was set as its
                // text.
                StringUtils.applyStateColor(tv_moisture_content_state1, startModel.getWaterContentState());
                // The water content is not rounded, and like the fat rate it is spanned over its
                // last two characters with no suffix.
                String dew1 = StringUtils.formatDecimal(String.valueOf(startModel.getDew()));
                tv_moisture_content_one1.setText(StringUtils.applySizeSpan(dew1,
                        dew1.length() - 2, dew1.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_12)));

                //骨量
                String bone1 = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(startModel.getBoneMass())));
                // Bone mass is rounded and takes the unit, so its span start subtracts unit.length
                // plus one.
                String boneMass1 = bone1.concat(unit);
                tv_bone_mass_one1.setText(StringUtils.applySizeSpan(boneMass1,
                        boneMass1.length() - unit.length() - 1, boneMass1.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_12)));

                //蛋白质
                tv_protein_percentage_state1.setText(startModel.getProteinState());
                // The protein state is set and coloured, then the protein value is formatted
                // unrounded with a two-character span.
                StringUtils.applyStateColor(tv_protein_percentage_state1, startModel.getProteinState());
                String protein1 = StringUtils.formatDecimal(String.valueOf(startModel.getProtein()));
                tv_protein_percentage_one1.setText(StringUtils.applySizeSpan(protein1,
                        protein1.length() - 2, protein1.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_12)));

                //骨骼肌
                tv_skeletal_muscle_mass_state1.setText(startModel.getSkeletalMuscleState());
                // The skeletal muscle state comes first, then the rounded mass with the unit,
                // spanned like the other mass rows.
                StringUtils.applyStateColor(tv_skeletal_muscle_mass_state1, startModel.getSkeletalMuscleState());
                String skeletal1 = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(startModel.getSkeletalMuscle())));
                String tv_skeletal1 = skeletal1.concat(unit);
                tv_skeletal_muscle_mass_one1.setText(StringUtils.applySizeSpan(tv_skeletal1, tv_skeletal1.length() - unit.length() -1,
                        tv_skeletal1.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_12)));

                //皮下脂肪
                String fatRate = StringUtils.formatDecimal(String.valueOf(startModel.getSubcutaneousFatRate()));
                // Only the value is set here. The subcutaneous fat state label is filled later,
                // from the getter chosen by sexType.
                tv_subcutaneous_fat_percentage_one1.setText(StringUtils.applySizeSpan(fatRate, fatRate.length() - 2,
                        fatRate.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_12)));
                //内脂
                tv_visceral_fat_grade_state1.setText(startModel.getVisceralFatState());
                // The visceral fat state and its colour come from getVisceralFatState, and the
                // grade is formatted as an integer.
                StringUtils.applyStateColor(tv_visceral_fat_grade_state1, startModel.getVisceralFatState());
                tv_visceral_fat_grade_one.setText(StringUtils.formatInteger(String.valueOf(startModel.getVisceralFat()))
                );
            }
            // 右列
            String bmi_2 = StringUtils.formatDecimal(String.valueOf(endModel.getBmi()));
            // The end BMI is resized with sp_16, like the start BMI.
            tv_end_bmi1.setText(StringUtils.applySizeSpan(bmi_2,bmi_2.length() - 2,
                    bmi_2.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_16)));
            // The right column sets the BMI value before its state, the reverse of the left
            // column. The two calls do not depend on each other.
            tv_end_bmi_state.setText(endModel.getBmiState());
            StringUtils.applyStateColor(tv_end_bmi_state, endModel.getBmiState());

            // The end standard weight is always filled once two records exist, whatever the end
            // record's fat-free mass.
            String nbw_2 = StringUtils.formatDecimal(endModel.getNbw());
            String tv_nbw_2 = nbw_2.concat(unit);
            tv_standard_weight_two.setText(StringUtils.applySizeSpan(tv_nbw_2, tv_nbw_2.length() - unit.length() -1,
                    tv_nbw_2.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_12)));

            // This gate is independent of the start record's, so one column can be filled while
            // the other keeps its layout text.
            double endFfm = endModel.getFfm();
            if (endFfm > 0){
                tv_body_two.setText(endModel.getShape());
                tv__body_score_two.setText(StringUtils.formatInteger(String.valueOf(endModel.getBodyScore())));
                tv__physical_age_two.setText(StringUtils.formatInteger(String.valueOf(endModel.getPhysicalAge())));

                String ffm2 = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(endModel.getFfm())));
                String tv_ffm2 = ffm2.concat(unit);
                tv_fat_free_weight_two1.setText(StringUtils.applySizeSpan(tv_ffm2, tv_ffm2.length() - unit.length() -1,
                        tv_ffm2.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_12)));

                String fatPercent2 = StringUtils.formatDecimal(String.valueOf(endModel.getFatRate()));
                tv_fat_percentage_two1.setText(StringUtils.applySizeSpan(fatPercent2, fatPercent2.length() - 2,
                        fatPercent2.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_12)));

                String muscle2 = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(endModel.getMuscleContent())));
                String tv_muscle2 = muscle2.concat(unit);
                tv_muscle_content_two1.setText(StringUtils.applySizeSpan(tv_muscle2, tv_muscle2.length() - unit.length() -1,
                        tv_muscle2.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_12)));

                //基础代谢
                tv_bmr_two.setText(StringUtils.formatInteger(String.valueOf(endModel.getBasalMetabolicRate())));
                // The end column writes the value before the state for BMR and several later rows.
                // Neither call reads the other's result, so the order is free.
                tv_bmr_state2.setText(endModel.getBasalMetabolicState());
                StringUtils.applyStateColor(tv_bmr_state2, endModel.getBasalMetabolicState());
                //含水率
                String dew2 = StringUtils.formatDecimal(String.valueOf(endModel.getDew()));
                // Formatted unrounded, with a two-character span and no "%", the same as the start
                // column's water content.
                tv_moisture_content_two1.setText(StringUtils.applySizeSpan(dew2,
                        dew2.length() - 2, dew2.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_12)));
                tv_moisture_content_state2.setText(endModel.getWaterContentState());
                StringUtils.applyStateColor(tv_moisture_content_state2, endModel.getWaterContentState());

                //骨量
                String bone2 = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(endModel.getBoneMass())));
                // Bone mass is rounded and given the unit, spanned over the last digit plus the
                // unit.
                String boneMass2 = bone2.concat(unit);
                tv_bone_mass_two1.setText(StringUtils.applySizeSpan(boneMass2,
                        boneMass2.length() - unit.length() - 1, boneMass2.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_12)));

                //蛋白质
                String protein2 = StringUtils.formatDecimal(String.valueOf(endModel.getProtein()));
                // Protein is unrounded with a two-character span, and its state label is set right
                // after.
                tv_protein_percentage_two1.setText(StringUtils.applySizeSpan(protein2,
                        protein2.length() - 2, protein2.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_12)));
                tv_protein_percentage_state2.setText(endModel.getProteinState());
                StringUtils.applyStateColor(tv_protein_percentage_state2, endModel.getProteinState());
                //骨骼肌
                String skeletal2 = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal(endModel.getSkeletalMuscle())));
                // The rounded skeletal muscle mass takes the unit, and its state is set and
                // coloured afterwards.
                String tv_skeletal2 = skeletal2.concat(unit);
                tv_skeletal_muscle_mass_two1.setText(StringUtils.applySizeSpan(tv_skeletal2, tv_skeletal2.length() - unit.length() -1,
                        tv_skeletal2.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_12)));
                tv_skeletal_muscle_mass_state2.setText(endModel.getSkeletalMuscleState());
                StringUtils.applyStateColor(tv_skeletal_muscle_mass_state2, endModel.getSkeletalMuscleState());

                //皮下脂肪
                String fatRate2 = StringUtils.formatDecimal(String.valueOf(endModel.getSubcutaneousFatRate()));
                // As in the start column, the subcutaneous fat state is left for the sex-dependent
                // block below.
                tv_subcutaneous_fat_percentage_two1.setText(StringUtils.applySizeSpan(fatRate2, fatRate2.length() - 2,
                        fatRate2.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_12)));
                //内脂
                tv_visceral_fat_grade_two.setText(StringUtils.formatInteger(String.valueOf(endModel.getVisceralFat()))
                );
                // The visceral fat state is set after the integer-formatted grade and coloured
                // from the same getter.
                tv_visceral_fat_grade_state2.setText(endModel.getVisceralFatState());
                StringUtils.applyStateColor(tv_visceral_fat_grade_state2, endModel.getVisceralFatState());
            }

            // Only the exact value 0 takes the female branch, and each column is gated again by
            // its own fat-free mass, matching the gates above. Both branches write the same four
            // state views per column, so only the getters differ.
            if (sexType == 0){
                if (startModel.getFfm() > 0){
                    tv_fat_state1.setText(startModel.getFemaleFatState());
                    StringUtils.applyStateColor(tv_fat_state1, startModel.getFemaleFatState());
                    tv_muscle_state1.setText(startModel.getFemaleMuscleContentState());
                    StringUtils.applyStateColor(tv_muscle_state1, startModel.getFemaleMuscleContentState());
                    tv_bone_mass_state1.setText(startModel.getFemaleBoneMassState());
                    StringUtils.applyStateColor(tv_bone_mass_state1, startModel.getFemaleBoneMassState());
                    tv_subcutaneous_fat_percentage_state1.setText(startModel.getFemalSubcutaneousFatState());
                    StringUtils.applyStateColor(tv_subcutaneous_fat_percentage_state1, startModel.getFemalSubcutaneousFatState());
                }
                if (endModel.getFfm() > 0){
                    tv_fat_state2.setText(endModel.getFemaleFatState());
                    StringUtils.applyStateColor(tv_fat_state2, endModel.getFemaleFatState());
                    tv_muscle_state2.setText(endModel.getFemaleMuscleContentState());
                    StringUtils.applyStateColor(tv_muscle_state2, endModel.getFemaleMuscleContentState());
                    tv_bone_mass_state2.setText(endModel.getFemaleBoneMassState());
                    StringUtils.applyStateColor(tv_bone_mass_state2, endModel.getFemaleBoneMassState());
                    tv_subcutaneous_fat_percentage_state2.setText(endModel.getFemalSubcutaneousFatState());
                    StringUtils.applyStateColor(tv_subcutaneous_fat_percentage_state2, endModel.getFemalSubcutaneousFatState());
                }
            } else {
                // Any sexType other than 0 lands here. That includes values other than 1, if any
                // are stored.
                if (startModel.getFfm() > 0){
                    tv_fat_state1.setText(startModel.getMaleFatState());
                    StringUtils.applyStateColor(tv_fat_state1, startModel.getMaleFatState());
                    tv_muscle_state1.setText(startModel.getMaleMuscleContentState());
                    StringUtils.applyStateColor(tv_muscle_state1, startModel.getMaleMuscleContentState());
                    tv_bone_mass_state1.setText(startModel.getMaleBoneMassState());
                    StringUtils.applyStateColor(tv_bone_mass_state1, startModel.getMaleBoneMassState());
                    tv_subcutaneous_fat_percentage_state1.setText(startModel.getMalSubcutaneousFatState());
                    StringUtils.applyStateColor(tv_subcutaneous_fat_percentage_state1, startModel.getMalSubcutaneousFatState());
                }
                if (endModel.getFfm() > 0){
                    tv_fat_state2.setText(endModel.getMaleFatState());
                    StringUtils.applyStateColor(tv_fat_state2, endModel.getMaleFatState());
                    tv_muscle_state2.setText(endModel.getMaleMuscleContentState());
                    StringUtils.applyStateColor(tv_muscle_state2, endModel.getMaleMuscleContentState());
                    tv_bone_mass_state2.setText(endModel.getMaleBoneMassState());
                    StringUtils.applyStateColor(tv_bone_mass_state2, endModel.getMaleBoneMassState());
                    tv_subcutaneous_fat_percentage_state2.setText(endModel.getMalSubcutaneousFatState());
                    StringUtils.applyStateColor(tv_subcutaneous_fat_percentage_state2, endModel.getMalSubcutaneousFatState());

                }
            }

            // Unlike the weight difference, this is not passed through roundOneDecimal, so any nonzero
            // raw difference, however small, sets an arrow.
            double bmi_change = endModel.getBmi() - startModel.getBmi();
            // The BMI change text is the number plus a space, with no unit. The span of the last
            // two characters therefore covers the last digit and the space; for "0.4 " that is "4
            // " at sp_16.
            String bmi_change_value;
            // The weight and BMI rows use the big up and down images, while the body-composition
            // rows below use the smaller icon_up and icon_down.
            if (bmi_change > 0){
                iv_bmi_change.setImageResource(R.mipmap.icon_upbigw);
                iv_bmi_change.setVisibility(View.VISIBLE);
                bmi_change_value = StringUtils.formatDecimal(String.valueOf(bmi_change)) + " ";
            } else if (bmi_change < 0){
                iv_bmi_change.setImageResource(R.mipmap.icon_downbigw);
                iv_bmi_change.setVisibility(View.VISIBLE);
                bmi_change_value = StringUtils.formatDecimal(String.valueOf(0.0 - bmi_change)) + " ";
            } else {
                iv_bmi_change.setVisibility(View.GONE);
                bmi_change_value = StringUtils.formatDecimal(String.valueOf(bmi_change)) + " ";
            }
            tv_bmi_change.setText(StringUtils.applySizeSpan(bmi_change_value,
                    bmi_change_value.length() - 2, bmi_change_value.length(),
                    AppUtils.getDimensionPixelSize(R.dimen.sp_16)));

            // Change rows are computed only when both records have a positive fat-free mass,
            // because a column without it was never filled. Otherwise the nine change rows keep
            // their layout content.
            if (startModel.getFfm() > 0 && endModel.getFfm() > 0){
                // Only fat-free mass, muscle, bone mass and skeletal muscle differences are
                // rounded before the sign test. The rate, water, protein and BMR differences are
                // raw, so any nonzero raw difference in those rows sets an arrow.
                double ffmChange = StringUtils.roundOneDecimal(endModel.getFfm() - startModel.getFfm());
                double fatRateChange = endModel.getFatRate() - startModel.getFatRate();
                double muscleChange = StringUtils.roundOneDecimal(endModel.getMuscleContent() - startModel.getMuscleContent());
                double bmrChange = endModel.getBasalMetabolicRate() - startModel.getBasalMetabolicRate();
                double dewChange = endModel.getDew() - startModel.getDew();
                double boneMassChange = StringUtils.roundOneDecimal(endModel.getBoneMass() - startModel.getBoneMass());
                double proteinChange = endModel.getProtein() - startModel.getProtein();
                double skeletalMuscleChange = StringUtils.roundOneDecimal(endModel.getSkeletalMuscle() - startModel.getSkeletalMuscle());
                double subcutaneousFatRateChange = endModel.getSubcutaneousFatRate() - startModel.getSubcutaneousFatRate();

                    // The text is the magnitude plus the unit, with no span and no trailing space,
                    // and the direction is given only by the small icon.
                    if (ffmChange > 0){
                        iv_fat_free_weight_change.setImageResource(R.mipmap.icon_up);
                        iv_fat_free_weight_change.setVisibility(View.VISIBLE);
                        tv_fat_free_weight_change.setText(StringUtils.formatDecimal(String.valueOf(ffmChange)) + unit);
                    } else if (ffmChange < 0){
                        iv_fat_free_weight_change.setImageResource(R.mipmap.icon_down);
                        iv_fat_free_weight_change.setVisibility(View.VISIBLE);
                        tv_fat_free_weight_change.setText(StringUtils.formatDecimal(String.valueOf(0.0 - ffmChange)) + unit);
                    } else {
                        iv_fat_free_weight_change.setVisibility(View.GONE);
                        tv_fat_free_weight_change.setText(StringUtils.formatDecimal(String.valueOf(ffmChange)) + unit);
                    }


                // "%" is appended to the fat rate change even though the rate values themselves
                // carry no suffix. A zero difference hides the icon and still shows the number
                // with "%".
                if (fatRateChange > 0){
                    iv_fat_change.setImageResource(R.mipmap.icon_up);
                    iv_fat_change.setVisibility(View.VISIBLE);
                    tv_fat_change.setText(StringUtils.formatDecimal(String.valueOf(fatRateChange)) + "%");
                } else if (fatRateChange < 0){
                    iv_fat_change.setImageResource(R.mipmap.icon_down);
                    iv_fat_change.setVisibility(View.VISIBLE);
                    tv_fat_change.setText(StringUtils.formatDecimal(String.valueOf(0.0 - fatRateChange)) + "%");
                } else {
                    iv_fat_change.setVisibility(View.GONE);
                    tv_fat_change.setText(StringUtils.formatDecimal(String.valueOf(fatRateChange)) + "%" );
                }

                // The rounded muscle difference uses the same three-way pattern: an up icon, or a
                // down icon with the negated value, or a hidden icon with the value as is.
                if (muscleChange > 0){
                    iv_muscle_change.setImageResource(R.mipmap.icon_up);
                    iv_muscle_change.setVisibility(View.VISIBLE);
                    tv_muscle_change.setText(StringUtils.formatDecimal(String.valueOf(muscleChange)) + unit);
                } else if(muscleChange < 0){
                    iv_muscle_change.setImageResource(R.mipmap.icon_down);
                    iv_muscle_change.setVisibility(View.VISIBLE);
                    tv_muscle_change.setText(StringUtils.formatDecimal(String.valueOf(0.0 - muscleChange)) + unit);
                } else {
                    iv_muscle_change.setVisibility(View.GONE);
                    tv_muscle_change.setText(StringUtils.formatDecimal(String.valueOf(muscleChange)) + unit);
                }

                // The BMR difference is a raw double turned into text and then into an integer
                // string, with no unit or "%".
                if (bmrChange > 0){
                    iv_bmr_change.setImageResource(R.mipmap.icon_up);
                    iv_bmr_change.setVisibility(View.VISIBLE);
                    // BMR and its change go through formatInteger rather than formatDecimal.
                    tv_bmr_change.setText(StringUtils.formatInteger(String.valueOf(bmrChange)) );
                } else if (bmrChange < 0){
                    iv_bmr_change.setImageResource(R.mipmap.icon_down);
                    iv_bmr_change.setVisibility(View.VISIBLE);
                    tv_bmr_change.setText(StringUtils.formatInteger(String.valueOf(0.0 - bmrChange)) );
                } else {
                    iv_bmr_change.setVisibility(View.GONE);
                    tv_bmr_change.setText(StringUtils.formatInteger(String.valueOf(bmrChange)) );
                }

                // The water content difference is raw and suffixed with "%". Its icon is hidden
                // only when the difference is exactly zero.
                if(dewChange > 0){
                    iv_moisture_content_change.setImageResource(R.mipmap.icon_up);
                    iv_moisture_content_change.setVisibility(View.VISIBLE);
                    tv_moisture_content_change.setText(StringUtils.formatDecimal(String.valueOf(dewChange)) + "%");
                } else  if (dewChange < 0){
                    iv_moisture_content_change.setImageResource(R.mipmap.icon_down);
                    iv_moisture_content_change.setVisibility(View.VISIBLE);
                    tv_moisture_content_change.setText(StringUtils.formatDecimal(String.valueOf(0.0 - dewChange)) + "%");
                } else {
                    iv_moisture_content_change.setVisibility(View.GONE);
                    tv_moisture_content_change.setText(StringUtils.formatDecimal(String.valueOf(dewChange)) + "%");
                }

                // The rounded bone mass difference is suffixed with the unit. A rounded zero hides
                // the icon even when the raw values differ.
                if(boneMassChange > 0){
                    iv_bone_mass_change.setImageResource(R.mipmap.icon_up);
                    iv_bone_mass_change.setVisibility(View.VISIBLE);
                    tv_bone_mass_change.setText(StringUtils.formatDecimal(String.valueOf(boneMassChange)) + unit);
                } else if (boneMassChange < 0){
                    iv_bone_mass_change.setImageResource(R.mipmap.icon_down);
                    iv_bone_mass_change.setVisibility(View.VISIBLE);
                    tv_bone_mass_change.setText(StringUtils.formatDecimal(String.valueOf(0.0 - boneMassChange)) + unit );
                } else {
                    iv_bone_mass_change.setVisibility(View.GONE);
                    tv_bone_mass_change.setText(StringUtils.formatDecimal(String.valueOf(boneMassChange)) + unit );
                }

                // The protein difference is raw and suffixed with "%", so a tiny difference still
                // shows an up or down icon.
                if(proteinChange > 0){
                    iv_protein_percentage_change.setImageResource(R.mipmap.icon_up);
                    iv_protein_percentage_change.setVisibility(View.VISIBLE);
                    tv_protein_percentage_change.setText(StringUtils.formatDecimal(String.valueOf(proteinChange)) + "%");
                } else if (proteinChange < 0){
                    iv_protein_percentage_change.setImageResource(R.mipmap.icon_down);
                    iv_protein_percentage_change.setVisibility(View.VISIBLE);
                    tv_protein_percentage_change.setText(StringUtils.formatDecimal(String.valueOf(0.0 - proteinChange)) + "%");
                } else {
                    iv_protein_percentage_change.setVisibility(View.GONE);
                    tv_protein_percentage_change.setText(StringUtils.formatDecimal(String.valueOf(proteinChange)) + "%");
                }

                // The skeletal muscle difference is rounded before the sign test and suffixed with
                // the unit.
                if(skeletalMuscleChange > 0){
                    iv_skeletal_muscle_mass_change.setImageResource(R.mipmap.icon_up);
                    iv_skeletal_muscle_mass_change.setVisibility(View.VISIBLE);
                    tv_skeletal_muscle_mass_change.setText(StringUtils.formatDecimal(String.valueOf(skeletalMuscleChange)) + unit);
                } else if (skeletalMuscleChange < 0){
                    iv_skeletal_muscle_mass_change.setImageResource(R.mipmap.icon_down);
                    iv_skeletal_muscle_mass_change.setVisibility(View.VISIBLE);
                    tv_skeletal_muscle_mass_change.setText(StringUtils.formatDecimal(String.valueOf(0.0 - skeletalMuscleChange)) + unit);
                } else {
                    iv_skeletal_muscle_mass_change.setVisibility(View.GONE);
                    tv_skeletal_muscle_mass_change.setText(StringUtils.formatDecimal(String.valueOf(skeletalMuscleChange)) + unit);
                }

                // The subcutaneous fat rate difference is raw and suffixed with "%". It is the
                // last row and needs no later step.
                if(subcutaneousFatRateChange > 0){
                    iv_subcutaneous_fat_percentage_change.setImageResource(R.mipmap.icon_up);
                    iv_subcutaneous_fat_percentage_change.setVisibility(View.VISIBLE);
                    tv_subcutaneous_fat_percentage_change.setText(StringUtils.formatDecimal(String.valueOf(subcutaneousFatRateChange)) + "%");
                } else if (subcutaneousFatRateChange < 0){
                    iv_subcutaneous_fat_percentage_change.setImageResource(R.mipmap.icon_down);
                    iv_subcutaneous_fat_percentage_change.setVisibility(View.VISIBLE);
                    tv_subcutaneous_fat_percentage_change.setText(StringUtils.formatDecimal(String.valueOf(0.0 - subcutaneousFatRateChange)) + "%");
                } else {
                    iv_subcutaneous_fat_percentage_change.setVisibility(View.GONE);
                    tv_subcutaneous_fat_percentage_change.setText(StringUtils.formatDecimal(String.valueOf(subcutaneousFatRateChange)) + "%");
                }
            }
        // Returns the same view that was already set as the content view, now fully filled.
        return view;
    }

    /**
     * ButterKnife routes clicks on ll_back here. That is the only id handled, and it calls finish
     * without setting a result.
     */
    @OnClick({R.id.ll_back})
    public void onClickView(View view){
        // Any other id would fall out of the switch with no action, since there is no default
        // case.
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
