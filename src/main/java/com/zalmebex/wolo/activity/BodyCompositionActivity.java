/*
 * Shows one body-composition index at a time, picked from a horizontal list of thirteen entries,
 * using the measurements that arrive in the launching intent. getContentView sets the layout and
 * runs initData. initData reads the stored sex, the weight unit and the intent extras, builds the
 * list through initIndexList, and draws the starting index through updateIndexData.
 * updateIndexData switches on the selected entry's id to toggle panels, write the number, mark a
 * band row through the showState helpers, and fill texts through showIndexConclusion and
 * showBodyTypeImages. All of these share selectedIndexModel, weightInformation, sex and
 * weightUnit, which initData sets before any drawing; list taps re-enter updateIndexData.
 */
package com.zalmebex.wolo.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.adapter.WeightIndexAdapter;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.BodyCompositionCalculator;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.model.BodyCompositionModel;
import com.zalmebex.wolo.model.WeightIndexModel;
import com.zalmebex.wolo.model.WeightInformationModel;
import com.zalmebex.wolo.widget.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 身体成分界面
 */

public class BodyCompositionActivity extends BaseActivity {

    /**
     * The only view bound to a click handler; onClickView finishes the activity when it is tapped.
     */
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    /**
     * Set once in initData from the body_composition string; nothing else in this class writes it.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Panel for indexes 1 to 12. Case 0 hides it and shows ll_weight. Each other case shows it and
     * hides ll_weight, but only when that case's own field check passes, so a failed check leaves
     * whichever panel was shown last.
     */
    @BindView(R.id.ll_other)
    LinearLayout ll_other;
    /**
     * Written only by showIndexConclusion, and only when the calculator returns a non-empty
     * conclusion; otherwise it keeps the text of the last index that had one.
     */
    @BindView(R.id.tv_index_conclusion)
    TextView tv_index_conclusion;
    @BindView(R.id.tv_second_index_title)
    TextView tv_second_index_title;
    /**
     * Holds the secondary amount for fat (the fat weight) and for subcutaneous fat (its volume).
     * The part from the decimal point to the end is resized by applySizeSpan at dp2px(14).
     */
    @BindView(R.id.tv_second_index_number)
    TextView tv_second_index_number;
    /**
     * Set to weightUnit each time the main number is written, whichever index is selected.
     */
    @BindView(R.id.tv_second_index_unit)
    TextView tv_second_index_unit;
    /**
     * Band label such as the BMI state. The final block of updateIndexData reads its current text
     * back and passes it to applyStateColor. For weight, fat-free mass and body type it is hidden
     * and keeps whatever text it had before.
     */
    @BindView(R.id.tv_index_state)
    TextView tv_index_state;
    /**
     * Three band rows: ll_weight_state_2 has two markers, ll_weight_state_3 three with labels set
     * per index, and ll_weight_state_4 four. In cases 1 to 12, each case that passes its check
     * makes at most one of them visible.
     */
    @BindView(R.id.ll_weight_state_2)
    LinearLayout ll_weight_state_2;
    /**
     * Markers of the two-band row; showState2Check leaves exactly one of the pair visible.
     */
    @BindView(R.id.rl_state2_check1)
    RelativeLayout rl_state2_check1;
    @BindView(R.id.rl_state2_check2)
    RelativeLayout rl_state2_check2;
    @BindView(R.id.ll_weight_state_3)
    LinearLayout ll_weight_state_3;
    /**
     * Labels of the three-band row. They are rewritten on every showState3Options call, because
     * one row serves muscle, visceral fat, bone, water, protein, subcutaneous fat and skeletal
     * muscle with different wording.
     */
    @BindView(R.id.tv_state3_type1)
    TextView tv_state3_type1;
    @BindView(R.id.tv_state3_type2)
    TextView tv_state3_type2;
    @BindView(R.id.tv_state3_type3)
    TextView tv_state3_type3;
    /**
     * Markers of the three-band row; showState3Options leaves one visible according to the
     * position it is given.
     */
    @BindView(R.id.rl_state3_check1)
    RelativeLayout rl_state3_check1;
    @BindView(R.id.rl_state3_check2)
    RelativeLayout rl_state3_check2;
    @BindView(R.id.rl_state3_check3)
    RelativeLayout rl_state3_check3;
    @BindView(R.id.ll_weight_state_4)
    LinearLayout ll_weight_state_4;
    /**
     * Markers of the four-band row used by BMI and fat; showState4Check leaves one visible.
     */
    @BindView(R.id.rl_state4_check1)
    RelativeLayout rl_state4_check1;
    @BindView(R.id.rl_state4_check2)
    RelativeLayout rl_state4_check2;
    @BindView(R.id.rl_state4_check3)
    RelativeLayout rl_state4_check3;
    @BindView(R.id.rl_state4_check4)
    RelativeLayout rl_state4_check4;
    /**
     * Shown only for fat and subcutaneous fat; every other case from 1 to 12 that passes its check
     * hides it.
     */
    @BindView(R.id.ll_second_index)
    LinearLayout ll_second_index;
    /**
     * Filled from the calculator's analysis text when that text is non-empty; an empty result
     * keeps the text of the previous index.
     */
    @BindView(R.id.tv_index_analysis)
    TextView tv_index_analysis;
    /**
     * Weight-only panel holding the standard and dream weight; only case 0 makes it visible.
     */
    @BindView(R.id.ll_weight)
    LinearLayout ll_weight;
    /**
     * Formatted from the weight_index_name string with the selected entry's name. It is set in the
     * selection step at the top of updateIndexData, and again in cases 0 and 1.
     */
    @BindView(R.id.tv_weight_index_name)
    TextView tv_weight_index_name;
    /**
     * Main number of the selected index. Case 12 hides it, and tv_weight_body_type shows the shape
     * text in its place.
     */
    @BindView(R.id.tv_weight_index_number)
    TextView tv_weight_index_number;
    /**
     * Change amount from the calculator. showIndexConclusion shows tv_change_weight when isType1
     * is true and tv_change_weight1 otherwise, and hides both when the change is not positive.
     */
    @BindView(R.id.tv_change_weight)
    TextView tv_change_weight;
    @BindView(R.id.tv_change_weight1)
    TextView tv_change_weight1;
    /**
     * Grid of nine body-type pictures. It is shown only for index 12 and hidden by every case from
     * 1 to 11 that passes its check.
     */
    @BindView(R.id.rl_weight_muscle_type)
    RelativeLayout rl_weight_muscle_type;
    /**
     * Nine pictures paired with tv_body_type1 to tv_body_type9. showBodyTypeImages gives one of
     * them the drawable without a suffix and gives the rest their _normal variant.
     */
    @BindView(R.id.iv_body_type1)
    ImageView iv_body_type1;
    @BindView(R.id.iv_body_type2)
    ImageView iv_body_type2;
    @BindView(R.id.iv_body_type3)
    ImageView iv_body_type3;
    @BindView(R.id.iv_body_type4)
    ImageView iv_body_type4;
    @BindView(R.id.iv_body_type5)
    ImageView iv_body_type5;
    @BindView(R.id.iv_body_type6)
    ImageView iv_body_type6;
    @BindView(R.id.iv_body_type7)
    ImageView iv_body_type7;
    @BindView(R.id.iv_body_type8)
    ImageView iv_body_type8;
    @BindView(R.id.iv_body_type9)
    ImageView iv_body_type9;
    /**
     * Labels under the nine pictures; the matching one turns text_color_blue and the others
     * text_color_middle_gray.
     */
    @BindView(R.id.tv_body_type1)
    TextView tv_body_type1;
    @BindView(R.id.tv_body_type2)
    TextView tv_body_type2;
    @BindView(R.id.tv_body_type3)
    TextView tv_body_type3;
    @BindView(R.id.tv_body_type4)
    TextView tv_body_type4;
    @BindView(R.id.tv_body_type5)
    TextView tv_body_type5;
    @BindView(R.id.tv_body_type6)
    TextView tv_body_type6;
    @BindView(R.id.tv_body_type7)
    TextView tv_body_type7;
    @BindView(R.id.tv_body_type8)
    TextView tv_body_type8;
    @BindView(R.id.tv_body_type9)
    TextView tv_body_type9;
    /**
     * Receives the same text as the main number, but only case 12 makes it visible, so the shape
     * name is shown there.
     */
    @BindView(R.id.tv_weight_body_type)
    TextView tv_weight_body_type;
    /**
     * Horizontal list of the thirteen index entries built in initIndexList.
     */
    @BindView(R.id.rv_weight_index)
    RecyclerView rv_weight_index;
    /**
     * Filled from the calculator's remark when that text is non-empty; an empty remark keeps the
     * previous text.
     */
    @BindView(R.id.tv_weight_index_remark)
    TextView tv_weight_index_remark;
    /**
     * Filled from the calculator's proposal text when it is non-empty; an empty proposal keeps the
     * previous text.
     */
    @BindView(R.id.tv_proposal_show)
    TextView tv_proposal_show;
    /**
     * Standard weight from getNbw, with only the unit suffix resized; written only for the weight
     * index.
     */
    @BindView(R.id.tv_standard_weight)
    TextView tv_standard_weight;
    /**
     * Dream weight, resized from its decimal point onward; written only for the weight index.
     */
    @BindView(R.id.tv_dream_weight)
    TextView tv_dream_weight;
    /**
     * token is the stored login token. userId is derived from it and scopes the per-user sex
     * preference.
     */
    private String token;
    private String userId;
    /**
     * A value of 0 picks the female state and band getters in updateIndexData; any other value
     * picks the male ones.
     */
    private int sex;


