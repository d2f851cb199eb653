/*
 * Handles sign-in by phone number and password. Clicks on the bound views reach onClickView, which
 * checks the phone, the ck_is_default checkbox and a password of at least six characters before
 * login() sends the request through ApiClient. On a 200 reply the phone is saved to preferences.
 * When a token is present, the token and per-user settings keyed by the uid parsed from it are
 * saved too, LocationService is started and a local user row is added if missing. Then
 * CompleteInfoActivity or MainActivity opens and this screen finishes. The phone and password
 * fields carry the input from validation to the request, and initView (called from getContentView)
 * must run first because it creates the DAO, Gson and the loading dialog.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DeviceInfo;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.greendao.gen.UserModelDao;
import com.zalmebex.wolo.model.UserModel;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.service.LocationService;
import com.zalmebex.wolo.widget.ZpPhoneEditText;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 密码登录
 */
public class LoginPasswordActivity extends BaseActivity {

    /**
     * Prefix for this screen's log lines.
     */
    private String tag = LoginPasswordActivity.class.getSimpleName();

    private UserModelDao userModelDao;

    private Gson gson;

    private Dialog loadingDialog;

    /**
     * The last input from the form, read by login(). The tv_login branch sets both before calling
     * it, and the text watcher also keeps password current while the user types.
     */
    private String phone, password;

    /**
     * Filled once in initView and sent unchanged with every login request.
     */
    private String deviceId, deviceInfo, appType;

    /**
     * Parsed from the login token and set before saveUserIfAbsent, which queries by it.
     */
    private String uid;

    @BindView(R.id.et_phone)
    ZpPhoneEditText et_phone;

    @BindView(R.id.tv_login)
    TextView tv_login;

    @BindView(R.id.et_password)
    EditText et_password;

    @BindView(R.id.ll_forgot_password)
    LinearLayout ll_forgot_password;

    @BindView(R.id.ll_login)
    LinearLayout ll_login;

    @BindView(R.id.ll_password_state)
    LinearLayout ll_password_state;

    @BindView(R.id.ck_is_default)
    CheckBox ck_is_default;

    @BindView(R.id.ll_check)
    LinearLayout ll_check;

