/*
 * Shows the signed-in user's profile, settings entries, cache size and app version on one screen,
 * and drives an in-app update. Each time the fragment becomes visible, it re-enables the entry
 * rows, reads the token from preferences, and starts a profile request and a version check. The
 * profile is mirrored into a greenDAO UserModel row and into per-uid preferences, and that local
 * row is read back when the device is offline or the request fails. The update path runs from the
 * dialog's button through a storage and permission check to a Retrofit download. A background
 * thread then writes the APK, a handler moves the progress bar on the main thread, and an install
 * intent is fired at the end.
 */
package com.zalmebex.wolo.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.activity.AboutUsActivity;
import com.zalmebex.wolo.activity.AccoountSecurityActivity;
import com.zalmebex.wolo.activity.HelpAndReplyActivity;
import com.zalmebex.wolo.activity.LoginActivity;
import com.zalmebex.wolo.activity.MessageCenterActivity;
import com.zalmebex.wolo.activity.MutiApplication;
import com.zalmebex.wolo.activity.PersonalMessageActivity;
import com.zalmebex.wolo.activity.RelativesFriendsActivity;
import com.zalmebex.wolo.activity.SettingBodyFatScaleActivity;
import com.zalmebex.wolo.activity.SettingIntelligentRopeActivity;
import com.zalmebex.wolo.activity.TargetHistoryActivity;
import com.zalmebex.wolo.activity.WeightHistoryActivity;
import com.zalmebex.wolo.activity.XieYiWebActivity;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.CacheUtils;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.greendao.gen.UserModelDao;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.model.AppVersionModel;
import com.zalmebex.wolo.model.HealthInterestModel;
import com.zalmebex.wolo.model.PersonalMessageModel;
import com.zalmebex.wolo.model.UserModel;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.widget.CircleImageView;
import com.zalmebex.wolo.widget.GlideUrlModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener only for the update dialog's button, which showUpdateDialog
 * receives as this; every bound row is routed through onClickView instead.
 */
public class MineFragment extends BaseMainFragment implements View.OnClickListener {