    /**
     * Thirteen entries whose id equals their list position. The choose flag marks the highlighted
     * entry; it is cleared on all entries and set on one, followed by notifyDataSetChanged.
     */
    private List<WeightIndexModel> weightIndexModels;
    /**
     * Built over the weightIndexModels list itself, so flag changes on those models appear after
     * notifyDataSetChanged.
     */
    private WeightIndexAdapter weightIndexAdapter;
    /**
     * Entry whose id drives updateIndexData and analyzeIndex. initIndexList sets it only when the
     * intent's type is 0 to 12, and every list tap replaces it.
     */
    private WeightIndexModel selectedIndexModel;
    /**
     * Suffix appended to weight-like values, and to change amounts when isJin is true. Its length
     * also locates where the suffix starts in the standard-weight text.
     */
    private String weightUnit;
    /**
     * Index to open on, taken from the intent's type extra with 0 (weight) as the default. It is
     * compared with each loop counter in initIndexList and used for the first scroll.
     */
    private Integer indexType;
    /**
     * Measurements parcelled in by the caller. When null, initData draws nothing and list taps
     * only change selectedIndexModel.
     */
    private WeightInformationModel weightInformation;
    /**
     * Built from the same measurements; showIndexConclusion asks it for the texts of the selected
     * id.
     */
    private BodyCompositionCalculator bodyCompositionCalculator;

