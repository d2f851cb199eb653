/*
 * Verifies a phone number by SMS code so the password can be reset or set. Send-code and next both
 * re-check the phone through LoginActivity.checkPhone, and sending reuses LoginActivity.sendCode
 * with the nonce made at startup. verify calls the forgot-password check with phone, nonce and
 * code. On code 200 with a token, it stores the token under "token" and opens
 * ForgotPassword1Activity; error code 506 and other failures show toasts.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.widget.ZpPhoneEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 找回密码：手机号+验证码校验后，保存服务器返回的token，再到ForgotPassword1Activity设置新密码
 */
public class ForgotPasswordActivity extends BaseActivity {

    /**
     * Prefix for log lines written by this screen.
     */
    private String tag = ForgotPasswordActivity.class.getSimpleName();

    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.et_phone)
    ZpPhoneEditText et_phone;

    @BindView(R.id.et_ver_code)
    EditText et_ver_code;

    @BindView(R.id.tv_send_code)
    TextView tv_send_code;

    @BindView(R.id.tv_next)
    TextView tv_next;

    private Dialog loadingDialog;

    /**
     * phone is the number last accepted by checkPhone and is read by verify. nonce is generated
     * once per screen, so sending and verifying carry the same value.
     */
    private String phone, nonce;

    @Override
    protected View getContentView() {
        View view = View.inflate(this, R.layout.activity_forgot_password, null);
        setContentView(view);
        // 已登录用户从设置密码进入时标题为设置密码
        boolean isSetPassword = getIntent().getBooleanExtra("isSetPassword", false);
        tv_title.setText(AppUtils.getString(isSetPassword ? R.string.set_password : R.string.forgot_password));
        // Created once and shown only while verify's request is pending.
        loadingDialog = DialogUtils.createLoadingDialog(this, true);
        nonce = StringUtils.generateNonce();
        return view;
    }

    @OnClick({R.id.ll_back, R.id.tv_send_code, R.id.tv_next})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_send_code:
                // A null result means the number was rejected, and no code is sent.
                phone = LoginActivity.checkPhone(this, et_phone.getText().toString());
                if (phone != null) {
                    // The type value "3" is passed through to sendCode as is.
                    LoginActivity.sendCode(this, tv_send_code, nonce, phone, "3");
                }
                break;
            case R.id.tv_next:
                // The number is re-checked on next, so an edit made after sending the code is the
                // one verified.
                phone = LoginActivity.checkPhone(this, et_phone.getText().toString());
                if (phone == null) {
                    return;
                }
                String code = et_ver_code.getText().toString();
                // An empty code is rejected locally, without a request.
                if (TextUtils.isEmpty(code)) {
                    AppUtils.showToast(this, AppUtils.getString(R.string.login_activity_title4));
                    return;
                }
                verify(code);
                break;
        }
    }

    private void verify(String code) {
        // Disabled so a second verify cannot start while one is pending; both callbacks enable it
        // again.
        tv_next.setEnabled(false);
        loadingDialog.show();
        ApiClient.getService().verifyForgotPassword(phone, nonce, code).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // On a network failure the button and dialog are restored, the error is logged,
                // and a generic error toast is shown.
                tv_next.setEnabled(true);
                loadingDialog.dismiss();
                Logger.error(tag + ",校验验证码失败：" + t.getMessage());
                AppUtils.showToast(ForgotPasswordActivity.this, AppUtils.getString(R.string.system_error));
            }

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                tv_next.setEnabled(true);
                loadingDialog.dismiss();
                BaseResponse body = response.body();
                // Success needs both code 200 and a non-empty token; a 200 without a token falls
                // through to the generic error.
                if (body != null && body.getCode() == 200 && !TextUtils.isEmpty(body.getToken())) {
                    // ForgotPassword1Activity设置新密码时使用这个token
                    PrefsUtils.putString(ForgotPasswordActivity.this, "token", body.getToken());
                    AppUtils.startActivitySafely(new Intent(ForgotPasswordActivity.this, ForgotPassword1Activity.class));
                    // 设置成功后与新密码界面一起关闭
                    addToStack();
                } else if (body != null && body.getCode() == 506) {
                    AppUtils.showToast(ForgotPasswordActivity.this, AppUtils.getString(R.string.verification_code_error));
                } else {
                    AppUtils.showToast(ForgotPasswordActivity.this, AppUtils.getString(R.string.system_error));
                }
            }
        });
    }
}