    /**
     * Called from getContentView right after the layout is set as content.
     */
    private void initView() {
        userModelDao = MutiApplication.getInstance().getDaoSession().getUserModelDao();

        StringUtils.init();

        // A single dialog is created here and reused for every login attempt.
        loadingDialog = DialogUtils.createLoadingDialog(this, true);

        gson = new Gson();

        deviceId = DeviceInfo.getDeviceId();
        deviceInfo = DeviceInfo.getDeviceInfo();
        // A fixed value sent as the app type with each request.
        appType = "228";

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the visibility toggle only while the field has text. For example, deleting
                // the last character hides ll_password_state again.
                password = s.toString();

                if (TextUtils.isEmpty(password)) {
                    ll_password_state.setVisibility(View.GONE);
                } else {
                    ll_password_state.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * One handler serves all five clickable views, and the binding class forwards each click here.
     */
    @OnClick({R.id.ll_check, R.id.ll_forgot_password, R.id.ll_login, R.id.ll_password_state, R.id.tv_login})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_check:
                // Tapping anywhere in the ll_check row flips the checkbox, not just tapping the
                // box itself.
                if (ck_is_default.isChecked()) {
                    ck_is_default.setChecked(false);
                } else {
                    ck_is_default.setChecked(true);
                }
                break;
            case R.id.ll_forgot_password:
                // Stays disabled until onResume, so a second tap cannot open another
                // ForgotPasswordActivity while this one is starting.
                ll_forgot_password.setEnabled(false);

                Intent intent = new Intent(this, ForgotPasswordActivity.class);
                AppUtils.startActivitySafely(intent);
                break;
            case R.id.ll_login:
                ll_login.setEnabled(false);

                AppUtils.startActivitySafely(new Intent(this, LoginActivity.class));
                // Finishing means the back button does not return to this screen from
                // LoginActivity.
                finish();
                break;
            case R.id.ll_password_state:
                // Only the visible-password type switches back to masked. Any other current type,
                // including whatever the layout sets at first, switches to visible.
                if (et_password.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.tv_login:
                // Checks run in order: empty phone, phone format, checkbox, password length. The
                // first failure shows its toast and returns without sending anything.
                phone = et_phone.getText().toString();

                if (TextUtils.isEmpty(phone)) {
                    AppUtils.showToast(this, AppUtils.getString(R.string.login_activity_title3));
                    return;
                }

                // Spaces are stripped before the format check, the request and the saved value.
                // For example, "12 34 56" becomes "123456".
                phone = phone.replaceAll(" ", "");

                if (!StringUtils.isValidPhone(phone)) {
                    AppUtils.showToast(this, AppUtils.getString(R.string.login_activity_title5));
                    return;
                }

                if (!ck_is_default.isChecked()) {
                    AppUtils.showToast(this, AppUtils.getString(R.string.login_activity_title6));
                    return;
                }

                password = et_password.getText().toString();

                // Fewer than six characters is rejected: "12345" fails and "123456" passes.
                if (TextUtils.isEmpty(password) || (password.length() < 6)) {
                    AppUtils.showToast(this, AppUtils.getString(R.string.password_not_enough));
                    return;
                }

                login();
                break;
        }
    }

    /**
     * Disables tv_login and shows the dialog before the async call. Both callbacks re-enable the
     * button and dismiss the dialog first, so every outcome restores the screen.
     */
    private void login() {
        //手机号+密码登录

        tv_login.setEnabled(false);

        loadingDialog.show();

        // The password passes through StringUtils.encryptPassword before sending. Retrofit's
        // enqueue runs the call off the main thread and, on Android, delivers the callbacks on the
        // main thread, where touching views is allowed.
        ApiClient.getService().passwordLogin(phone, deviceId, deviceInfo, appType, StringUtils.encryptPassword(password)).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                tv_login.setEnabled(true);

                loadingDialog.dismiss();

                Logger.error(tag + ",登录报错：" + t.getMessage());

                AppUtils.showToast(LoginPasswordActivity.this, AppUtils.getString(R.string.system_error));
            }

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                tv_login.setEnabled(true);

                loadingDialog.dismiss();

                // body() is null for a non-2xx HTTP status or an empty body, which ends in the
                // generic system_error toast.
                BaseResponse baseResponse = response.body();

                Logger.error(tag + ",登录结果：" + baseResponse);

                if (baseResponse != null) {
                    int code = baseResponse.getCode();

                    // Only code 200 completes the login. Code 505 and any other code leave the
                    // screen open with a toast.
                    if (code == 200) {
                        String isFirstLogin = baseResponse.getIsFirstLogin();

                        String token = baseResponse.getToken();

                        if (!TextUtils.isEmpty(token)) {
                            //token不为空

                            //保存token到本地
                            PrefsUtils.putString(LoginPasswordActivity.this, "token", token);

                            //启动定位服务
                            Intent intent = new Intent(LoginPasswordActivity.this, LocationService.class);
                            // The token is passed to the service directly as well as saved to
                            // preferences.
                            intent.putExtra("token", token);
                            startService(intent);

                            //从token解析uid
                            uid = StringUtils.getUidFromToken(token);

                            if (!TextUtils.isEmpty(uid)) {
                                //保存基本信息
                                Map<String, Object> personalInfo = gson.fromJson(gson.toJson(baseResponse.getData()), HashMap.class);

                                if (personalInfo != null) {
                                    //weightUnit
                                    Double weightUnit = (Double) personalInfo.get("weightUnit");
                                    if (weightUnit != null) {
                                        // Keys end with the uid so each account on the device
                                        // keeps its own value. For example, uid "42" gives the key
                                        // "weightUnitStr42".
                                        PrefsUtils.putFloat(LoginPasswordActivity.this, "weightUnitStr" + uid, (float) weightUnit.doubleValue());
                                    }

                                    //注册时间
                                    String regTime = (String) personalInfo.get("regTime");
                                    if (!TextUtils.isEmpty(regTime)) {
                                        // Keeps only the first 10 characters. A 19-character value
                                        // is cut to 10, and a shorter one is stored whole.
                                        if (regTime.length() > 10) {
                                            regTime = regTime.substring(0, 10);
                                        }

                                        PrefsUtils.putString(LoginPasswordActivity.this, "regTimeStr" + uid, regTime);
                                    }

                                    //isCal
                                    Double isCal = (Double) personalInfo.get("isCal");
                                    if (isCal != null) {
                                        // The Double is cut to an int, so 1.0 is stored as 1.
                                        PrefsUtils.putInt(LoginPasswordActivity.this, "isCal" + uid, (int) isCal.doubleValue());
                                    }
                                }

                                //本地没有该用户时新增
                                saveUserIfAbsent();
                            }
                        }

                        // Runs whether or not a token came back, as does saving the phone below.
                        if (!TextUtils.isEmpty(isFirstLogin)) {
                            //保存是否是首次登录到本地
                            PrefsUtils.putString(LoginPasswordActivity.this, "isFirstLogin", isFirstLogin);
                        }

                        //保存手机号到本地
                        PrefsUtils.putString(LoginPasswordActivity.this, "phone", phone);

                        Intent intent;

                        // Only the exact value "1" opens CompleteInfoActivity. Null, empty or any
                        // other value opens MainActivity.
                        if (!TextUtils.isEmpty(isFirstLogin) && isFirstLogin.equals("1")) {
                            //首次登录
                            intent = new Intent(LoginPasswordActivity.this, CompleteInfoActivity.class);
                        } else {
                            //不是首次登录
                            intent = new Intent(LoginPasswordActivity.this, MainActivity.class);
                        }

                        AppUtils.startActivitySafely(intent);

                        // Finishing means the back button from the next screen does not return to
                        // login.
                        finish();
                    } else if (code == 505) {
                        //用户名或密码错误
                        AppUtils.showToast(LoginPasswordActivity.this, AppUtils.getString(R.string.phone_password_error));
                    } else {
                        //系统异常
                        AppUtils.showToast(LoginPasswordActivity.this, AppUtils.getString(R.string.system_error));
                    }
                } else {
                    //系统异常
                    AppUtils.showToast(LoginPasswordActivity.this, AppUtils.getString(R.string.system_error));
                }
            }
        });
    }

    /**
     * Looks up the local user row by the current uid and inserts a new one holding only that uid
     * if none exists. unique() expects at most one row per uid.
     */
    private void saveUserIfAbsent() {
        UserModel userModel = (UserModel) userModelDao.queryBuilder()
                .where(UserModelDao.Properties.Uid.eq(uid))
                .build()
                .unique();
        if (userModel == null) {
            userModel = new UserModel();
            userModel.setUid(uid);
            userModel.setId(null);
            userModelDao.insert(userModel);
        }
    }

    /**
     * Turns the two navigation rows back on, since their click handlers disabled them. This makes
     * them usable again after returning from the screen they opened.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ll_forgot_password.setEnabled(true);
        ll_login.setEnabled(true);
    }

    /**
     * Inflates and sets the layout, runs initView, then returns the view to BaseActivity.
     */
    @Override
    protected View getContentView() {
        View view = View.inflate(this, R.layout.activity_login_password, null);
        setContentView(view);

        initView();

        return view;
    }
}
