/*
 * Runs the SMS-code sign-in screen: the send button validates the phone number and requests a
 * code, and the login button validates it again, requires the agreement checkbox and a non-empty
 * code, then posts the code login. On a 200 reply saveLogin stores the token, per-user preferences
 * keyed by the uid taken from the token, and a local user row, then either returns RESULT_OK to a
 * caller or opens the next screen. The nonce is made once in getContentView and reused for every
 * code request from this screen, and each click overwrites phone, so login and saveLogin use the
 * last validated number. checkPhone and sendCode are static and take the activity and button as
 * arguments, so they hold no state of this screen.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
 * 验证码登录：首次登录时服务器新建账号
 */
public class LoginActivity extends BaseActivity {

    /**
     * Prefix for the log lines written from the login callbacks.
     */
    private String tag = LoginActivity.class.getSimpleName();

    @BindView(R.id.et_phone)
    ZpPhoneEditText et_phone;

    @BindView(R.id.et_ver_code)
    EditText et_ver_code;

    @BindView(R.id.tv_send_code)
    TextView tv_send_code;

    @BindView(R.id.tv_login)
    TextView tv_login;

    @BindView(R.id.ck_is_default)
    CheckBox ck_is_default;

    @BindView(R.id.ll_check)
    LinearLayout ll_check;

    @BindView(R.id.ll_password_login)
    LinearLayout ll_password_login;

    /**
     * Shown while the login request runs and dismissed in both callbacks; it is created in
     * getContentView, so login must not run before that.
     */
    private Dialog loadingDialog;

    private Gson gson = new Gson();

    /**
     * phone holds the number returned by the latest checkPhone call, with spaces removed, and is
     * what login sends and saveLogin stores; nonce stays fixed for the life of this activity
     * instance.
     */
    private String phone, nonce;

    @Override
    protected View getContentView() {
        // Sets the content view itself and also returns it; the dialog and nonce are created here,
        // so they exist before any click can reach onClickView.
        View view = View.inflate(this, R.layout.activity_login, null);
        setContentView(view);
        loadingDialog = DialogUtils.createLoadingDialog(this, true);
        nonce = StringUtils.generateNonce();
        return view;
    }