    /**
     * Prefix for every log line written by this fragment.
     */
    private String tag = MineFragment.class.getSimpleName();
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_cache)
    TextView tv_cache;
    @BindView(R.id.tv_current_version)
    TextView tv_current_version;
    @BindView(R.id.iv_point_version)
    ImageView iv_point_version;
    @BindView(R.id.ll_about_us)
    LinearLayout ll_about_us;
    @BindView(R.id.ll_user_xie_yi)
    LinearLayout ll_user_xie_yi;
    @BindView(R.id.ll_privacy_policy)
    LinearLayout ll_privacy_policy;
    @BindView(R.id.ll_help_and_reply)
    LinearLayout ll_help_and_reply;
    @BindView(R.id.ll_friend_message)
    LinearLayout ll_friend_message;
    @BindView(R.id.ll_account)
    LinearLayout ll_account;
    @BindView(R.id.ll_personal_message)
    LinearLayout ll_personal_message;
    @BindView(R.id.ll_exercise_plan)
    LinearLayout ll_exercise_plan;
    @BindView(R.id.ll_clear_cache)
    LinearLayout ll_clear_cache;
    @BindView(R.id.ll_weight_target)
    LinearLayout ll_weight_target;
    @BindView(R.id.ll_body_fat_scale)
    LinearLayout ll_body_fat_scale;
    @BindView(R.id.ll_intelligent_rope)
    LinearLayout ll_intelligent_rope;
    @BindView(R.id.ll_check_update)
    LinearLayout ll_check_update;
    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(R.id.rl_message)
    RelativeLayout rl_message;

    private Gson gson;
    /**
     * Refreshed in onSupportVisible and again before each request; uid is always derived from
     * token, and it keys both the DAO lookup and the preference names.
     */
    private String token, clientId, uid;
    private Dialog loadingDialog;
    /**
     * Last known profile, either parsed from the server or rebuilt from the local row; while it is
     * null, the profile click opens the screen without the JSON extra.
     */
    private PersonalMessageModel personalMessage;
    private UserModelDao userDao;
    private UserModel userModel;
    private String versionName;
    /**
     * Set only by a 200 response to checkAppVersion; while it is null, the check-update row does
     * nothing.
     */
    private AppVersionModel appVersion;
    /**
     * This dialog and the widgets below are assigned in showUpdateDialog, and progressHandler
     * writes to them, so the dialog must be built before any progress message is handled.
     */
    private Dialog updateDialog;

    private ProgressBar updateProgressBar;
    private TextView startProgressText, endProgressText, updateButton;
    /**
     * Filled only when the version check reports an update, and passed unchanged to downloadFile.
     */
    private String downloadUrl = "";
    /**
     * Name of the single APK file in the app-specific external files directory; each download
     * deletes and rewrites it.
     */
    private String apkName = "wolo.apk";
    /**
     * Written and read inside onSuccess only, right before deciding how to install.
     */
    private boolean canInstallPackages;

    /**
     * Uses an empty argument bundle; the fragment reads no arguments.
     */
    public static MineFragment newInstance() {
        Bundle bundle = new Bundle();
        MineFragment mineFragment = new MineFragment();
        mineFragment.setArguments(bundle);
        return mineFragment;
    }

    /**
     * Only delegates; all setup happens in onCreateView and onSupportVisible.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binding must run before initViews, because initViews writes to the bound
        // tv_current_version.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        initViews(view);
        return view;
    }

    /**
     * Builds the loading dialog and DAO once per view, and shows the installed version name until
     * checkAppVersion finds a newer one and replaces the label with it.
     */
    private void initViews(View view) {
        gson = new Gson();
        loadingDialog = DialogUtils.createLoadingDialog(_mActivity, true);
        userDao = MutiApplication.getInstance().getDaoSession().getUserModelDao();

        versionName = AppUtils.getVersionName(_mActivity);
        tv_current_version.setText(versionName);

        updateCacheSize();
    }

    /**
     * Runs on every return to this screen, which is what undoes the setEnabled(false) each row
     * applies on click. ll_clear_cache and ll_check_update are never disabled, so they are not
     * listed here.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ll_personal_message.setEnabled(true);
        rl_head.setEnabled(true);
        ll_account.setEnabled(true);
        ll_friend_message.setEnabled(true);
        ll_help_and_reply.setEnabled(true);
        ll_user_xie_yi.setEnabled(true);
        ll_privacy_policy.setEnabled(true);
        ll_about_us.setEnabled(true);
        ll_weight_target.setEnabled(true);
        ll_exercise_plan.setEnabled(true);
        ll_body_fat_scale.setEnabled(true);
        ll_intelligent_rope.setEnabled(true);
        rl_message.setEnabled(true);
        token = PrefsUtils.getString(_mActivity, "token");
        // Resets these two keys on every visit, so the child-uid state is cleared whenever this
        // screen is shown.
        PrefsUtils.putBoolean(_mActivity, "IsChildUid", false);
        PrefsUtils.putString(_mActivity, "ChildUidStr", "*");
        // A new nonce per visit, shared by both requests started below.
        clientId = StringUtils.generateNonce();
        uid = StringUtils.getUidFromToken(token);
        // The two requests run concurrently, and each one reads the token again itself.
        fetchPersonalMessage();
        checkAppVersion();
    }

    /**
     * If computing the size throws, cacheSize stays empty and the label keeps its previous text
     * rather than being blanked.
     */
    private void updateCacheSize() {
        String cacheSize = "";
        try {
            cacheSize = CacheUtils.getTotalCacheSize(_mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(cacheSize)) {
            tv_cache.setText(cacheSize);
        }
    }

    /**
     * Each row disables itself before launching its screen, so a fast second tap cannot open a
     * duplicate; onSupportVisible re-enables the rows when the user comes back.
     */
    @OnClick({R.id.ll_personal_message, R.id.rl_head, R.id.ll_account, R.id.ll_friend_message, R.id.ll_help_and_reply,
            R.id.ll_user_xie_yi, R.id.ll_privacy_policy, R.id.ll_about_us, R.id.ll_weight_target,
            R.id.ll_exercise_plan, R.id.ll_clear_cache, R.id.ll_body_fat_scale, R.id.ll_intelligent_rope,
            R.id.ll_check_update, R.id.rl_message})
    public void onClickView(View view) {
        switch (view.getId()) {
            // The header and the profile row open the same screen, so both are disabled together.
            case R.id.ll_personal_message:
            case R.id.rl_head:
                ll_personal_message.setEnabled(false);
                rl_head.setEnabled(false);
                Intent myIntent = new Intent(_mActivity, PersonalMessageActivity.class);
                if (personalMessage != null) {
                    // The profile is serialized with Gson and passed as a string extra; the extra
                    // is omitted when no profile has been loaded yet.
                    myIntent.putExtra("personalMessageModelStr", gson.toJson(personalMessage));
                }
                startActivity(myIntent);
                break;
            case R.id.ll_account:
                ll_account.setEnabled(false);
                startActivity(new Intent(_mActivity, AccoountSecurityActivity.class));
                break;
            case R.id.ll_friend_message:
                ll_friend_message.setEnabled(false);
                startActivity(new Intent(_mActivity, RelativesFriendsActivity.class));
                break;
            case R.id.ll_help_and_reply:
                ll_help_and_reply.setEnabled(false);
                startActivity(new Intent(_mActivity, HelpAndReplyActivity.class));
                break;
            // The user-agreement and privacy rows open the same web activity and differ only by
            // the id extra.
            case R.id.ll_user_xie_yi:
                ll_user_xie_yi.setEnabled(false);
                Intent userIntent = new Intent(_mActivity, XieYiWebActivity.class);
                userIntent.putExtra("id", "32");
                AppUtils.startActivitySafely(userIntent);
                break;
            case R.id.ll_privacy_policy:
                ll_privacy_policy.setEnabled(false);
                Intent privacyIntent = new Intent(_mActivity, XieYiWebActivity.class);
                privacyIntent.putExtra("id", "33");
                AppUtils.startActivitySafely(privacyIntent);
                break;
            case R.id.ll_about_us:
                ll_about_us.setEnabled(false);
                AppUtils.startActivitySafely(new Intent(_mActivity, AboutUsActivity.class));
                break;
            case R.id.ll_weight_target:
                ll_weight_target.setEnabled(false);
                Intent intent= new Intent(_mActivity, TargetHistoryActivity.class);
                intent.putExtra("fromMine",true);
                AppUtils.startActivitySafely(intent);
                break;
            case R.id.ll_body_fat_scale:
                ll_body_fat_scale.setEnabled(false);
                AppUtils.startActivitySafely(new Intent(_mActivity, SettingBodyFatScaleActivity.class));
                break;
            case R.id.ll_exercise_plan:
                ll_exercise_plan.setEnabled(false);
                AppUtils.startActivitySafely(new Intent(_mActivity, WeightHistoryActivity.class));
                break;
            // Not disabled: clearing runs in place, and the size is recomputed at once so the
            // label reflects the cleared cache.
            case R.id.ll_clear_cache:
                CacheUtils.clearCache(_mActivity);
                updateCacheSize();
                break;
            case R.id.ll_intelligent_rope:
                ll_intelligent_rope.setEnabled(false);
                AppUtils.startActivitySafely(new Intent(_mActivity, SettingIntelligentRopeActivity.class));
                break;
            case R.id.ll_check_update:
                // An isNew of 0 is the same case in which checkAppVersion shows the update dot, so
                // it opens the dialog; any other value shows an up-to-date toast.
                if (appVersion != null) {
                    if (appVersion.getIsNew() == 0) {
                        showUpdateDialog(_mActivity, appVersion, this);
                    } else {
                        AppUtils.showToast(_mActivity, AppUtils.getString(R.string.is_new_version));
                    }
                }
                break;
            case R.id.rl_message:
                rl_message.setEnabled(false);
                AppUtils.startActivitySafely(new Intent(_mActivity, MessageCenterActivity.class));
                break;
        }
    }

    /**
     * Loads the profile from the server and falls back to the greenDAO row when the device is
     * offline, the body is null, the code is neither 200 nor 503, or the call fails.
     */
    private void fetchPersonalMessage() {
        if (AppUtils.isNetworkConnected(_mActivity)) {
            token = PrefsUtils.getString(_mActivity, "token");
            uid = StringUtils.getUidFromToken(token);
            loadingDialog.show();
            ApiClient.getService().getPersonalMessage(token, clientId).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    // Dismissed first in both callbacks, so every branch below leaves the loading
                    // dialog closed.
                    loadingDialog.dismiss();
                    BaseResponse baseResponse = response.body();
                    Logger.error(tag + "获取个人信息：" + baseResponse);
                    if (baseResponse != null) {
                        if (baseResponse.getCode() == 200) {
                            // The data value is turned back into JSON and then parsed as
                            // PersonalMessageModel, which converts whatever shape Gson gave it
                            // into the typed model.
                            personalMessage = gson.fromJson(gson.toJson(baseResponse.getData()), PersonalMessageModel.class);
                            if (personalMessage != null) {
                                showPersonalInfo();
                                saveUserModel();
                            }
                        } else if (baseResponse.getCode() == 503) {
                            Intent intent = new Intent(_mActivity, LoginActivity.class);
                            startActivity(intent);
                            _mActivity.finish();
                        } else {
                            loadLocalPersonalMessage();
                        }
                    } else {
                        loadLocalPersonalMessage();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    loadingDialog.dismiss();
                    Logger.error(tag + "获取个人信息错误：" + t.getMessage());
                    loadLocalPersonalMessage();
                }
            });
        } else {
            loadLocalPersonalMessage();
        }
    }

    /**
     * greenDAO's unique() returns null when no row matches uid; in that case nothing is shown and
     * personalMessage keeps its previous value.
     */
    private void loadLocalPersonalMessage() {
        userModel = userDao.queryBuilder().where(UserModelDao.Properties.Uid.eq(uid)).build().unique();
        if (userModel != null) {
            // A fresh model receives only the non-empty stored fields, so any missing field stays
            // at its default in the new object.
            personalMessage = new PersonalMessageModel();
            if (!TextUtils.isEmpty(userModel.getUserHobbyListStr())) {
                // The hobby list is stored as a JSON string by fillUserModel and is parsed back
                // here with a TypeToken for the generic list type.
                List<HealthInterestModel> userList = gson.fromJson(userModel.getUserHobbyListStr(), new TypeToken<List<HealthInterestModel>>() {
                }.getType());
                if (userList != null) {
                    personalMessage.setUserHobbyList(userList);
                }
            }
            if (!TextUtils.isEmpty(userModel.getBirth())) {
                personalMessage.setBirth(userModel.getBirth());
            }
            if (!TextUtils.isEmpty(userModel.getGender())) {
                personalMessage.setGender(userModel.getGender());
            }
            if (!TextUtils.isEmpty(userModel.getHeight())) {
                personalMessage.setHeight(userModel.getHeight());
            }
            if (!TextUtils.isEmpty(userModel.getNickName())) {
                personalMessage.setNickName(userModel.getNickName());
            }
            if (!TextUtils.isEmpty(userModel.getPortrait())) {
                personalMessage.setPortrait(userModel.getPortrait());
            }
            if (!TextUtils.isEmpty(userModel.getSignature())) {
                personalMessage.setSignature(userModel.getSignature());
            }
            if (!TextUtils.isEmpty(userModel.getUid())) {
                personalMessage.setUid(userModel.getUid());
            }
            showPersonalInfo();
        }
    }

    /**
     * Fills the header views, then mirrors each non-empty field into preferences under a name plus
     * uid; for example, uid 42 with height "170" stores the int 170 under HeightKey42.
     */
    private void showPersonalInfo() {
        // An empty nickname leaves the previous label untouched, whereas an empty signature clears
        // its label below.
        if (!TextUtils.isEmpty(personalMessage.getNickName())) {
            tv_nickname.setText(AppUtils.getString(R.string.nickname_show) + personalMessage.getNickName());
        }
        if (!TextUtils.isEmpty(personalMessage.getSignature())) {
            tv_sign.setText(personalMessage.getSignature());
        } else {
            tv_sign.setText("");
        }
        if (!TextUtils.isEmpty(personalMessage.getPortrait())) {
            DrawableTypeRequest<GlideUrlModel> requestBuilder = Glide.with(_mActivity).load(new GlideUrlModel(personalMessage.getPortrait()));
            requestBuilder.placeholder(R.mipmap.mine_default);
            requestBuilder.into(iv_head);
        }

        if (!TextUtils.isEmpty(personalMessage.getBirth())) {
            PrefsUtils.putString(_mActivity, "BirthdayKey" + uid, personalMessage.getBirth());
        }
        if (!TextUtils.isEmpty(personalMessage.getGender())) {
            // Gender and height go through Integer.valueOf, so these fields are expected to hold
            // numeric strings.
            PrefsUtils.putInt(_mActivity, "SexKey" + uid, Integer.valueOf(personalMessage.getGender()));
        }
        if (!TextUtils.isEmpty(personalMessage.getHeight())) {
            PrefsUtils.putInt(_mActivity, "HeightKey" + uid, Integer.valueOf(personalMessage.getHeight()));
        }
        if (!TextUtils.isEmpty(personalMessage.getPortrait())) {
            PrefsUtils.putString(_mActivity, "PortraitKey" + uid, personalMessage.getPortrait());
        }
        if (!TextUtils.isEmpty(personalMessage.getNickName())) {
            PrefsUtils.putString(_mActivity, "NicknameKey" + uid, personalMessage.getNickName());
        }
        if (!TextUtils.isEmpty(personalMessage.getSignature())) {
            PrefsUtils.putString(_mActivity, "SigmKey" + uid, personalMessage.getSignature());
        }
    }

    /**
     * Upserts the row for uid: it updates the existing row, or it fills a new one and inserts it
     * with a null id so greenDAO assigns the key.
     */
    private void saveUserModel() {
        userModel = userDao.queryBuilder().where(UserModelDao.Properties.Uid.eq(uid)).build().unique();
        if (userModel == null) {
            userModel = new UserModel();
            fillUserModel();
            userModel.setId(null);
            userDao.insert(userModel);
        } else {
            fillUserModel();
            userDao.update(userModel);
        }
    }

    /**
     * Only non-empty server fields overwrite the row, so a field that arrives empty keeps its
     * stored value. This also loads the portrait into the header image again.
     */
    private void fillUserModel() {
        if (!TextUtils.isEmpty(uid)) {
            userModel.setUid(uid);
        }
        if (!TextUtils.isEmpty(personalMessage.getBirth())) {
            userModel.setBirth(personalMessage.getBirth());
        }
        if (!TextUtils.isEmpty(personalMessage.getSignature())) {
            userModel.setSignature(personalMessage.getSignature());
        }
        if (!TextUtils.isEmpty(personalMessage.getNickName())) {
            userModel.setNickName(personalMessage.getNickName());
        }
        if (!TextUtils.isEmpty(personalMessage.getHeight())) {
            userModel.setHeight(personalMessage.getHeight());
        }
        if (!TextUtils.isEmpty(personalMessage.getGender())) {
            userModel.setGender(personalMessage.getGender());
        }
        if (!TextUtils.isEmpty(personalMessage.getPortrait())) {
            userModel.setPortrait(personalMessage.getPortrait());
        }
        if (!TextUtils.isEmpty(personalMessage.getPortrait())) {
            DrawableTypeRequest<GlideUrlModel> requestBuilder = Glide.with(_mActivity).load(new GlideUrlModel(personalMessage.getPortrait()));
            requestBuilder.placeholder(R.mipmap.mine_default);
            requestBuilder.into(iv_head);
        }
        if (personalMessage.getUserHobbyList() != null) {
            // Stored as JSON text, the same form that loadLocalPersonalMessage parses back into a
            // list.
            userModel.setUserHobbyListStr(gson.toJson(personalMessage.getUserHobbyList()));
        }
    }

    /**
     * Drops any queued progress messages so none are handled after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        progressHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Does nothing while offline. It sends the fixed client type together with the installed
     * version name.
     */
    private void checkAppVersion() {
        if (AppUtils.isNetworkConnected(_mActivity)) {
            token = PrefsUtils.getString(_mActivity, "token");
            uid = StringUtils.getUidFromToken(token);
            int clientType = 240;
            ApiClient.getService().checkVersion(token, clientId, clientType, versionName).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse baseResponse = response.body();
                    Logger.error(tag + "检查更新：" + baseResponse);
                    if (baseResponse != null) {
                        if (baseResponse.getCode() == 200) {
                            appVersion = gson.fromJson(gson.toJson(baseResponse.getData()), AppVersionModel.class);
                            if (appVersion != null) {
                                // An isNew of 0 shows the dot, keeps the download URL, and
                                // replaces the version label with the server's version string.
                                if (appVersion.getIsNew() == 0) {
                                    iv_point_version.setVisibility(View.VISIBLE);
                                    downloadUrl = appVersion.getUrl();
                                    tv_current_version.setText(appVersion.getVersion());
                                } else {
                                    iv_point_version.setVisibility(View.GONE);
                                }
                            }
                        } else if (baseResponse.getCode() == 503) {
                            Intent intent = new Intent(_mActivity, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            AppUtils.showToast(_mActivity, AppUtils.getString(R.string.system_error));
                        }
                    } else {
                        AppUtils.showToast(_mActivity, AppUtils.getString(R.string.system_error));
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    // Failures are only logged; no toast is shown for this background check.
                    Logger.error(tag + "检查更新错误：" + t.getMessage());
                }
            });
        }
    }

    /**
     * Builds a custom-content dialog for the given version model and wires its update button to
     * listener.
     */
    public void showUpdateDialog(Context context, AppVersionModel model, View.OnClickListener listener) {
        updateDialog = new AlertDialog.Builder(context).create();
        // The window is configured after show(), because AlertDialog installs its own content on
        // first show and would replace a view set earlier.
        updateDialog.show();
        Window window = updateDialog.getWindow();
        View v = View.inflate(context, R.layout.alert_dialog_update_app, null);
        window.setContentView(v);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        // The dialog is fixed at 300dp wide and sized to its content vertically.
        window.setLayout(AppUtils.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout closeLayout = (LinearLayout) v.findViewById(R.id.ll_close);
        TextView tvVersion = (TextView) v.findViewById(R.id.tv_current_version);
        tvVersion.setText(AppUtils.getString(R.string.current_version) + AppUtils.getVersionName(context));
        TextView tvNewVersion = (TextView) v.findViewById(R.id.tv_new_version);
        if (!TextUtils.isEmpty(model.getVersion())) {
            tvNewVersion.setText(String.format(AppUtils.getString(R.string.new_version), model.getVersion()));
        }
        updateProgressBar = (ProgressBar) v.findViewById(R.id.pb_update_bar);
        startProgressText = (TextView) v.findViewById(R.id.tv_start_progress);
        endProgressText = (TextView) v.findViewById(R.id.tv_end_progress);
        // The progress widgets are reset on every open, so a reopened dialog starts at zero.
        updateProgressBar.setProgress(0);
        startProgressText.setText("0Kb");
        endProgressText.setText("0/100");
        TextView tvUpdateContext = (TextView) v.findViewById(R.id.tv_context);
        if (!TextUtils.isEmpty(model.getContext())) {
            // The change text is rendered as HTML.
            tvUpdateContext.setText(Html.fromHtml(model.getContext()));
        }
        updateButton = (TextView) v.findViewById(R.id.tv_update);
        updateButton.setOnClickListener(listener);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDialog.dismiss();
                // Closing re-enables the update button that onClick disabled, which allows a later
                // retry.
                updateButton.setEnabled(true);
            }
        });
        // Only outside touches are blocked; the close row is the dismiss path this code provides.
        updateDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Handles only the dialog's update button, which it disables to block repeated downloads; the
     * close row or a progress of 100 enables it again.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_update:
                updateButton.setEnabled(false);
                checkSdCardAndDownload();
                break;
        }
    }

    /**
     * Continues only when external storage reports MEDIA_MOUNTED; otherwise it shows a no-SD-card
     * toast.
     */
    private void checkSdCardAndDownload() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            checkStoragePermission();
        } else {
            AppUtils.showToast(_mActivity, AppUtils.getString(R.string.has_no_sdcard));
        }
    }

    private void checkStoragePermission() {
        // From API 23, write permission is requested at runtime with request code 6, which
        // onRequestPermissionsResult matches; earlier versions grant it at install time.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(_mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
            } else {
                downloadApk();
            }
        } else {
            downloadApk();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 6) {
            // An empty result array, as happens when the request is interrupted, counts as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadApk();
            } else {
                Toast.makeText(_mActivity, AppUtils.getString(R.string.has_no_permissions_down), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Retrofit delivers the response on its callback thread, and the body is then copied on a new
     * thread so the blocking stream read stays off that thread.
     */
    public void downloadApk() {
        ApiClient.getService().downloadFile(downloadUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Logger.debug(tag + "server contacted and has file");
                    new Thread(new DownloadRunnable(response, new DownloadListener() {
                        @Override
                        public void onStart() {
                            Logger.error(tag + "开始下载");
                        }

                        @Override
                        public void onError(String error) {
                            Logger.error(tag + "下载异常：" + error);
                        }

                        @Override
                        public void onProgress(long currentLength, long totalLength) {
                            // Each chunk becomes a 10012 message carrying cumulative and total
                            // byte counts, and progressHandler applies them on the main thread.
                            Message updateMsg = new Message();
                            updateMsg.what = 10012;
                            Bundle mData = new Bundle();
                            mData.putLong("current", currentLength);
                            mData.putLong("fileSize", totalLength);
                            updateMsg.setData(mData);
                            progressHandler.sendMessage(updateMsg);
                        }

                        @Override
                        public void onSuccess(String path) {
                            Logger.debug(tag + "file download: " + path);
                            File apk = new File(path);
                            // Above API 26, if the app cannot request package installs, the
                            // unknown-sources settings screen for this package is opened and
                            // installApk is still called right away.
                            if (Build.VERSION.SDK_INT > 26) {
                                canInstallPackages = _mActivity.getPackageManager().canRequestPackageInstalls();
                                if (!canInstallPackages) {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + _mActivity.getPackageName()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    AppUtils.startActivitySafely(intent);
                                    installApk(apk);
                                } else {
                                    installApk(apk);
                                }
                            } else {
                                installApk(apk);
                            }
                        }
                    })).start();
                } else {
                    // A non-2xx response is only logged; the dialog and button stay as they are.
                    Logger.error(tag + "server contact failed");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.debug(tag + "error");
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private FragmentHandler progressHandler = new FragmentHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10012:
                    long currentLength = msg.getData().getLong("current");
                    long fileSize = msg.getData().getLong("fileSize");
                    // The multiply happens in long before the divide and the cast, so large files
                    // do not overflow int here.
                    int progress = (int) ((currentLength * 100) / fileSize);
                    updateProgressBar.setProgress(progress);
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    String data = decimalFormat.format((double) currentLength / (1024 * 1024)) + "MB";
                    startProgressText.setText(data + "");
                    endProgressText.setText(progress + "/100" + "%");
                    // Reaching 100 closes the dialog and re-enables the button for the next time.
                    if (progress >= 100) {
                        updateDialog.dismiss();
                        updateButton.setEnabled(true);
                    }
                    Logger.error(tag + data + "    filesize,下载进度：" + progress);
                    break;
            }
        }
    };

    /**
     * Implementations are called on the download thread in this order: onStart, then onProgress
     * after each chunk, then either onSuccess or onError.
     */
    public interface DownloadListener {
        void onStart();

        void onProgress(long currentLength, long totalLength);

        void onSuccess(String path);

        void onError(String error);
    }

    /**
     * Copies the body into the APK file in 4096-byte chunks and reports the cumulative byte count
     * against contentLength after each write.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, DownloadListener listener) {
        try {
            if (listener != null) {
                listener.onStart();
            }
            File apk = new File(_mActivity.getExternalFilesDir(null), apkName);
            Logger.debug(tag + "writeResponseBodyToDisk() file=" + apk.getPath());
            // Any earlier APK is removed first, so the file holds only this download.
            if (apk.exists()) apk.delete();

            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] fileReader = new byte[4096];
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(apk);
                while (true) {
                    int read = inputStream.read(fileReader);
                    // A read of -1 marks the end of the stream, which is the only way the loop
                    // exits successfully.
                    if (read == -1) {
                        if (listener != null) {
                            listener.onSuccess(apk.getPath());
                        }
                        outputStream.flush();
                        return true;
                    }
                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                    if (listener != null) {
                        listener.onProgress(fileSizeDownloaded, fileSize);
                    }
                    Logger.debug(tag + "file download: " + fileSizeDownloaded + " of " + fileSize);
                }
            } catch (IOException e) {
                if (listener != null) {
                    listener.onError(e.getMessage() + "");
                }
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds one download response and its listener, and runs the disk copy on whatever thread
     * executes it.
     */
    public class DownloadRunnable implements Runnable {
        Response<ResponseBody> response;
        DownloadListener listener;

        public DownloadRunnable(Response<ResponseBody> response, DownloadListener listener) {
            this.response = response;
            this.listener = listener;
        }

        @Override
        public void run() {
            writeResponseBodyToDisk(response.body(), listener);
        }
    }

    /**
     * Opens the system installer for the given APK; any exception, for example from FileProvider,
     * is printed and swallowed.
     */
    private void installApk(File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri contentUri;
            // From API 24 the APK is shared as a content URI through FileProvider with temporary
            // read permission, while older versions use a plain file URI.
            if (Build.VERSION.SDK_INT >= 24) {
                //FileProvider名字要和清单文件配置一致
                contentUri = FileProvider.getUriForFile(_mActivity, _mActivity.getPackageName() + ".provider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                contentUri = Uri.fromFile(apk);
                intent.setAction(Intent.ACTION_VIEW);
            }
            // The APK MIME type lets the system route this intent to the package installer.
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
