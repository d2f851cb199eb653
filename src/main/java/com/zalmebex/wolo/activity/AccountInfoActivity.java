/*
 * Shows the signed-in user's own account above a list of friends fetched from the server, and acts
 * on a choice between them in one of two modes, set by whether the starting intent carried a
 * weight record. Without a record, tapping a profile stores in preferences which uid is active,
 * and for a friend also that friend's profile data, then closes the screen. With a record, the tap
 * assigns the record to that person and fills in body-composition results computed from the shared
 * height, sex, age, impedance and weight fields. It then stores and uploads the record if it is
 * new, and opens the survey report. Friend deletion goes through a confirm dialog, and returns
 * from login and add-friend, like successful deletes, lead back to reloading the list.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.besthealth.bhbodycompositiontwolegs.BhBodyComposition;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.adapter.BaseRecyclerViewAdapter;
import com.zalmebex.wolo.adapter.RelativerdFriendAdapter;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.greendao.gen.WeightInformationModelDao;
import com.zalmebex.wolo.model.RelativesandFriendModel;
import com.zalmebex.wolo.model.UploadWeightInfo;
import com.zalmebex.wolo.model.WeightInformationModel;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.TimeUtils;
import com.zalmebex.wolo.widget.CircleImageView;
import com.zalmebex.wolo.widget.GlideUrlModel;
import com.zalmebex.wolo.widget.MyLinearLayoutManager;
import com.zalmebex.wolo.widget.SlideRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 此类描述的是：账号信息界面
 */
public class AccountInfoActivity extends BaseActivity implements View.OnClickListener {

    private String logTag = AccountInfoActivity.class.getSimpleName();
    /**
     * The two request codes let onActivityResult tell a return from login (100) apart from a
     * return from adding a friend (101).
     */
    private int loginRequestCode = 100;//登录请求码
    private int addFriendRequestCode = 101;//添加亲友请求码
    @BindView(R.id.current_img)
    CircleImageView current_img;
    @BindView(R.id.tv_current_nickname)
    TextView tv_current_nickname;
    @BindView(R.id.tv_current_sign)
    TextView tv_current_sign;
    @BindView(R.id.rl_main_account)
    RelativeLayout rl_main_account;
    @BindView(R.id.rv_accounts)
    SlideRecyclerView rv_accounts;
    @BindView(R.id.ll_no_record)
    LinearLayout ll_no_record;
    @BindView(R.id.ll_custom)
    LinearLayout ll_custom;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Reread from preferences before each list or delete request; onActivityResult compares the
     * stored token with this value to see whether login produced a new one.
     */
    private String token;//用户标识
    /**
     * Set once in initViews and sent with every request this screen makes.
     */
    private String deviceId;//设备Id
    private Dialog loadingDialog;//加载框
    private Gson gson;
    private WeightInformationModelDao weightInfoDao;//体重信息表操作类
    /**
     * Null when the screen was opened without a record; that null selects the preference-only
     * branch in the account, visitor and friend click handlers.
     */
    private WeightInformationModel weightInfo;//承载其他活动带来的体重数据
    private List<RelativesandFriendModel> friendList;//亲友列表数据
    /**
     * Holds the same list object as friendList, so the list is only cleared and refilled, never
     * reassigned, for notifyDataSetChanged to show new data.
     */
    private RelativerdFriendAdapter friendAdapter;//亲友列表适配器
    /**
     * Rebuilt with a single id each time a delete button is tapped, then joined by deleteFriends
     * once the user confirms.
     */
    private List<String> deleteIds;//待删除的亲友Id
    private Dialog confirmDialog;//删除亲友确认窗口
    private RelativesandFriendModel selectedFriend;//被选中的亲友
    // 用户基本信息
    private String portraitUrl, nickname, sign;
    // 体成分计算参数
    private int height, sex, age, impedance;
    /**
     * weight, together with height, sex, age and impedance above, is the input set
     * calculateBodyComposition reads, so callers assign them before calling it. age is only
     * reassigned when a birth date is known; otherwise it keeps its last value, 0 at first.
     */
    private float weight;
    /**
     * birthday and userUid belong to the main account; userUid is taken from the token and
     * suffixes the preference keys read in initViews.
     */
    private String birthday, userUid;