    /**
     * Called once from getContentView. It fills the fields the other methods read, applies the
     * number typeface, then builds the list and draws the starting index, in that order.
     */
    private void initData() {
        tv_title.setText(AppUtils.getString(R.string.body_composition));
        token = PrefsUtils.getString(BodyCompositionActivity.this, "token");
        userId = StringUtils.getUidFromToken(token);
        new Gson();
        // The key is built by appending userId, so each user keeps their own value. A missing
        // value reads as 0 and is treated as female.
        sex = PrefsUtils.getInt(BodyCompositionActivity.this, "SexKey" + userId, 0);
        weightUnit = StringUtils.getWeightUnit();
        Intent intent = getIntent();
        // getIntExtra returns 0 when the extra is absent, so the screen then opens on weight.
        indexType = intent.getIntExtra("type", 0);
        // getParcelableExtra returns null when the extra is absent; the calculator below is built
        // with that same value either way.
        weightInformation = intent.getParcelableExtra("weightInformationModel");
        bodyCompositionCalculator = new BodyCompositionCalculator(weightInformation);
        // applyNumberTypeface is applied to every view that shows a measured number.
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_weight_index_number);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_second_index_number);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_change_weight);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_change_weight1);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_standard_weight);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_dream_weight);

        // The list must exist before updateIndexData runs, since it reads weightIndexModels and
        // selectedIndexModel.
        initIndexList();

        // updateIndexData reads weightInformation on every path, so the first draw is skipped when
        // the intent carried none. The list is still shown.
        if (weightInformation != null) {
            updateIndexData();
        }

    }

    /**
     * 初始化列表数据
     */
    private void initIndexList() {
        // The id set here is the key updateIndexData switches on and the value passed to
        // analyzeIndex, and it equals the list position. When adding an entry, keep names, ids,
        // order and the switch in step.
        weightIndexModels = new ArrayList<>();
        // Thirteen passes, one per index. Only the entry whose id equals indexType starts chosen;
        // for example, type 3 chooses the muscle entry and makes it selectedIndexModel.
        for (int i = 0; i < 13; i++) {
            WeightIndexModel weightIndexModel = new WeightIndexModel();
            weightIndexModel.setId(i);
            switch (i) {
                case 0:
                    weightIndexModel.setName("体重");
                    break;
                case 1:
                    weightIndexModel.setName("BMI");
                    break;
                case 2:
                    weightIndexModel.setName("脂肪");
                    break;
                case 3:
                    weightIndexModel.setName("肌肉");
                    break;
                case 4:
                    weightIndexModel.setName("基础代谢率");
                    break;
                case 5:
                    weightIndexModel.setName("内脏脂肪等级");
                    break;
                case 6:
                    weightIndexModel.setName("骨量");
                    break;
                case 7:
                    weightIndexModel.setName("去脂体重");
                    break;
                case 8:
                    weightIndexModel.setName("水分");
                    break;
                case 9:
                    weightIndexModel.setName("蛋白质");
                    break;
                case 10:
                    weightIndexModel.setName("皮下脂肪");
                    break;
                case 11:
                    weightIndexModel.setName("骨骼肌");
                    break;
                case 12:
                    weightIndexModel.setName("身体类型");
                    break;
            }
            // indexType is an Integer and is unboxed here for the comparison with the int counter.
            if (indexType == i) {
                weightIndexModel.setChoose(true);
                selectedIndexModel = weightIndexModel;

            } else {
                weightIndexModel.setChoose(false);
            }
            weightIndexModels.add(weightIndexModel);
        }

        // Horizontal orientation lets the thirteen entries scroll sideways in a single row.
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(BodyCompositionActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_weight_index.setLayoutManager(layoutManager);
        // The adapter gets the item layout and the same list that the tap listener and
        // updateIndexData read.
        weightIndexAdapter = new WeightIndexAdapter(R.layout.weight_index_item, weightIndexModels);
        rv_weight_index.setAdapter(weightIndexAdapter);
        // Asks the list to bring position indexType - 1 into view, the entry one before the chosen
        // one; for example, type 5 targets position 4.
        rv_weight_index.scrollToPosition(indexType - 1);
        weightIndexAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Because id equals position, the tapped position picks the matching model. A tap
                // on the entry already chosen does nothing. A tap on an entry that updateIndexData
                // declines to show still replaces selectedIndexModel, while the highlight stays on
                // the old entry.
                selectedIndexModel = weightIndexModels.get(position);
                if(!selectedIndexModel.isChoose() && weightInformation != null){
                    updateIndexData();
                }
            }
        });

    }

    /**
     * 更新指标数据
     */
    private void updateIndexData() {
        // Selection step: weight and BMI always move the highlight, and every other index moves it
        // only when fat weight is positive. For example, with fat weight 0, tapping protein leaves
        // both highlight and name on the previous entry. Clearing every flag before setting one
        // keeps a single entry chosen.
        if (selectedIndexModel.getId() == 0
                || selectedIndexModel.getId() == 1) {
            for (WeightIndexModel weightIndexModel : weightIndexModels) {
                weightIndexModel.setChoose(false);
            }
            selectedIndexModel.setChoose(true);
            weightIndexAdapter.notifyDataSetChanged();
            tv_weight_index_name.setText(String.format(AppUtils.getString(R.string.weight_index_name),
                    selectedIndexModel.getName()));
        } else {
            // This fat-weight test gates ids 2 to 12, not only the fat entry.
            if (weightInformation.getFatWeight() > 0) {
                for (WeightIndexModel weightIndexModel : weightIndexModels) {
                    weightIndexModel.setChoose(false);
                }
                selectedIndexModel.setChoose(true);
                weightIndexAdapter.notifyDataSetChanged();
                tv_weight_index_name.setText(String.format(AppUtils.getString(R.string.weight_index_name),
                        selectedIndexModel.getName()));

            }
        }
        // Main text for the selected index, set on every path of the switch; a case whose field
        // check fails sets it to an empty string.
        String value;
        // Each case checks its own field, separately from the fat-weight test above. It then sets
        // panel visibility, the state label, the band row and the conclusion texts for that index.
        switch (selectedIndexModel.getId()) {
            //体重
            case 0:
                // Weight shows only ll_weight and hides the state label; it leaves the band rows
                // and conclusion texts as they were.
                ll_other.setVisibility(View.GONE);
                ll_weight.setVisibility(View.VISIBLE);
                tv_weight_index_name.setText(String.format(AppUtils.getString(R.string.weight_index_name),
                        selectedIndexModel.getName()));
                value = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal
                        (weightInformation.getCurrentWeight()))) + weightUnit;
                tv_index_state.setVisibility(View.GONE);
                // Standard weight is formatted from getNbw directly, without the roundOneDecimal
                // step used for the other weights here.
                String nbwString = StringUtils.formatDecimal(weightInformation.getNbw()) + weightUnit;
                // Resizes only the unit suffix: the span runs from length minus unit length to the
                // end. For example, "60.5kg" with unit "kg" spans positions 4 to 6.
                tv_standard_weight.setText(StringUtils.applySizeSpan(nbwString,
                        nbwString.length() - weightUnit.length(), nbwString.length(), AppUtils.dp2px(16)));
                String dreamWeightString = StringUtils.formatDecimal(
                        String.valueOf(StringUtils.roundOneDecimal(weightInformation.getDreamWeight())))
                        + weightUnit;
                // Dream weight is resized from the point onward instead: "55.5kg" has its point at
                // 2 and spans ".5kg". With no point, or a point at index 0, the plain text is set.
                int dreamPointPosition = dreamWeightString.indexOf(".");
                if (dreamPointPosition > 0) {
                    tv_dream_weight.setText(StringUtils.applySizeSpan(dreamWeightString,
                            dreamPointPosition, dreamWeightString.length(), AppUtils.dp2px(16)));
                } else {
                    tv_dream_weight.setText(dreamWeightString);
                }
                break;

            //bmi
            case 1:
                // BMI carries no unit, and its band comes from getBmiStatePosition on the
                // four-marker row.
                ll_other.setVisibility(View.VISIBLE);
                ll_weight.setVisibility(View.GONE);
                tv_weight_index_name.setText(String.format(AppUtils.getString(R.string.weight_index_name),
                        selectedIndexModel.getName()));
                value = StringUtils.formatDecimal(String.valueOf(weightInformation.getBmi()));
                tv_index_state.setText(weightInformation.getBmiState());
                tv_index_state.setVisibility(View.VISIBLE);
                ll_second_index.setVisibility(View.GONE);
                showState4Check(weightInformation.getBmiStatePosition());
                rl_weight_muscle_type.setVisibility(View.GONE);
                ll_weight_state_2.setVisibility(View.GONE);
                ll_weight_state_3.setVisibility(View.GONE);
                ll_weight_state_4.setVisibility(View.VISIBLE);
                // With isType1 and isJin both true, any positive change amount goes to
                // tv_change_weight with weightUnit appended.
                showIndexConclusion(true, true);
                tv_weight_index_number.setVisibility(View.VISIBLE);
                tv_weight_body_type.setVisibility(View.GONE);
                break;

            //脂肪率
            case 2:
                // Fat's own check is the same fat-weight test as the selection step, so for this
                // index the two always agree.
                if (weightInformation.getFatWeight() > 0) {
                    ll_other.setVisibility(View.VISIBLE);
                    ll_weight.setVisibility(View.GONE);
                    // The main number is the fat rate with a percent sign; the fat weight itself
                    // goes to the second-index row below.
                    value = StringUtils.formatDecimal(String.valueOf(weightInformation.getFatRate())) + "%";
                    // A sex of 0 reads the female state and band position, and any other value the
                    // male ones; both feed the four-marker row.
                    if (sex == 0) {
                        tv_index_state.setText(weightInformation.getFemaleFatState());
                        showState4Check(weightInformation.getFemaleFatStatePostion());
                    } else {
                        tv_index_state.setText(weightInformation.getMaleFatState());
                        showState4Check(weightInformation.getMaleFatStatePostion());
                    }
                    tv_index_state.setVisibility(View.VISIBLE);
                    ll_second_index.setVisibility(View.VISIBLE);
                    // Fat weight is shown with the part from its point resized at dp2px(14); for
                    // example, "12.4" spans ".4". With no point, the same formatted text is set
                    // plain.
                    String fatWeightStr = StringUtils.formatDecimal(String.valueOf(StringUtils.
                            roundOneDecimal(weightInformation.getFatWeight())));
                    int pointPosition = fatWeightStr.indexOf(".");
                    if (pointPosition > 0) {
                        tv_second_index_number.setText(StringUtils.
                                applySizeSpan(fatWeightStr, pointPosition, fatWeightStr.length(), AppUtils.dp2px(14)));
                    } else {
                        tv_second_index_number.setText(StringUtils.formatDecimal(String.valueOf(StringUtils.
                                roundOneDecimal(weightInformation.getFatWeight()))));
                    }
                    rl_weight_muscle_type.setVisibility(View.GONE);
                    ll_weight_state_2.setVisibility(View.GONE);
                    ll_weight_state_3.setVisibility(View.GONE);
                    ll_weight_state_4.setVisibility(View.VISIBLE);
                    // isType1 false routes any change amount to tv_change_weight1, which always
                    // takes weightUnit.
                    showIndexConclusion(false, true);
                    tv_weight_index_number.setVisibility(View.VISIBLE);
                    tv_weight_body_type.setVisibility(View.GONE);
                } else {
                    value = "";
                }
                break;

            //肌肉率
            case 3:
                // Muscle's main number is the muscle content with weightUnit; its band row uses
                // the low, standard and excellent labels and a sex-specific position.
                if (weightInformation.getMuscleContent() > 0) {
                    ll_other.setVisibility(View.VISIBLE);
                    ll_weight.setVisibility(View.GONE);
                    value = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal
                            (weightInformation.getMuscleContent()))) + weightUnit;
                    if (sex == 0) {
                        tv_index_state.setText(weightInformation.getFemaleMuscleContentState());
                        showState3Options(weightInformation.getFemaleMuscleContentStatePostion(),
                                AppUtils.getString(R.string.low),
                                AppUtils.getString(R.string.standard),
                                AppUtils.getString(R.string.excellent));

                    } else {
                        tv_index_state.setText(weightInformation.getMaleMuscleContentState());
                        showState3Options(weightInformation.getMaleMuscleContentStatePostion(),
                                AppUtils.getString(R.string.low),
                                AppUtils.getString(R.string.standard),
                                AppUtils.getString(R.string.excellent));

                    }
                    tv_index_state.setVisibility(View.VISIBLE);
                    ll_second_index.setVisibility(View.GONE);
                    String MuscleRateStr = StringUtils.formatDecimal(String.valueOf(
                            weightInformation.getMuscleRate())) + "%";
                    int pointPosition = MuscleRateStr.indexOf(".");
                    if (pointPosition > 0) {
                        tv_second_index_number.setText(StringUtils.applySizeSpan(MuscleRateStr,
                                pointPosition, MuscleRateStr.length(), AppUtils.dp2px(14)));
                    } else {
                        tv_second_index_number.setText(StringUtils.formatDecimal(String.valueOf
                                (StringUtils.roundOneDecimal(weightInformation.getMuscleContent()))));
                    }
                    rl_weight_muscle_type.setVisibility(View.GONE);
                    ll_weight_state_2.setVisibility(View.GONE);
                    ll_weight_state_3.setVisibility(View.VISIBLE);
                    ll_weight_state_4.setVisibility(View.GONE);
                    showIndexConclusion(true, true);
                    tv_weight_index_number.setVisibility(View.VISIBLE);
                    tv_weight_body_type.setVisibility(View.GONE);
                } else {
                    value = "";
                }
                break;

            //基础代谢率
            case 4:
                // Basal metabolic rate is the only index using the two-band row, and its number
                // goes through formatInteger, not formatDecimal.
                if (weightInformation.getBasalMetabolicRate() > 0) {
                    ll_other.setVisibility(View.VISIBLE);
                    ll_weight.setVisibility(View.GONE);
                    value = StringUtils.formatInteger(String.valueOf(weightInformation.getBasalMetabolicRate()));
                    tv_index_state.setText(weightInformation.getBasalMetabolicState());
                    // Position 1 marks the first of the two bands; any other value marks the
                    // second.
                    showState2Check(weightInformation.getBasalMetabolicStatePostion());
                    tv_index_state.setVisibility(View.VISIBLE);
                    ll_second_index.setVisibility(View.GONE);
                    rl_weight_muscle_type.setVisibility(View.GONE);
                    ll_weight_state_2.setVisibility(View.VISIBLE);
                    ll_weight_state_3.setVisibility(View.GONE);
                    ll_weight_state_4.setVisibility(View.GONE);
                    showIndexConclusion(true, true);
                    tv_weight_index_number.setVisibility(View.VISIBLE);
                    tv_weight_body_type.setVisibility(View.GONE);
                } else {
                    value = "";
                }
                break;

            //内脏脂肪等级
            case 5:
                // Visceral fat shows without a unit, and its band labels run standard, high_side,
                // super_high instead of starting at low.
                if (weightInformation.getVisceralFat() > 0) {
                    ll_other.setVisibility(View.VISIBLE);
                    ll_weight.setVisibility(View.GONE);
                    value = StringUtils.formatDecimal(String.valueOf(weightInformation.getVisceralFat()));
                    tv_index_state.setText(weightInformation.getVisceralFatState());
                    showState3Options(weightInformation.getVisceralFatStatePostion(),
                            AppUtils.getString(R.string.standard),
                            AppUtils.getString(R.string.high_side),
                            AppUtils.getString(R.string.super_high));
                    tv_index_state.setVisibility(View.VISIBLE);
                    ll_second_index.setVisibility(View.GONE);
                    rl_weight_muscle_type.setVisibility(View.GONE);
                    ll_weight_state_2.setVisibility(View.GONE);
                    ll_weight_state_3.setVisibility(View.VISIBLE);
                    ll_weight_state_4.setVisibility(View.GONE);
                    showIndexConclusion(true, true);
                    tv_weight_index_number.setVisibility(View.VISIBLE);
                    tv_weight_body_type.setVisibility(View.GONE);
                } else {
                    value = "";
                }
                break;

            //骨量
            case 6:
                // Bone mass follows the muscle pattern: a weightUnit suffix, a sex-specific state,
                // and low, standard and excellent bands.
                if (weightInformation.getBoneMass() > 0) {
                    ll_other.setVisibility(View.VISIBLE);
                    ll_weight.setVisibility(View.GONE);
                    value = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal
                            (weightInformation.getBoneMass()))) + weightUnit;
                    if (sex == 0) {
                        tv_index_state.setText(weightInformation.getFemaleBoneMassState());
                        showState3Options(weightInformation.getFemaleBoneMassStatePosition(),
                                AppUtils.getString(R.string.low),
                                AppUtils.getString(R.string.standard),
                                AppUtils.getString(R.string.excellent));
                    } else {
                        tv_index_state.setText(weightInformation.getMaleBoneMassState());
                        showState3Options(weightInformation.getMaleBoneMassStatePostion(),
                                AppUtils.getString(R.string.low),
                                AppUtils.getString(R.string.standard),
                                AppUtils.getString(R.string.excellent));
                    }
                    tv_index_state.setVisibility(View.VISIBLE);
                    ll_second_index.setVisibility(View.GONE);
                    rl_weight_muscle_type.setVisibility(View.GONE);
                    ll_weight_state_2.setVisibility(View.GONE);
                    ll_weight_state_3.setVisibility(View.VISIBLE);
                    ll_weight_state_4.setVisibility(View.GONE);
                    showIndexConclusion(true, true);
                    tv_weight_index_number.setVisibility(View.VISIBLE);
                    tv_weight_body_type.setVisibility(View.GONE);
                } else {
                    value = "";
                }
                break;

            //去脂体重
            case 7:
                // Fat-free mass has no state label and no band row; showIndexConclusion(true,
                // false) gives any change amount a percent sign instead of weightUnit.
                if (weightInformation.getFfm() > 0) {
                    ll_other.setVisibility(View.VISIBLE);
                    ll_weight.setVisibility(View.GONE);
                    value = StringUtils.formatDecimal(String.valueOf(StringUtils.roundOneDecimal
                            (weightInformation.getFfm()))) + weightUnit;
                    tv_index_state.setVisibility(View.GONE);
                    ll_second_index.setVisibility(View.GONE);
                    rl_weight_muscle_type.setVisibility(View.GONE);
                    ll_weight_state_2.setVisibility(View.GONE);
                    ll_weight_state_3.setVisibility(View.GONE);
                    ll_weight_state_4.setVisibility(View.GONE);
                    showIndexConclusion(true, false);
                    tv_weight_index_number.setVisibility(View.VISIBLE);
                    tv_weight_body_type.setVisibility(View.GONE);
                } else {
                    value = "";
                }
                break;

            //水分
            case 8:
                // Water and protein both show a percent value with three bands; water's top band
                // label is high_side, while protein's is excellent.
                if (weightInformation.getDew() > 0) {
                    ll_other.setVisibility(View.VISIBLE);
                    ll_weight.setVisibility(View.GONE);
                    value = StringUtils.formatDecimal(String.valueOf(weightInformation.getDew())) + "%";
                    tv_index_state.setText(weightInformation.getWaterContentState());
                    showState3Options(weightInformation.getWaterContentStatePosition(),
                            AppUtils.getString(R.string.low),
                            AppUtils.getString(R.string.standard),
                            AppUtils.getString(R.string.high_side));
                    tv_index_state.setVisibility(View.VISIBLE);
                    ll_second_index.setVisibility(View.GONE);
                    rl_weight_muscle_type.setVisibility(View.GONE);
                    ll_weight_state_2.setVisibility(View.GONE);
                    ll_weight_state_3.setVisibility(View.VISIBLE);
                    ll_weight_state_4.setVisibility(View.GONE);
                    showIndexConclusion(true, true);
                    tv_weight_index_number.setVisibility(View.VISIBLE);
                    tv_weight_body_type.setVisibility(View.GONE);
                } else {
                    value = "";
                }
                break;

            //蛋白质
            case 9:
                if (weightInformation.getProtein() > 0) {
                    ll_other.setVisibility(View.VISIBLE);
                    ll_weight.setVisibility(View.GONE);
                    value = StringUtils.formatDecimal(String.valueOf(weightInformation.getProtein())) + "%";
                    tv_index_state.setText(weightInformation.getProteinState());
                    showState3Options(weightInformation.getProteinStatePosition(),
                            AppUtils.getString(R.string.low),
                            AppUtils.getString(R.string.standard),
                            AppUtils.getString(R.string.excellent));
                    tv_index_state.setVisibility(View.VISIBLE);
                    ll_second_index.setVisibility(View.GONE);
                    rl_weight_muscle_type.setVisibility(View.GONE);
                    ll_weight_state_2.setVisibility(View.GONE);
                    ll_weight_state_3.setVisibility(View.VISIBLE);
                    ll_weight_state_4.setVisibility(View.GONE);
                    showIndexConclusion(true, true);
                    tv_weight_index_number.setVisibility(View.VISIBLE);
                    tv_weight_body_type.setVisibility(View.GONE);
                } else {
                    value = "";
                }
                break;

            //皮下脂肪
            case 10:
                // The check and the main number differ here. The check is on subcutaneous fat
                // volume, the main number is the subcutaneous fat rate with a percent sign, and
                // the volume goes to the second-index row.
                if (weightInformation.getSubcutaneousFatVolume() > 0) {
                    ll_other.setVisibility(View.VISIBLE);
                    ll_weight.setVisibility(View.GONE);
                    value = StringUtils.formatDecimal(String.valueOf(weightInformation.getSubcutaneousFatRate())) + "%";
                    if (sex == 0) {
                        tv_index_state.setText(weightInformation.getFemalSubcutaneousFatState());
                        showState3Options(weightInformation.getFemalSubcutaneousFatStatePosition(),
                                AppUtils.getString(R.string.low),
                                AppUtils.getString(R.string.standard),
                                AppUtils.getString(R.string.high_side));
                    } else {
                        tv_index_state.setText(weightInformation.getMalSubcutaneousFatState());
                        showState3Options(weightInformation.getMalSubcutaneousFatStatePosition(),
                                AppUtils.getString(R.string.low),
                                AppUtils.getString(R.string.standard),
                                AppUtils.getString(R.string.high_side));
                    }
                    tv_index_state.setVisibility(View.VISIBLE);
                    ll_second_index.setVisibility(View.VISIBLE);
                    // The volume gets the same point-onward resizing at dp2px(14) as the fat
                    // weight in case 2.
                    String SubcutaneousFatVolumeStr = StringUtils.formatDecimal(
                            String.valueOf(StringUtils.roundOneDecimal(weightInformation.getSubcutaneousFatVolume())));
                    int pointPosition = SubcutaneousFatVolumeStr.indexOf(".");
                    if (pointPosition > 0) {
                        tv_second_index_number.setText(StringUtils.applySizeSpan(SubcutaneousFatVolumeStr,
                                pointPosition, SubcutaneousFatVolumeStr.length(), AppUtils.dp2px(14)));
                    } else {
                        tv_second_index_number.setText(StringUtils.formatDecimal(String.valueOf(StringUtils.
                                roundOneDecimal(weightInformation.getSubcutaneousFatVolume()))));
                    }
                    rl_weight_muscle_type.setVisibility(View.GONE);
                    ll_weight_state_2.setVisibility(View.GONE);
                    ll_weight_state_3.setVisibility(View.VISIBLE);
                    ll_weight_state_4.setVisibility(View.GONE);
                    showIndexConclusion(true, true);
                    tv_weight_index_number.setVisibility(View.VISIBLE);
                    tv_weight_body_type.setVisibility(View.GONE);
                } else {
                    value = "";
                }
                break;

            //骨骼肌
            case 11:
                // Skeletal muscle shows with weightUnit and low, standard and excellent bands, and
                // uses one state getter for both sexes.
                if (weightInformation.getSkeletalMuscle() > 0) {
                    ll_other.setVisibility(View.VISIBLE);
                    ll_weight.setVisibility(View.GONE);
                    value = StringUtils.formatDecimal(String.valueOf(StringUtils.
                            roundOneDecimal(weightInformation.getSkeletalMuscle()))) + weightUnit;
                    tv_index_state.setText(weightInformation.getSkeletalMuscleState());
                    showState3Options(weightInformation.getSkeletalMuscleStatePosition(),
                            AppUtils.getString(R.string.low),
                            AppUtils.getString(R.string.standard),
                            AppUtils.getString(R.string.excellent));
                    tv_index_state.setVisibility(View.VISIBLE);
                    ll_second_index.setVisibility(View.GONE);
                    rl_weight_muscle_type.setVisibility(View.GONE);
                    ll_weight_state_2.setVisibility(View.GONE);
                    ll_weight_state_3.setVisibility(View.VISIBLE);
                    ll_weight_state_4.setVisibility(View.GONE);
                    showIndexConclusion(true, true);
                    tv_weight_index_number.setVisibility(View.VISIBLE);
                    tv_weight_body_type.setVisibility(View.GONE);
                } else {
                    value = "";
                }
                break;

            //身体类型
            case 12:
                // Body type's value is the shape text itself, so its check is for a non-empty
                // string rather than a positive number.
                if (!TextUtils.isEmpty(weightInformation.getShape())) {
                    ll_other.setVisibility(View.VISIBLE);
                    ll_weight.setVisibility(View.GONE);
                    value = weightInformation.getShape();
                    tv_index_state.setVisibility(View.GONE);
                    ll_second_index.setVisibility(View.GONE);
                    rl_weight_muscle_type.setVisibility(View.VISIBLE);
                    ll_weight_state_2.setVisibility(View.GONE);
                    ll_weight_state_3.setVisibility(View.GONE);
                    ll_weight_state_4.setVisibility(View.GONE);
                    // getShape is non-empty here, so showBodyTypeImages always receives a non-null
                    // text to compare.
                    showBodyTypeImages(value);
                    showIndexConclusion(true, true);
                    // The number view is hidden and tv_weight_body_type shown, because the final
                    // block writes the same value into both.
                    tv_weight_index_number.setVisibility(View.GONE);
                    tv_weight_body_type.setVisibility(View.VISIBLE);
                } else {
                    value = "";
                }
                break;
            // Ids outside 0 to 12 change no panel and leave value empty.
            default:
                value = "";
        }

        // Writes the main number under the same gate as the selection: weight and BMI always,
        // others only when fat weight is positive. From the point to the end is passed to
        // applySizeSpan with dp2px(20). "23.4" styles ".4", and "65.3kg" styles ".3kg".
        // tv_weight_body_type gets the same text, and the visibility set in the switch decides
        // which of the two is seen.
        if (selectedIndexModel.getId() == 1 || selectedIndexModel.getId() == 0) {
            int valuePoint = value.indexOf(".");
            if (valuePoint > 0) {
                tv_weight_index_number.setText(StringUtils.
                        applySizeSpan(value, valuePoint, value.length(), AppUtils.dp2px(20)));
            } else {
                tv_weight_index_number.setText(value);
            }
            tv_weight_body_type.setText(value);
            tv_second_index_unit.setText(weightUnit);
            // The color is chosen from the label's current text, so the switch above must set the
            // state text before this call.
            StringUtils.applyStateColor(tv_index_state, tv_index_state.getText().toString());
        } else {
            // Same writes as the branch above, gated by fat weight to match the selection step.
            if (weightInformation.getFatWeight() > 0) {
                int valuePoint = value.indexOf(".");
                if (valuePoint > 0) {
                    tv_weight_index_number.setText(StringUtils.
                            applySizeSpan(value, valuePoint, value.length(), AppUtils.dp2px(20)));
                } else {
                    tv_weight_index_number.setText(value);
                }
                tv_weight_body_type.setText(value);
                tv_second_index_unit.setText(weightUnit);
                StringUtils.applyStateColor(tv_index_state, tv_index_state.getText().toString());
            }
        }
    }

    /**
     * Positions 1 to 3 mark that band, and any other value, including 0 or 7, marks the fourth.
     * INVISIBLE rather than GONE keeps each marker's space, so the row does not reflow when the
     * mark moves.
     */
    private void showState4Check(int position) {
        if (position == 1) {
            rl_state4_check1.setVisibility(View.VISIBLE);
            rl_state4_check2.setVisibility(View.INVISIBLE);
            rl_state4_check3.setVisibility(View.INVISIBLE);
            rl_state4_check4.setVisibility(View.INVISIBLE);
        } else if (position == 2) {
            rl_state4_check1.setVisibility(View.INVISIBLE);
            rl_state4_check2.setVisibility(View.VISIBLE);
            rl_state4_check3.setVisibility(View.INVISIBLE);
            rl_state4_check4.setVisibility(View.INVISIBLE);
        } else if (position == 3) {
            rl_state4_check1.setVisibility(View.INVISIBLE);
            rl_state4_check2.setVisibility(View.INVISIBLE);
            rl_state4_check3.setVisibility(View.VISIBLE);
            rl_state4_check4.setVisibility(View.INVISIBLE);
        } else {
            rl_state4_check1.setVisibility(View.INVISIBLE);
            rl_state4_check2.setVisibility(View.INVISIBLE);
            rl_state4_check3.setVisibility(View.INVISIBLE);
            rl_state4_check4.setVisibility(View.VISIBLE);
        }
    }


    /**
     * ButterKnife routes clicks on ll_back here. Any other id added to the annotation would fall
     * through the switch with no action.
     */
    @OnClick({R.id.ll_back})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }

    }

    /**
     * Sets the layout and then runs initData, so the layout is in place before its views are
     * filled and the first index drawn.
     */
    @Override
    protected View getContentView() {
        View view = View.inflate(this, R.layout.activity_body_composition, null);
        setContentView(view);
        initData();
        return view;
    }

    /**
     * Position 1 marks the first band; every other value, including 0, marks the second.
     */
    private void showState2Check(int position) {
        if (position == 1) {
            rl_state2_check1.setVisibility(View.VISIBLE);
            rl_state2_check2.setVisibility(View.INVISIBLE);
        } else {
            rl_state2_check1.setVisibility(View.INVISIBLE);
            rl_state2_check2.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Asks the calculator for the selected id's texts and writes each one only when it is
     * non-empty, so an empty field leaves the previous index's text on screen. isType1 chooses
     * tv_change_weight over tv_change_weight1. isJin, read only when isType1 is true, chooses
     * weightUnit over a percent sign. A null result changes nothing.
     */
    private void showIndexConclusion(boolean isType1, boolean isJin) {
        BodyCompositionModel bodyCompositionModel = bodyCompositionCalculator.analyzeIndex(selectedIndexModel.getId());
        if (bodyCompositionModel != null) {
            String indexConclusion = bodyCompositionModel.getIndexConclusion();
            if (!TextUtils.isEmpty(indexConclusion)) {
                // The change views are handled only when the conclusion is non-empty; with an
                // empty conclusion they keep their last visibility and text.
                double changeWeight = bodyCompositionModel.getChangeWeight();
                tv_index_conclusion.setText(indexConclusion);
                // Only a positive change is shown; zero or a negative change hides both change
                // views.
                if (changeWeight > 0) {
                    String changeWeightStr = StringUtils.formatDecimal(String.valueOf(changeWeight));
                    // The point position is found before the suffix is added, and it stays valid
                    // for changeResult because the suffix goes at the end. For example, "2.5"
                    // gives 1, and "2.5kg" is resized from ".5kg".
                    int changeWeightPointPosition = changeWeightStr.indexOf(".");

                    if (isType1) {
                        tv_change_weight.setVisibility(View.VISIBLE);
                        tv_change_weight1.setVisibility(View.GONE);
                        String changeResult;

                        if (isJin) {
                            changeResult = changeWeightStr + weightUnit;
                        } else {
                            changeResult = changeWeightStr + "%";
                        }

                        tv_change_weight.setText(StringUtils.
                                applySizeSpan(changeResult, changeWeightPointPosition,
                                        changeResult.length(), AppUtils.dp2px(16)));

                    } else {
                        tv_change_weight.setVisibility(View.GONE);
                        tv_change_weight1.setVisibility(View.VISIBLE);
                        String changeResult = changeWeightStr + weightUnit;
                        tv_change_weight1.setText(StringUtils.
                                applySizeSpan(changeResult, changeWeightPointPosition,
                                        changeResult.length(), AppUtils.dp2px(16)));
                    }

                } else {
                    tv_change_weight.setVisibility(View.GONE);
                    tv_change_weight1.setVisibility(View.GONE);
                }
            }

            String indexAnalysis = bodyCompositionModel.getIndexAnalysis();
            if (!TextUtils.isEmpty(indexAnalysis)) {
                tv_index_analysis.setText(indexAnalysis);
            }


            String indexRemark = bodyCompositionModel.getIndexRemark();
            if (!TextUtils.isEmpty(indexRemark)) {
                tv_weight_index_remark.setText(indexRemark);
            }


            String proposalShow = bodyCompositionModel.getProposal_show();
            if (!TextUtils.isEmpty(proposalShow)) {
                tv_proposal_show.setText(proposalShow);
            }

        }
    }

    /**
     * Highlights one of nine pictures by comparing type with eight string resources in turn:
     * lean_type picks 7, low_fat_type 8, athlete_type 9, recessive_obesity 1, overweight_type 2,
     * obese_type 3, muscular_deficiency 4, healthy_and_symmetrical 5, and any other text picks 6.
     * Each branch sets all nine pictures and labels, so none stays highlighted from an earlier
     * call.
     */
    private void showBodyTypeImages(String type) {
        // type must be non-null because equals is called on it; updateIndexData passes only a
        // non-empty shape.
        if (type.equals(AppUtils.getString(R.string.lean_type))) {
            iv_body_type1.setImageResource(R.mipmap.bodytype_1_normal);
            iv_body_type2.setImageResource(R.mipmap.bodytype_2_normal);
            iv_body_type3.setImageResource(R.mipmap.bodytype_3_normal);
            iv_body_type4.setImageResource(R.mipmap.bodytype_4_normal);
            iv_body_type5.setImageResource(R.mipmap.bodytype_5_normal);
            iv_body_type6.setImageResource(R.mipmap.bodytype_6_normal);
            iv_body_type7.setImageResource(R.mipmap.bodytype_7);
            iv_body_type8.setImageResource(R.mipmap.bodytype_8_normal);
            iv_body_type9.setImageResource(R.mipmap.bodytype_9_normal);
            tv_body_type1.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type2.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type3.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type4.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type5.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type6.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type7.setTextColor(AppUtils.getColor(R.color.text_color_blue));
            tv_body_type8.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type9.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
        } else if (type.equals(AppUtils.getString(R.string.low_fat_type))) {
            iv_body_type1.setImageResource(R.mipmap.bodytype_1_normal);
            iv_body_type2.setImageResource(R.mipmap.bodytype_2_normal);
            iv_body_type3.setImageResource(R.mipmap.bodytype_3_normal);
            iv_body_type4.setImageResource(R.mipmap.bodytype_4_normal);
            iv_body_type5.setImageResource(R.mipmap.bodytype_5_normal);
            iv_body_type6.setImageResource(R.mipmap.bodytype_6_normal);
            iv_body_type7.setImageResource(R.mipmap.bodytype_7_normal);
            iv_body_type8.setImageResource(R.mipmap.bodytype_8);
            iv_body_type9.setImageResource(R.mipmap.bodytype_9_normal);
            tv_body_type1.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type2.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type3.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type4.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type5.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type6.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type7.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type8.setTextColor(AppUtils.getColor(R.color.text_color_blue));
            tv_body_type9.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
        } else if (type.equals(AppUtils.getString(R.string.athlete_type))) {
            iv_body_type1.setImageResource(R.mipmap.bodytype_1_normal);
            iv_body_type2.setImageResource(R.mipmap.bodytype_2_normal);
            iv_body_type3.setImageResource(R.mipmap.bodytype_3_normal);
            iv_body_type4.setImageResource(R.mipmap.bodytype_4_normal);
            iv_body_type5.setImageResource(R.mipmap.bodytype_5_normal);
            iv_body_type6.setImageResource(R.mipmap.bodytype_6_normal);
            iv_body_type7.setImageResource(R.mipmap.bodytype_7_normal);
            iv_body_type8.setImageResource(R.mipmap.bodytype_8_normal);
            iv_body_type9.setImageResource(R.mipmap.bodytype_9);
            tv_body_type1.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type2.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type3.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type4.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type5.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type6.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type7.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type8.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type9.setTextColor(AppUtils.getColor(R.color.text_color_blue));

        } else if (type.equals(AppUtils.getString(R.string.recessive_obesity))) {
            iv_body_type1.setImageResource(R.mipmap.bodytype_1);
            iv_body_type2.setImageResource(R.mipmap.bodytype_2_normal);
            iv_body_type3.setImageResource(R.mipmap.bodytype_3_normal);
            iv_body_type4.setImageResource(R.mipmap.bodytype_4_normal);
            iv_body_type5.setImageResource(R.mipmap.bodytype_5_normal);
            iv_body_type6.setImageResource(R.mipmap.bodytype_6_normal);
            iv_body_type7.setImageResource(R.mipmap.bodytype_7_normal);
            iv_body_type8.setImageResource(R.mipmap.bodytype_8_normal);
            iv_body_type9.setImageResource(R.mipmap.bodytype_9_normal);
            tv_body_type1.setTextColor(AppUtils.getColor(R.color.text_color_blue));
            tv_body_type2.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type3.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type4.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type5.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type6.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type7.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type8.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type9.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));

        } else if (type.equals(AppUtils.getString(R.string.overweight_type))) {
            iv_body_type1.setImageResource(R.mipmap.bodytype_1_normal);
            iv_body_type2.setImageResource(R.mipmap.bodytype_2);
            iv_body_type3.setImageResource(R.mipmap.bodytype_3_normal);
            iv_body_type4.setImageResource(R.mipmap.bodytype_4_normal);
            iv_body_type5.setImageResource(R.mipmap.bodytype_5_normal);
            iv_body_type6.setImageResource(R.mipmap.bodytype_6_normal);
            iv_body_type7.setImageResource(R.mipmap.bodytype_7_normal);
            iv_body_type8.setImageResource(R.mipmap.bodytype_8_normal);
            iv_body_type9.setImageResource(R.mipmap.bodytype_9_normal);
            tv_body_type1.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type2.setTextColor(AppUtils.getColor(R.color.text_color_blue));
            tv_body_type3.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type4.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type5.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type6.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type7.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type8.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type9.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));

        } else if (type.equals(AppUtils.getString(R.string.obese_type))) {
            iv_body_type1.setImageResource(R.mipmap.bodytype_1_normal);
            iv_body_type2.setImageResource(R.mipmap.bodytype_2_normal);
            iv_body_type3.setImageResource(R.mipmap.bodytype_3);
            iv_body_type4.setImageResource(R.mipmap.bodytype_4_normal);
            iv_body_type5.setImageResource(R.mipmap.bodytype_5_normal);
            iv_body_type6.setImageResource(R.mipmap.bodytype_6_normal);
            iv_body_type7.setImageResource(R.mipmap.bodytype_7_normal);
            iv_body_type8.setImageResource(R.mipmap.bodytype_8_normal);
            iv_body_type9.setImageResource(R.mipmap.bodytype_9_normal);
            tv_body_type1.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type2.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type3.setTextColor(AppUtils.getColor(R.color.text_color_blue));
            tv_body_type4.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type5.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type6.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type7.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type8.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type9.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));

        } else if (type.equals(AppUtils.getString(R.string.muscular_deficiency))) {
            iv_body_type1.setImageResource(R.mipmap.bodytype_1_normal);
            iv_body_type2.setImageResource(R.mipmap.bodytype_2_normal);
            iv_body_type3.setImageResource(R.mipmap.bodytype_3_normal);
            iv_body_type4.setImageResource(R.mipmap.bodytype_4);
            iv_body_type5.setImageResource(R.mipmap.bodytype_5_normal);
            iv_body_type6.setImageResource(R.mipmap.bodytype_6_normal);
            iv_body_type7.setImageResource(R.mipmap.bodytype_7_normal);
            iv_body_type8.setImageResource(R.mipmap.bodytype_8_normal);
            iv_body_type9.setImageResource(R.mipmap.bodytype_9_normal);
            tv_body_type1.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type2.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type3.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type4.setTextColor(AppUtils.getColor(R.color.text_color_blue));
            tv_body_type5.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type6.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type7.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type8.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type9.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));

        } else if (type.equals(AppUtils.getString(R.string.healthy_and_symmetrical))) {
            iv_body_type1.setImageResource(R.mipmap.bodytype_1_normal);
            iv_body_type2.setImageResource(R.mipmap.bodytype_2_normal);
            iv_body_type3.setImageResource(R.mipmap.bodytype_3_normal);
            iv_body_type4.setImageResource(R.mipmap.bodytype_4_normal);
            iv_body_type5.setImageResource(R.mipmap.bodytype_5);
            iv_body_type6.setImageResource(R.mipmap.bodytype_6_normal);
            iv_body_type7.setImageResource(R.mipmap.bodytype_7_normal);
            iv_body_type8.setImageResource(R.mipmap.bodytype_8_normal);
            iv_body_type9.setImageResource(R.mipmap.bodytype_9_normal);
            tv_body_type1.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type2.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type3.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type4.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type5.setTextColor(AppUtils.getColor(R.color.text_color_blue));
            tv_body_type6.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type7.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type8.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type9.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));

        } else {
            iv_body_type1.setImageResource(R.mipmap.bodytype_1_normal);
            iv_body_type2.setImageResource(R.mipmap.bodytype_2_normal);
            iv_body_type3.setImageResource(R.mipmap.bodytype_3_normal);
            iv_body_type4.setImageResource(R.mipmap.bodytype_4_normal);
            iv_body_type5.setImageResource(R.mipmap.bodytype_5_normal);
            iv_body_type6.setImageResource(R.mipmap.bodytype_6);
            iv_body_type7.setImageResource(R.mipmap.bodytype_7_normal);
            iv_body_type8.setImageResource(R.mipmap.bodytype_8_normal);
            iv_body_type9.setImageResource(R.mipmap.bodytype_9_normal);
            tv_body_type1.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type2.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type3.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type4.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type5.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type6.setTextColor(AppUtils.getColor(R.color.text_color_blue));
            tv_body_type7.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type8.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            tv_body_type9.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));

        }
    }

    /**
     * Sets the three labels first, because the row is shared by several indexes, then marks
     * position 1 or 2, or the third band for any other value. For example, visceral fat at
     * position 3 marks super_high.
     */
    private void showState3Options(int position, String type1, String type2, String type3) {
        tv_state3_type1.setText(type1);
        tv_state3_type2.setText(type2);
        tv_state3_type3.setText(type3);
        if (position == 1) {
            rl_state3_check1.setVisibility(View.VISIBLE);
            rl_state3_check2.setVisibility(View.INVISIBLE);
            rl_state3_check3.setVisibility(View.INVISIBLE);
        } else if (position == 2) {
            rl_state3_check1.setVisibility(View.INVISIBLE);
            rl_state3_check2.setVisibility(View.VISIBLE);
            rl_state3_check3.setVisibility(View.INVISIBLE);
        } else {
            rl_state3_check1.setVisibility(View.INVISIBLE);
            rl_state3_check2.setVisibility(View.INVISIBLE);
            rl_state3_check3.setVisibility(View.VISIBLE);
        }
    }
}
