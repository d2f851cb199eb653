/*
 * Collects a visitor's sex, birthday and height, registers them with the server, and then sends
 * the user on to the next screen. On a successful reply carrying a visitor uid, there are two
 * paths. If the launching intent held no measurement, the profile and uid go to the weighing
 * screen. Otherwise the measurement is re-tagged with that uid and gets body-composition metrics
 * from an asset lookup table and the BhBodyComposition library. It is then stored and uploaded
 * once, and shown on the report screen. The form fields feed both the request and the metric
 * calculation, and initData must run before any click handler.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.besthealth.bhbodycompositiontwolegs.BhBodyComposition;
import com.google.gson.Gson;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.greendao.gen.WeightInformationModelDao;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.model.UploadWeightInfo;
import com.zalmebex.wolo.model.WeightInformationModel;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.TimeUtils;
import com.zalmebex.wolo.widget.picker.OptionsPicker;
import com.zalmebex.wolo.widget.picker.DatePickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 访客信息
 */
public class VisitorInfoActivity extends BaseActivity {
    /**
     * Prefix for every log line from this screen, including the lines written by both network
     * callbacks.
     */
    private String tag = VisitorInfoActivity.class.getSimpleName();
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_male)
    TextView tv_male;
    @BindView(R.id.tv_female)
    TextView tv_female;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_height)
    TextView tv_height;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    private Dialog loadingDialog;
    private String appKey;
    private Gson gson;
    private String uid;
    /**
     * Measurement from the launching intent, possibly null; its presence decides whether a
     * successful submit opens the weighing screen or the report.
     */
    private WeightInformationModel weightModel;
    private WeightInformationModelDao weightDao;
    /**
     * 1 selects male and 0 female in showSelectedGender and applyDefaultHeight; starting at 1
     * makes male the value sent if no gender is tapped.
     */
    private int sex = 1;
    private String birthday;
    /**
     * Seeded to 160 or 170 by applyDefaultHeight and later set only from heightList, so after
     * setup it lies between 100 and 230.
     */
    private int height;
    /**
     * impedance, weight and age are copied from weightModel just before computeBodyComposition
     * reads them, together with the form's height and sex.
     */
    private int impedance;
    private float weight;
    private int age;
    private DatePickerView birthdayPicker;
    private DatePickerView.Builder birthdayPickerBuilder;
    private OptionsPicker heightPicker;
    private List<String> heightList;
    private String token;

    /**
     * Setup in initData writes to tv_title, so it must run after the layout is set.
     */
    @Override
    protected View getContentView() {
        View view = View.inflate(this, R.layout.activity_visitor_info, null);
        setContentView(view);
        initData();
        return view;
    }

    private void submitVisitorInfo() {
        // Disabled until either callback runs, so repeat taps do not start a second registration
        // while one is pending.
        tv_submit.setEnabled(false);
        loadingDialog.show();
        // Sent as the record's creation time, formatted by TimeUtils from the device clock.
        String creatTim = TimeUtils.formatDateTime(System.currentTimeMillis());
        Call<BaseResponse> visitorCall = ApiClient.getService()
                .uploadVisitorInfo(token, appKey, birthday, sex, height, creatTim, uid);
        // On Android, Retrofit delivers these callbacks on the main thread, which lets them touch
        // the button and dialog directly.
        visitorCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                tv_submit.setEnabled(true);
                Logger.error(tag + ",上传访客信息错误：" + t.getMessage());
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                tv_submit.setEnabled(true);
                loadingDialog.dismiss();
                // body() is null for non-2xx HTTP replies, so those end here with only the log
                // line.
                BaseResponse basePageResponse = response.body();
                Logger.error(tag + ",上传访客信息：" + basePageResponse);
                if (basePageResponse != null && basePageResponse.getCode() == 200) {
                    // getData() has no fixed type, so it is written back to JSON and read as a
                    // HashMap to reach the visitor uid; a missing or empty uid ends handling
                    // without any message.
                    String json = gson.toJson(basePageResponse.getData());
                    HashMap data = gson.fromJson(json, HashMap.class);
                    if (data != null) {
                        String vistorUid = (String) data.get("vistorUid");
                        if (!TextUtils.isEmpty(vistorUid)) {//当体重为空时跳入到称重界面
                            // Without a measurement, the profile and the new visitor uid go to the
                            // weighing screen instead of the report.
                            if (weightModel == null) {
                                Intent intent = new Intent(VisitorInfoActivity.this, VisitoryWeightActivity.class);
                                intent.putExtra("sex", sex);
                                intent.putExtra("birthday", birthday);
                                intent.putExtra("height", height);
                                intent.putExtra("vistorUid", vistorUid);
                                AppUtils.startActivitySafely(intent);
                                addToStack();
                            } else {
                                // age, impedance and weight must be set before computeBodyComposition,
                                // which reads these fields rather than weightModel.
                                age = TimeUtils.getAgeFromBirthYear(birthday);
                                impedance = weightModel.getImpedance();
                                weight = (float) weightModel.getCurrentWeight();
                                // Re-tags the measurement so that both the stored row and the
                                // upload carry the visitor's uid rather than the original one.
                                weightModel.setUid(vistorUid);
                                //获取体重表中的数据，并存入到体重模型中
                                computeBodyComposition();
                                // Looks up a local row with the same unique identification;
                                // greenDAO's unique() returns null when none matches and throws if
                                // several do.
                                WeightInformationModel model = weightDao.queryBuilder()
                                        .where(WeightInformationModelDao.Properties.UniqueIdentification.eq(weightModel.getUniqueIdentification()))
                                        .build()
                                        .unique();
                                // Only a measurement not yet stored is inserted and uploaded, so
                                // submitting the same one again adds no row and sends nothing; the
                                // report opens in both cases.
                                if (model == null) {
                                    // Clears the key carried in the parceled model so the insert
                                    // gets a freshly assigned row key instead of reusing it.
                                    weightModel.setId(null);
                                    weightDao.insert(weightModel);
                                    uploadWeightInformation();
                                }
                                Intent intent = new Intent(VisitorInfoActivity.this, SurveyReportActivity.class);
                                intent.putExtra("weightInformationModel", weightModel);
                                intent.putExtra("sex", sex);
                                // REORDER_TO_FRONT brings an existing report instance forward
                                // instead of stacking another copy.
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                AppUtils.startActivitySafely(intent);
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Only 0 and 1 change the button backgrounds; any other value leaves them as they were.
     */
    private void showSelectedGender() {
        switch (sex) {
            case 0:
                tv_male.setBackgroundResource(R.mipmap.btn_male_normal);
                tv_female.setBackgroundResource(R.mipmap.btn_female_selected);
                break;
            case 1:
                tv_male.setBackgroundResource(R.mipmap.btn_male_selected);
                tv_female.setBackgroundResource(R.mipmap.btn_female_normal);
                break;
        }
    }

    /**
     * Sets the default height for the current sex: 170 for 1, 160 for 0 or anything else. It runs
     * on setup and on every gender tap until a height is picked, which then stays.
     */
    private void applyDefaultHeight() {
        if (!TextUtils.isEmpty(tv_height.getText().toString())) {
            return;
        }
        switch (sex) {
            case 1:
                height = 170;
                break;
            case 0:
            default:
                height = 160;
                break;
        }

    }

    /**
     * Runs once from getContentView after the layout is bound. It reads the token and derives the
     * uid and nonce, and resets the child-uid preferences. It also reads the optional measurement,
     * opens the DAO and prepares the birthday picker and height options.
     */
    private void initData() {
        tv_title.setText(AppUtils.getString(R.string.custom_info));
        loadingDialog = DialogUtils.createLoadingDialog(this, true);
        token = PrefsUtils.getString(this, "token");
        PrefsUtils.putBoolean(this, "IsChildUid", false);
        PrefsUtils.putString(this, "ChildUidStr", "*");
        PrefsUtils.putString(this, "LastChildUidStr", "*");
        // One nonce per screen instance, reused by both the visitor registration and the weight
        // upload.
        appKey = StringUtils.generateNonce();
        uid = StringUtils.getUidFromToken(token);
        gson = new Gson();
        // Null when the caller passed no measurement, which later sends a successful submit down
        // the weighing-screen branch.
        weightModel = getIntent().getParcelableExtra("weightInformationModel");
        weightDao = MutiApplication.getInstance().getDaoSession()
                .getWeightInformationModelDao();

        birthdayPickerBuilder = new DatePickerView.Builder(this);
        birthdayPickerBuilder.setOnDateSelectListener(new DatePickerView.OnDateSelectListener() {
            @Override
            public void onDateSelect(int[] selectDate) {
                // Joins the three picked values with hyphens and no zero padding, e.g. [1990, 5,
                // 3] gives 1990-5-3; this string is both sent and used for the age.
                birthday = selectDate[0] + "-" + selectDate[1] + "-" + selectDate[2];
                tv_birthday.setText(birthday);
            }
        });
        birthdayPicker = birthdayPickerBuilder.build(0, 0, 0);
        heightList = new ArrayList<>();
        // 131 entries from 100 through 230; picker index i maps to height 100 + i, e.g. index 70
        // is 170.
        for (int i = 100; i < 231; i++) {
            heightList.add(String.valueOf(i));
        }
        // The height label is still empty here, so height starts at 170 for the initial sex of 1.
        applyDefaultHeight();
    }

    /**
     * Fills weightModel's body metrics from the age, height, weight, sex and impedance fields. The
     * impedance is first turned into an encoded value through the weightGson.txt asset table,
     * keyed by the impedance as a decimal string. An impedance of 500 looks up key "500", while
     * 150 or 1300 returns at once and leaves the model untouched, as does a missing table entry.
     */
    private void computeBodyComposition() {
        String filePath = "weightGson.txt";
        String jsonString = StringUtils.readAssetFile(this, filePath);
        Gson gson = new Gson();
        // Gson reads the JSON object into a HashMap; the String cast below expects the table's
        // values to be strings.
        HashMap retList = gson.fromJson(jsonString, HashMap.class);
        if (impedance < 200 || impedance > 1200) {
            return;
        }
        String code = String.valueOf(impedance);
        String enCode = (String) retList.get(code);
        if (TextUtils.isEmpty(enCode)) {
            return;
        }
        // Float.valueOf throws NumberFormatException if the table entry is not numeric.
        float zTwoLegsEnCode = Float.valueOf(enCode);
        BhBodyComposition bhBodyComposition = new BhBodyComposition();
        bhBodyComposition.bhAge = Integer.valueOf(age);
        bhBodyComposition.bhHeightCm = Float.valueOf(height);
        bhBodyComposition.bhWeightKg = Float.valueOf(weight);
        bhBodyComposition.bhSex = Integer.valueOf(sex);
        bhBodyComposition.bhPeopleType = Integer.valueOf(0);
        bhBodyComposition.bhZTwoLegsEnCode = zTwoLegsEnCode;
        // A result of 0 means the library filled its output fields. Any other result keeps the
        // model's existing metrics and only shows an error toast.
        int i = bhBodyComposition.getBodyComposition();
        if (i == 0) {
            //标准体重
            weightModel.setDreamWeight(bhBodyComposition.bhIdealWeightKg);
            //BMI
            weightModel.setBmi(bhBodyComposition.bhBMI);
            //脂肪率
            weightModel.setFatRate(bhBodyComposition.bhBodyFatRate);
            //脂肪含量
            weightModel.setFatWeight(bhBodyComposition.bhBodyFatKg);
            //肌肉率
            weightModel.setMuscleRate(bhBodyComposition.bhMuscleRate);
            //肌肉含量
            weightModel.setMuscleContent(bhBodyComposition.bhMuscleKg);
            //体型
            String weightShape = "";
            // Body types 1 to 9 map to localized labels; any other code stores an empty shape
            // string.
            int baseBodyComposition = bhBodyComposition.bhBodyType;
            switch (baseBodyComposition) {
                case 1:
                    weightShape = AppUtils.getString(R.string.thin);
                    break;
                case 2:
                    weightShape = AppUtils.getString(R.string.lean_muscle);
                    break;
                case 3:
                    weightShape = AppUtils.getString(R.string.muscular);
                    break;
                case 4:
                    weightShape = AppUtils.getString(R.string.puffiness_and_obesity);
                    break;
                case 5:
                    weightShape = AppUtils.getString(R.string.fat_muscles);
                    break;
                case 6:
                    weightShape = AppUtils.getString(R.string.muscular_obesity);
                    break;
                case 7:
                    weightShape = AppUtils.getString(R.string.lack_of_exercise);
                    break;
                case 8:
                    weightShape = AppUtils.getString(R.string.standard);
                    break;
                case 9:
                    weightShape = AppUtils.getString(R.string.standard_muscle);
                    break;
                default:
            }
            weightModel.setShape(weightShape);
            //基础代谢率
            weightModel.setBasalMetabolicRate(bhBodyComposition.bhBMR);
            //含水率
            weightModel.setDew(bhBodyComposition.bhWaterRate);
            //蛋白质率
            weightModel.setProtein(bhBodyComposition.bhProteinRate);
            //骨量
            weightModel.setBoneMass(bhBodyComposition.bhBoneKg);
            //去脂体重
            weightModel.setFfm(bhBodyComposition.bhBodyFatFreeMassKg);
            //皮下脂肪率
            weightModel.setSubcutaneousFatRate(bhBodyComposition.bhBodyFatSubCutRate);
            //皮下脂肪量
            weightModel.setSubcutaneousFatVolume(bhBodyComposition.bhBodyFatSubCutKg);
            //骨骼肌
            weightModel.setSkeletalMuscle(bhBodyComposition.bhSkeletalMuscleKg);
            //内脏脂肪
            weightModel.setVisceralFat(bhBodyComposition.bhVFAL);
            //体年龄
            weightModel.setPhysicalAge((bhBodyComposition.bhBodyAge));
            //身体评分
            weightModel.setBodyScore(bhBodyComposition.bhBodyScore);
        } else {
            AppUtils.showToast(this, AppUtils.getString(R.string.body_message_error));
        }

    }

    /**
     * Sends weightModel as a one-element JSON array. On a 200 reply, each local row whose unique
     * id the server lists as added is marked with isUpload 1. With no network nothing is sent and
     * the row's upload flag is left as it was; failures are only logged.
     */
    private void uploadWeightInformation() {
        if (AppUtils.isNetworkConnected(this)) {
            List<WeightInformationModel> weightInformationModels = new ArrayList<>();
            weightInformationModels.add(weightModel);
            Logger.error(tag + ",weightInformationModel==" + weightModel.toString());
            //调用上传体重数据信息
            Call<BaseResponse> uploadCall = ApiClient.getService().uploadWeightInformation(token, appKey, gson.toJson(weightInformationModels));
            uploadCall.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    Logger.error(tag + ",上传体重信息错误：" + t.getMessage());
                }

                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse basePageResponse = response.body();
                    Logger.error(tag + ",上传体重信息：" + basePageResponse);
                    if (basePageResponse != null && basePageResponse.getCode() == 200) {
                        String json = gson.toJson(basePageResponse.getData());
                        UploadWeightInfo data = gson.fromJson(json, UploadWeightInfo.class);
                        if (data != null) {
                            List<String> success = data.getAddSuccessUniqueList();
                            if (success != null && success.size() > 0) {
                                // Each returned id is matched against local rows; ids with no
                                // matching row are skipped.
                                for (String s : success) {
                                    WeightInformationModel model = weightDao.queryBuilder()
                                            .where(WeightInformationModelDao.Properties.UniqueIdentification.eq(s))
                                            .build()
                                            .unique();
                                    if (model != null) {
                                        model.setIsUpload(1);
                                        weightDao.update(model);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * These ids are wired by VisitorInfoActivity_ViewBinding, each through a debouncing listener
     * that forwards here.
     */
    @OnClick({R.id.ll_back, R.id.tv_male, R.id.tv_female, R.id.tv_birthday, R.id.tv_height, R.id.tv_submit})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_male:
                // Changing gender refreshes the buttons and, while no height is picked, sets
                // height to that gender's default.
                sex = 1;
                showSelectedGender();
                applyDefaultHeight();
                break;
            case R.id.tv_female:
                sex = 0;
                showSelectedGender();
                applyDefaultHeight();
                break;
            case R.id.tv_birthday:
                birthdayPicker.show();
                break;
            case R.id.tv_height:
                // A new picker is built on each tap, preselected with the current height, and its
                // chosen index is mapped back through heightList.
                heightPicker = new OptionsPicker<>(this, String.valueOf(height), heightList, new OptionsPicker.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        height = Integer.valueOf(heightList.get(options1));
                        // The now non-empty label is what applyDefaultHeight checks, so later
                        // gender taps keep the picked height.
                        tv_height.setText(heightList.get(options1) + "CM");
                    }
                });
                heightPicker.show();
                break;
            case R.id.tv_submit:
                // Birthday has no default, so submitting before a date is picked stops here with a
                // toast.
                if (TextUtils.isEmpty(birthday)) {
                    AppUtils.showToast(this, AppUtils.getString(R.string.birthday_need));
                    return;
                }

                if (height == 0) {
                    AppUtils.showToast(this, AppUtils.getString(R.string.height_need));
                    return;
                }
                submitVisitorInfo();
                break;
        }
    }
}