    /**
     * Each navigating branch disables its view first and onResume enables all three again, so a
     * second tap before the next screen opens does not start it twice.
     */
    @OnClick({R.id.ll_back, R.id.tv_submit, R.id.ll_custom, R.id.rl_main_account})
    public void onClickView(View v) {
        Intent intent;
        int id = v.getId();
        switch (id) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_submit:
                tv_submit.setEnabled(false);
                intent = new Intent(this, AddFriendActivity.class);
                // Started for result so that onActivityResult reloads the friend list when the
                // add-friend screen closes.
                AppUtils.startActivityForResult(intent, addFriendRequestCode);
                break;
            case R.id.rl_main_account:
                rl_main_account.setEnabled(false);
                // With a weight record the tap assigns it to the main account and opens the
                // report; without one it only marks the main account as active in preferences.
                if (weightInfo != null) {
                    weightInfo.setUid(userUid); // 设置上传的体重归属于主用户
                    // For the main account, height and sex stay as read from preferences in
                    // initViews; only age is derived here, and only when a birthday is stored.
                    if (!TextUtils.isEmpty(birthday)) {
                        age = TimeUtils.getAgeFromBirthYear(birthday);
                    }
                    // calculateBodyComposition reads its inputs from fields, so impedance and weight are set
                    // first.
                    impedance = weightInfo.getImpedance();
                    weight = (float) weightInfo.getCurrentWeight();
                    // Runs before the database lookup so the inserted row and the upload both
                    // carry the computed results.
                    calculateBodyComposition();
                    // unique() gives null when no stored row has this unique identification; only
                    // then is the record treated as new, inserted with a fresh key and uploaded,
                    // while an already stored record goes straight to the report.
                    WeightInformationModel unique = weightInfoDao.queryBuilder()
                            .where(WeightInformationModelDao.Properties.UniqueIdentification.eq(weightInfo.getUniqueIdentification())).build().unique();
                    if (unique == null) {// 如果本地数据库不存在当前数据，就插入本地数据库
                        weightInfo.setId(null); // 设置当前主键自增
                        weightInfoDao.insert(weightInfo);
                        uploadWeight();
                    }
                    intent = new Intent(this, SurveyReportActivity.class);
                    intent.putExtra("weightInformationModel", weightInfo); // 把体重数据传递到新的页面
                    intent.putExtra("sex", sex);
                    // With CLEAR_TOP, if a report screen is already in the task, the screens above
                    // it are closed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    AppUtils.startActivitySafely(intent);
                    finish();
                } else {
                    // "*" in both uid keys with IsChildUid false marks the main account as active;
                    // the no-record friend branch writes a friend's uid and true to the same keys.
                    PrefsUtils.putBoolean(this, "IsChildUid", false);
                    PrefsUtils.putString(this, "ChildUidStr", "*");
                    PrefsUtils.putString(this, "LastChildUidStr", "*");
                    finish();
                }
                break;
            case R.id.ll_custom:
                ll_custom.setEnabled(false);
                intent = new Intent(this, VisitorInfoActivity.class);
                // With a record the visitor screen takes it over and this screen closes; without
                // one this screen stays and addToStack is called.
                if (weightInfo != null) {
                    intent.putExtra("weightInformationModel", weightInfo);
                    AppUtils.startActivitySafely(intent);
                    finish();
                } else {
                    AppUtils.startActivitySafely(intent);
                    addToStack();
                }
                break;
        }
    }

    /**
     * 删除亲友
     */
    private void deleteFriends() {
        // The loading dialog is dismissed in both callbacks, whatever the outcome of the request.
        loadingDialog.show();
        token = PrefsUtils.getString(this, "token");
        // deleteIds holds one id per tap, so the joined string is just that id, e.g. ["12"] gives
        // "12"; two ids would give "12,15".
        String appendStr = StringUtils.join(deleteIds, ","); // 拼接亲友Id字符串
        ApiClient.getService().deleteFriends(token, deviceId, appendStr).enqueue(new Callback<BaseResponse>() {

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                loadingDialog.dismiss();
                // A failed call is only logged; no toast is shown and the list keeps showing the
                // friend.
                Logger.error(logTag + ",删除亲友错误：" + t.getMessage());
            }

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                loadingDialog.dismiss();
                BaseResponse baseResponse = response.body();
                Logger.error(logTag + ",删除亲友：" + baseResponse);
                if (baseResponse != null) {
                    // 200 reloads the list; 507 shows the delete error; 503 opens login, whose
                    // result reloads the list in onActivityResult once login stored a new token;
                    // 444 shows the server's own message; any other code or an empty body shows
                    // the generic error.
                    if (baseResponse.getCode() == 200) {
                        fetchFriendList();
                    } else if (baseResponse.getCode() == 507) {
                        AppUtils.showToast(AccountInfoActivity.this, AppUtils.getString(R.string.delete_error));
                    } else if (baseResponse.getCode() == 503) {
                        Intent intent = new Intent(AccountInfoActivity.this, LoginActivity.class);
                        AppUtils.startActivityForResult(intent, loginRequestCode);
                    } else if (baseResponse.getCode() == 444) {
                        AppUtils.showToast(AccountInfoActivity.this, baseResponse.getMsg());
                    } else {
                        AppUtils.showToast(AccountInfoActivity.this, AppUtils.getString(R.string.system_error));
                    }
                } else {
                    AppUtils.showToast(AccountInfoActivity.this, AppUtils.getString(R.string.system_error));
                }
            }
        });
    }

    /**
     * Reads a JSON object from the asset file and looks up the impedance as a string key, e.g.
     * impedance 500 looks up "500". The mapped string becomes the library's encoded two-leg input,
     * the shared fields supply the rest, and a result code of 0 copies every output into
     * weightInfo.
     */
    private void calculateBodyComposition() {
        String weightGson = StringUtils.readAssetFile(this, "weightGson.txt");
        Gson gson = new Gson();
        HashMap<String, String> weightMap = gson.fromJson(weightGson, HashMap.class);  // 将字符串数据转换成Map
        // Impedance outside 200 to 1200 inclusive, or a key with a missing or empty value, leaves
        // weightInfo unchanged and shows no message.
        if (impedance >= 200 && impedance <= 1200) {
            String weightZTwoLegs = weightMap.get(String.valueOf(impedance));
            if (!TextUtils.isEmpty(weightZTwoLegs)) {
                float zTwoLegsEnCode = Float.valueOf(weightZTwoLegs);
                BhBodyComposition bhBodyComposition = new BhBodyComposition();
                bhBodyComposition.bhSex = sex;
                bhBodyComposition.bhAge = age;
                bhBodyComposition.bhHeightCm = (float) height;
                bhBodyComposition.bhWeightKg = weight;
                bhBodyComposition.bhPeopleType = 0; // 设置使用用途
                bhBodyComposition.bhZTwoLegsEnCode = zTwoLegsEnCode;
                // Any nonzero code shows the error toast and leaves the record's result fields as
                // they were.
                int code = bhBodyComposition.getBodyComposition();
                if (code == 0) {
                    weightInfo.setDreamWeight(bhBodyComposition.bhIdealWeightKg);
                    weightInfo.setBmi(bhBodyComposition.bhBMI);
                    weightInfo.setFatRate(bhBodyComposition.bhBodyFatRate);
                    weightInfo.setFatWeight(bhBodyComposition.bhBodyFatKg);
                    weightInfo.setMuscleRate(bhBodyComposition.bhMuscleRate);
                    weightInfo.setMuscleContent(bhBodyComposition.bhMuscleKg);
                    String shape = "";
                    // Body types 1 to 9 map to localized names; any other value stores an empty
                    // shape string.
                    switch (bhBodyComposition.bhBodyType) {
                        case 1:
                            shape = AppUtils.getString(R.string.thin);
                            break;
                        case 2:
                            shape = AppUtils.getString(R.string.lean_muscle);
                            break;
                        case 3:
                            shape = AppUtils.getString(R.string.muscular);
                            break;
                        case 4:
                            shape = AppUtils.getString(R.string.puffiness_and_obesity);
                            break;
                        case 5:
                            shape = AppUtils.getString(R.string.fat_muscles);
                            break;
                        case 6:
                            shape = AppUtils.getString(R.string.muscular_obesity);
                            break;
                        case 7:
                            shape = AppUtils.getString(R.string.lack_of_exercise);
                            break;
                        case 8:
                            shape = AppUtils.getString(R.string.standard);
                            break;
                        case 9:
                            shape = AppUtils.getString(R.string.standard_muscle);
                            break;
                    }
                    weightInfo.setShape(shape);
                    weightInfo.setBasalMetabolicRate(bhBodyComposition.bhBMR);
                    weightInfo.setDew(bhBodyComposition.bhWaterRate);
                    weightInfo.setProtein(bhBodyComposition.bhProteinRate);
                    weightInfo.setBoneMass(bhBodyComposition.bhBoneKg);
                    weightInfo.setFfm(bhBodyComposition.bhBodyFatFreeMassKg);
                    weightInfo.setSubcutaneousFatRate(bhBodyComposition.bhBodyFatSubCutRate);
                    weightInfo.setSubcutaneousFatVolume(bhBodyComposition.bhBodyFatSubCutKg);

                    weightInfo.setSkeletalMuscle(bhBodyComposition.bhSkeletalMuscleKg);           // 骨骼肌数据，单位:kg

                    weightInfo.setVisceralFat(bhBodyComposition.bhVFAL);// 内脏脂肪数据
                    weightInfo.setPhysicalAge(bhBodyComposition.bhBodyAge);// 身体年龄数据
                    weightInfo.setBodyScore(bhBodyComposition.bhBodyScore);// 身体评分数据
                } else {

                    AppUtils.showToast(AccountInfoActivity.this, AppUtils.getString(R.string.body_message_error));
                }
            }
        }
    }

    /**
     * 获取亲友列表
     */
    private void fetchFriendList() {
        // Fetches the friend list and shows either the list or the empty-record view. A failed
        // call shows the system error, and the views keep what they showed before.
        token = PrefsUtils.getString(this, "token");
        ApiClient.getService().getFriendList(token, deviceId).enqueue(new Callback<BaseResponse>() {

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                Logger.error(logTag + ",获取亲友信息错误：" + t.getMessage());
                AppUtils.showToast(AccountInfoActivity.this, AppUtils.getString(R.string.system_error));
            }

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse baseResponse = response.body();
                Logger.error(logTag + ",获取亲友信息：" + baseResponse);
                if (baseResponse != null) {
                    if (baseResponse.getCode() == 200) {
                        Type type = new TypeToken<List<RelativesandFriendModel>>() {
                        }.getType();
                        // The data is converted into a typed friend list by a JSON round trip
                        // through Gson.
                        List<RelativesandFriendModel> friendDataList = gson.fromJson(gson.toJson(baseResponse.getData()), type);
                        // A null result, as when the data field is null, skips the refill and the
                        // previous entries stay.
                        if (friendDataList != null) {
                            friendList.clear();
                            friendList.addAll(friendDataList);
                            friendAdapter.notifyDataSetChanged();
                        }
                        // Chosen from the list after any refill: a non-empty list shows the list
                        // view, an empty one shows the no-record view.
                        if (friendList != null && friendList.size() > 0) {
                            rv_accounts.setVisibility(View.VISIBLE);
                            ll_no_record.setVisibility(View.GONE);
                        } else {
                            rv_accounts.setVisibility(View.GONE);
                            ll_no_record.setVisibility(View.VISIBLE);
                        }
                    } else if (baseResponse.getCode() == 503) {
                        // This login is opened with the same request code as the delete path, so
                        // its return is handled by the token check in onActivityResult.
                        Intent intent = new Intent(AccountInfoActivity.this, LoginActivity.class);
                        AppUtils.startActivityForResult(intent, loginRequestCode);
                    } else {
                        AppUtils.showToast(AccountInfoActivity.this, AppUtils.getString(R.string.system_error));
                    }
                } else {
                    AppUtils.showToast(AccountInfoActivity.this, AppUtils.getString(R.string.system_error));
                }
            }
        });
    }

    /**
     * Skipped without a network connection, leaving the record only in the local database.
     * Otherwise the record is sent as a one-element JSON array with the current token field.
     */
    private void uploadWeight() {
        if (AppUtils.isNetworkConnected(this)) {
            List<WeightInformationModel> uploadInfo = new ArrayList<>();
            uploadInfo.add(weightInfo);
            Logger.error(logTag + ",weightInformationModel==" + weightInfo.toString());
            ApiClient.getService().uploadWeightInformation(token, deviceId, gson.toJson(uploadInfo)).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    Logger.error(logTag + ",上传体重信息错误：" + t.getMessage());
                }

                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse baseResponse = response.body();
                    Logger.error(logTag + ",上传体重信息：" + baseResponse);
                    if (baseResponse != null) {
                        // Only a 200 reply with data changes anything; failures are logged and
                        // other codes are ignored, leaving isUpload unchanged.
                        if (baseResponse.getCode() == 200) {
                            UploadWeightInfo uploadWeightInfo = gson.fromJson(gson.toJson(baseResponse.getData()), UploadWeightInfo.class);
                            if (uploadWeightInfo != null) {
                                List<String> uniqueIds = uploadWeightInfo.getAddSuccessUniqueList();// 上传成功的数据
                                if (uniqueIds != null && uniqueIds.size() > 0) {
                                    // Each id the server reports as added is looked up locally and
                                    // its row marked with isUpload 1; ids with no local row are
                                    // skipped.
                                    for (String uniqueIdentification : uniqueIds) {
                                        WeightInformationModel unique = weightInfoDao.queryBuilder()
                                                .where(WeightInformationModelDao.Properties.UniqueIdentification.eq(uniqueIdentification)).build().unique();
                                        if (unique != null) {// 标记为已上传
                                            unique.setIsUpload(1);
                                            weightInfoDao.update(unique);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add-friend screen leads to a reload of the friend list, whatever resultCode it
        // returns; the login screen only when login stored a new token.
        if (requestCode == loginRequestCode && !TextUtils.equals(PrefsUtils.getString(this, "token"), token)) {// 重新获取亲友信息
            fetchFriendList();
        } else if (requestCode == addFriendRequestCode) {
            fetchFriendList();
        }
    }

    /**
     * Listener for the confirm dialog built in onDeleteClick: confirming dismisses it and sends
     * the deletion for the id gathered there, cancelling only dismisses it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_common_cancel:
                confirmDialog.dismiss();
                break;
            case R.id.tv_common_ensure:
                confirmDialog.dismiss();
                deleteFriends();
                break;
        }
    }

    /**
     * Re-enables the views onClickView disabled, for when this screen shows again after the one it
     * started.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tv_submit.setEnabled(true);
        ll_custom.setEnabled(true);
        rl_main_account.setEnabled(true);
    }

    /**
     * initViews fills views of this layout, so it runs only after setContentView.
     */
    @Override
    protected View getContentView() {
        View contentView = View.inflate(this, R.layout.activity_account_info, null);
        setContentView(contentView);
        initViews();
        return contentView;
    }

    /**
     * Runs from getContentView: reads the main account's data from preferences, sets up the list
     * with its click and delete listeners, then starts the first list fetch.
     */
    private void initViews() {
        tv_title.setText(AppUtils.getString(R.string.account_info));
        token = PrefsUtils.getString(this, "token");
        // A new value for each instance of this screen, sent with each request made here.
        deviceId = StringUtils.generateNonce();
        loadingDialog = DialogUtils.createLoadingDialog(this, true);
        gson = new Gson();
        // Keys are the base name plus the uid, e.g. uid "42" reads "HeightKey42"; a missing height
        // or sex reads as 0.
        userUid = StringUtils.getUidFromToken(token);
        // 读取主账号的身高、性别和生日
        height = PrefsUtils.getInt(this, "HeightKey" + userUid, 0);
        sex = PrefsUtils.getInt(this, "SexKey" + userUid, 0);
        birthday = PrefsUtils.getString(this, "BirthdayKey" + userUid);
        // childUidStr comes from the same token, so the portrait, nickname and sign keys use the
        // same uid as the keys above.
        String childUidStr = StringUtils.getUidFromToken(token);

        portraitUrl = PrefsUtils.getString(this, "PortraitKey" + childUidStr);
        if (!TextUtils.isEmpty(portraitUrl)) {
            GlideUrlModel glideUrl = new GlideUrlModel(portraitUrl);
            DrawableTypeRequest requestBuilder = Glide.with(this).load(glideUrl);
            requestBuilder.placeholder(R.mipmap.mine_default);
            requestBuilder.into(current_img);
        }
        nickname = PrefsUtils.getString(this, "NicknameKey" + childUidStr);
        if (!TextUtils.isEmpty(nickname)) {
            tv_current_nickname.setText(nickname);
        }
        sign = PrefsUtils.getString(this, "SigmKey" + childUidStr);
        if (!TextUtils.isEmpty(sign)) {
            tv_current_sign.setText(sign);
        }
        weightInfoDao = MutiApplication.getInstance().getDaoSession().getWeightInformationModelDao();
        // Null when the caller passed no record, which decides the mode of the click handlers.
        weightInfo = getIntent().getParcelableExtra("weightInformationModel");
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        // 1 is LinearLayoutManager.VERTICAL, matching the direction of the divider below.
        layoutManager.setOrientation(1);
        rv_accounts.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_inset));
        rv_accounts.addItemDecoration(itemDecoration);
        friendList = new ArrayList<>();
        friendAdapter = new RelativerdFriendAdapter(this, friendList);
        rv_accounts.setAdapter(friendAdapter);
        friendAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView.Adapter viewHolder, View view, int position) {
                // position indexes friendList directly, which matches the adapter because both
                // share one list.
                selectedFriend = friendList.get(position);
                String childUid = selectedFriend.getUid();
                // Without a record, a friend with an empty uid is ignored and the screen stays
                // open; otherwise the friend's profile is cached under uid-suffixed keys and that
                // friend becomes the active uid.
                if (weightInfo == null) {
                    if (!TextUtils.isEmpty(childUid)) {
                        String portrait = selectedFriend.getPortrait();
                        if (!TextUtils.isEmpty(portrait)) {
                            PrefsUtils.putString(AccountInfoActivity.this, "PortraitKey" + childUid, portrait);
                        }
                        String nickName = selectedFriend.getNickName();
                        if (!TextUtils.isEmpty(nickName)) {
                            PrefsUtils.putString(AccountInfoActivity.this, "NicknameKey" + childUid, nickName);
                        }
                        int gender = selectedFriend.getGender();
                        // Gender and height are always written, even as 0, while the other values
                        // are written only when non-empty or positive, so earlier values for this
                        // uid otherwise stay.
                        PrefsUtils.putInt(AccountInfoActivity.this, "SexKey" + childUid, gender);
                        // This local height leaves the field read by calculateBodyComposition
                        // untouched.
                        int height = selectedFriend.getHeight();
                        PrefsUtils.putInt(AccountInfoActivity.this, "HeightKey" + childUid, height);
                        String birth = selectedFriend.getBirth();
                        if (!TextUtils.isEmpty(birth)) {
                            PrefsUtils.putString(AccountInfoActivity.this, "BirthdayKey" + childUid, birth);
                        }

                        WeightInformationModel weightDashboardRetunVo = selectedFriend.getWeightDashboardRetunVo();
                        if (weightDashboardRetunVo != null) {
                            if (weightDashboardRetunVo.getCurrentWeight() > 0) {
                                String weight = String.valueOf(weightDashboardRetunVo.getCurrentWeight());
                                // Weights are passed through formatDecimal and stored as strings,
                                // while BMI is stored as a float.
                                PrefsUtils.putString(AccountInfoActivity.this, "WeightKey" + childUid, StringUtils.formatDecimal(weight));
                            }
                            if (weightDashboardRetunVo.getDrearmWeight() > 0) {
                                String dreamWeight = String.valueOf(weightDashboardRetunVo.getDrearmWeight());
                                PrefsUtils.putString(AccountInfoActivity.this, "DreamWeightKey" + childUid, StringUtils.formatDecimal(dreamWeight));
                            }
                            if (weightDashboardRetunVo.getBmi() > 0) {
                                PrefsUtils.putFloat(AccountInfoActivity.this, "BmiKey" + childUid, (float) weightDashboardRetunVo.getBmi());
                            }
                            if (!TextUtils.isEmpty(weightDashboardRetunVo.getNbw())) {
                                PrefsUtils.putString(AccountInfoActivity.this, "NbwDreamWeightKey" + childUid, weightDashboardRetunVo.getNbw());
                            }
                        }
                        PrefsUtils.putString(AccountInfoActivity.this, "ChildUidStr", childUid);
                        PrefsUtils.putString(AccountInfoActivity.this, "LastChildUidStr", childUid);
                        PrefsUtils.putBoolean(AccountInfoActivity.this, "IsChildUid", true);
                        finish();
                    }
                } else {
                    // With a record, the friend's height, sex and, when a birth date exists, age
                    // replace the main account's values in the shared fields before the
                    // computation; then the same lookup, insert, upload and report steps as the
                    // main-account branch follow.
                    weightInfo.setUid(childUid); // 设置上传的体重归属于亲友
                    height = selectedFriend.getHeight();
                    sex = selectedFriend.getGender();

                    String friendBirth = selectedFriend.getBirth();
                    if (!TextUtils.isEmpty(friendBirth)) {
                        age = TimeUtils.getAgeFromBirthYear(friendBirth);
                    }
                    impedance = weightInfo.getImpedance();
                    weight = (float) weightInfo.getCurrentWeight();
                    calculateBodyComposition();
                    WeightInformationModel unique = weightInfoDao.queryBuilder()
                            .where(WeightInformationModelDao.Properties.UniqueIdentification.eq(weightInfo.getUniqueIdentification())).build().unique();
                    if (unique == null) {// 如果本地数据库不存在当前数据，就插入本地数据库
                        weightInfo.setId(null); // 设置当前主键自增
                        weightInfoDao.insert(weightInfo);
                        uploadWeight();
                    }
                    Intent intent = new Intent(AccountInfoActivity.this, SurveyReportActivity.class);
                    intent.putExtra("weightInformationModel", weightInfo);
                    intent.putExtra("sex", sex);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    AppUtils.startActivitySafely(intent);

                    finish();
                }
            }
        });
        // Each tap replaces deleteIds with this one friend's id and builds a confirm dialog whose
        // buttons go to onClick; nothing is sent until the user confirms.
        friendAdapter.setOnDeleteClickListener(new RelativerdFriendAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(View view, int position) {
                deleteIds = new ArrayList<>();
                deleteIds.add(friendList.get(position).getId() + "");
                confirmDialog = DialogUtils.createDoubleButtonDialog(AccountInfoActivity.this, AppUtils.getString(R.string.warning), AppUtils.getString(R.string.delete_notice), AccountInfoActivity.this);
                // Slides the swiped row closed.
                rv_accounts.closeOpenItem();// 关闭子项
            }
        });
        // First load of the list; until it answers, the adapter shows an empty list.
        fetchFriendList();
    }
}