    @OnClick({R.id.ll_check, R.id.tv_send_code, R.id.tv_login, R.id.ll_password_login})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_check:
                // The whole row toggles the checkbox, so tapping the label next to it also flips
                // the agreement.
                ck_is_default.setChecked(!ck_is_default.isChecked());
                break;
            case R.id.ll_password_login:
                AppUtils.startActivitySafely(new Intent(this, LoginPasswordActivity.class));
                // Finishing here makes the password screen replace this one instead of stacking on
                // top of it.
                finish();
                break;
            case R.id.tv_send_code:
                // The number is read from the field again on each click rather than cached from an
                // earlier send, so editing it after a code was sent changes what gets validated.
                phone = checkPhone(this, et_phone.getText().toString());
                if (phone != null) {
                    sendCode(this, tv_send_code, nonce, phone, "2");
                }
                break;
            case R.id.tv_login:
                phone = checkPhone(this, et_phone.getText().toString());
                if (phone == null) {
                    return;
                }
                // Checks run in order (phone, then checkbox, then code), so only the first rule
                // that fails shows a toast.
                if (!ck_is_default.isChecked()) {
                    AppUtils.showToast(this, AppUtils.getString(R.string.login_activity_title6));
                    return;
                }
                String code = et_ver_code.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    AppUtils.showToast(this, AppUtils.getString(R.string.login_activity_title4));
                    return;
                }
                login(code);
                break;
        }
    }

    /**
     * 手机号为空或格式不对时提示并返回null，否则返回去掉空格的号码（找回密码界面同样使用）
     */
    static String checkPhone(BaseActivity activity, String phone) {
        // Spaces are stripped only after this empty test, so a field holding only spaces reaches
        // isValidPhone as an empty string.
        if (TextUtils.isEmpty(phone)) {
            AppUtils.showToast(activity, AppUtils.getString(R.string.login_activity_title3));
            return null;
        }
        // Removes ordinary spaces only, e.g. "123 4567 8901" becomes "12345678901".
        phone = phone.replaceAll(" ", "");
        if (!StringUtils.isValidPhone(phone)) {
            AppUtils.showToast(activity, AppUtils.getString(R.string.login_activity_title5));
            return null;
        }
        return phone;
    }

    /**
     * 发送不需要token的验证码（用途"2"登录，"3"找回密码），成功后按钮倒计时60秒；号码未注册(511)或其他失败时提示
     */
    static void sendCode(final BaseActivity activity, final TextView tv_send_code, String nonce, String phone, String purpose) {
        // Disabled before the request so repeated taps cannot send a second code; every failure
        // path enables it again, and on success only the timer's onFinish does.
        tv_send_code.setEnabled(false);
        ApiClient.getService().sendVerifyCode("", nonce, phone, purpose).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                tv_send_code.setEnabled(true);
                Logger.error(activity.getClass().getSimpleName() + ",发送短信失败：" + t.getMessage());
                AppUtils.showToast(activity, AppUtils.getString(R.string.system_error));
            }

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse body = response.body();
                if (body != null && body.getCode() == 200) {
                    // A one-element array lets the anonymous timer change a counter captured from
                    // this method; it starts at 60, and the first tick, which CountDownTimer fires
                    // right after start, shows 59.
                    final int[] countdownSeconds = {60};
                    new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // The timer can outlive the activity, so once the activity is
                            // destroyed the timer cancels itself instead of writing to its views.
                            if (activity.isDestroyed()) {
                                cancel();
                                return;
                            }
                            countdownSeconds[0] -= 1;
                            tv_send_code.setText(String.format(AppUtils.getString(R.string.login_activity_send1), countdownSeconds[0]));
                        }

                        @Override
                        public void onFinish() {
                            // Leaves the button alone when the screen is already gone.
                            if (activity.isDestroyed()) {
                                return;
                            }
                            tv_send_code.setEnabled(true);
                            tv_send_code.setText(AppUtils.getString(R.string.login_activity_send));
                        }
                    }.start();
                } else {
                    tv_send_code.setEnabled(true);
                    // Any reply other than 200, including an empty body, lands here; only code 511
                    // selects the not-registered message.
                    AppUtils.showToast(activity, AppUtils.getString(body != null && body.getCode() == 511 ? R.string.phone_not_registered : R.string.send_sms_false));
                }
            }
        });
    }

    private void login(String code) {
        // The login button stays disabled and the dialog stays shown until one of the two
        // callbacks runs; both restore them first.
        tv_login.setEnabled(false);
        loadingDialog.show();
        // Sends the last validated phone, the device id and device info, a fixed "228" value and
        // the typed code.
        ApiClient.getService().codeLogin(phone, DeviceInfo.getDeviceId(), DeviceInfo.getDeviceInfo(), "228", code).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                tv_login.setEnabled(true);
                loadingDialog.dismiss();
                Logger.error(tag + ",登录报错：" + t.getMessage());
                AppUtils.showToast(LoginActivity.this, AppUtils.getString(R.string.system_error));
            }

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                tv_login.setEnabled(true);
                loadingDialog.dismiss();
                BaseResponse baseResponse = response.body();
                Logger.error(tag + ",登录结果：" + baseResponse);
                // Result mapping: no body, or any code other than 200 and 506, gives the generic
                // error; 506 gives the wrong-code message; 200 goes to saveLogin.
                if (baseResponse == null) {
                    AppUtils.showToast(LoginActivity.this, AppUtils.getString(R.string.system_error));
                } else if (baseResponse.getCode() == 200) {
                    saveLogin(baseResponse);
                } else if (baseResponse.getCode() == 506) {
                    AppUtils.showToast(LoginActivity.this, AppUtils.getString(R.string.verification_code_error));
                } else {
                    AppUtils.showToast(LoginActivity.this, AppUtils.getString(R.string.system_error));
                }
            }
        });
    }

    /**
     * 与密码登录保存相同的信息；为结果打开时返回RESULT_OK，否则进入首页或完善资料
     */
    private void saveLogin(BaseResponse baseResponse) {
        // isFirstLogin is read outside the token block, so it is stored and used for routing even
        // when the reply carries no token.
        String isFirstLogin = baseResponse.getIsFirstLogin();
        String token = baseResponse.getToken();
        if (!TextUtils.isEmpty(token)) {
            // Stored under "token" and also handed to LocationService as an extra, so the service
            // starts with the new credentials.
            PrefsUtils.putString(this, "token", token);
            Intent service = new Intent(this, LocationService.class);
            service.putExtra("token", token);
            startService(service);
            // The uid taken from the token keys every per-user preference below, e.g.
            // "weightUnitStr" followed by the uid.
            String uid = StringUtils.getUidFromToken(token);
            // Passing the data object through Gson into a raw HashMap turns its fields into map
            // entries; Gson reads JSON numbers in an untyped map as Double, which is why the
            // numeric fields below are cast to Double.
            Map<String, Object> personalInfo = gson.fromJson(gson.toJson(baseResponse.getData()), HashMap.class);
            if (!TextUtils.isEmpty(uid) && personalInfo != null) {
                Double weightUnit = (Double) personalInfo.get("weightUnit");
                if (weightUnit != null) {
                    PrefsUtils.putFloat(this, "weightUnitStr" + uid, weightUnit.floatValue());
                }
                String regTime = (String) personalInfo.get("regTime");
                if (!TextUtils.isEmpty(regTime)) {
                    // Keeps the first ten characters, e.g. a 19-character value is cut to 10;
                    // values of ten characters or fewer are stored whole.
                    PrefsUtils.putString(this, "regTimeStr" + uid, regTime.length() > 10 ? regTime.substring(0, 10) : regTime);
                }
                Double isCal = (Double) personalInfo.get("isCal");
                if (isCal != null) {
                    // Stored as an int, so a Double of 1.0 becomes 1.
                    PrefsUtils.putInt(this, "isCal" + uid, isCal.intValue());
                }
                UserModelDao userModelDao = MutiApplication.getInstance().getDaoSession().getUserModelDao();
                // Inserts a local user row only when none exists for this uid, so repeat logins do
                // not add duplicates.
                if (userModelDao.queryBuilder().where(UserModelDao.Properties.Uid.eq(uid)).build().unique() == null) {
                    UserModel userModel = new UserModel();
                    userModel.setUid(uid);
                    userModelDao.insert(userModel);
                }
            }
        }
        if (!TextUtils.isEmpty(isFirstLogin)) {
            PrefsUtils.putString(this, "isFirstLogin", isFirstLogin);
        }
        // The phone is saved after every successful reply, with or without a token.
        PrefsUtils.putString(this, "phone", phone);
        // 从欢迎页进入时登录后进入首页；被其他界面为结果打开时返回，由它重新请求
        if (!getIntent().getBooleanExtra("isFromSpash", false) && getCallingActivity() != null) {
            setResult(RESULT_OK);
        } else if ("1".equals(isFirstLogin)) {
            AppUtils.startActivitySafely(new Intent(this, CompleteInfoActivity.class));
        } else {
            AppUtils.startActivitySafely(new Intent(this, MainActivity.class));
        }
        // This screen finishes whichever branch ran.
        finish();
    }
}
