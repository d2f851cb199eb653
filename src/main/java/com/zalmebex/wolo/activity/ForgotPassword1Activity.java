/*
 * Lets a user who is recovering a password enter and confirm a new one, then sends it with a saved
 * token and a random nonce to the password-update service. Text watchers show each field's
 * visibility toggle only while the field has text, and tapping a toggle switches that field
 * between hidden and plain text. On submit the input is checked locally first; only a response
 * code of 200 closes the screens, and every other outcome shows a generic error.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import retrofit2.Call;
import retrofit2.Response;

public class ForgotPassword1Activity extends BaseActivity {
    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.et_repeat_password)
    EditText et_repeat_password;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_password_state)
    LinearLayout ll_password_state;
    @BindView(R.id.ll_password_repeat)
    LinearLayout ll_password_repeat;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    private Dialog progressDialog;
    private String TAG = ForgotPassword1Activity.class.getSimpleName();
    /**
     * Generated once per screen and sent with the update request.
     */
    private String nonce;
    /**
     * Updated by the text watchers, and read again from the fields on submit.
     */
    private String newPassword, repeatPassword;

    @Override
    protected View getContentView() {
        View view = View.inflate(this, R.layout.activity_forgot_password1, null);
        setContentView(view);
        initView();
        return view;
    }

    private void initView() {
        tv_title.setText(AppUtils.getString(R.string.set_password));
        progressDialog = DialogUtils.createLoadingDialog(this, true);
        nonce = StringUtils.generateNonce();
        et_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The show-password toggle appears only while the field has text.
                newPassword = s.toString();
                if (TextUtils.isEmpty(newPassword)) {
                    ll_password_state.setVisibility(View.GONE);
                } else {
                    ll_password_state.setVisibility(View.VISIBLE);
                }
            }
        });
        et_repeat_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                repeatPassword = s.toString();
                if (TextUtils.isEmpty(repeatPassword)) {
                    ll_password_repeat.setVisibility(View.GONE);
                } else {
                    ll_password_repeat.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Disables the submit button and shows the loading dialog until either callback restores them.
     * The password is encrypted with StringUtils.encryptPassword before sending, and a missing
     * body, such as from an HTTP error, counts as failure.
     */
    private void submitPassword() {
        tv_submit.setEnabled(false);
        progressDialog.show();
        String token = PrefsUtils.getString(ForgotPassword1Activity.this, "token");
        String password = StringUtils.encryptPassword(newPassword);
        Call<BaseResponse> call = ApiClient.getService().updatePassword(token, nonce, password);
        call.enqueue(new retrofit2.Callback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                tv_submit.setEnabled(true);
                progressDialog.dismiss();
                Logger.error(TAG + "修改密码错误：" + t.getMessage());
                AppUtils.showToast(ForgotPassword1Activity.this, AppUtils.getString(R.string.system_error));
            }

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                tv_submit.setEnabled(true);
                progressDialog.dismiss();
                BaseResponse baseResponse = response.body();
                Logger.error(TAG + "找回密码过程后，进行设置密码：" + baseResponse);
                if (baseResponse != null) {
                    int code = baseResponse.getCode();
                    if (code == 200) { //修改成功, 关闭所有的界面
                        finish();
                        finishAllActivities();
                    } else {
                        AppUtils.showToast(ForgotPassword1Activity.this, AppUtils.getString(R.string.system_error));
                    }
                } else {
                    AppUtils.showToast(ForgotPassword1Activity.this, AppUtils.getString(R.string.system_error));
                }
            }
        });
    }

    @OnClick({R.id.ll_back, R.id.tv_submit, R.id.ll_password_repeat, R.id.ll_password_state})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_password_state:
                // Compares the full input type, so any value other than visible-password text is
                // switched to visible text.
                if (et_new_password.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    et_new_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    et_new_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.ll_password_repeat:
                if (et_repeat_password.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    et_repeat_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    et_repeat_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.tv_submit:
                // Reads the fields again rather than relying on the watchers' copies.
                newPassword = et_new_password.getText().toString();
                // Rejects passwords shorter than 6 characters; for example "abc12" (5) shows the
                // prompt and nothing is sent.
                if (TextUtils.isEmpty(newPassword) || newPassword.length() < 6) {
                    AppUtils.showToast(this, AppUtils.getString(R.string.input_new_password));
                    return;
                }
                repeatPassword = et_repeat_password.getText().toString();
                if (TextUtils.isEmpty(repeatPassword)) {
                    AppUtils.showToast(this, AppUtils.getString(R.string.repeat_new_password));
                    return;
                }
                // The two entries must match exactly, including case.
                if (!newPassword.equals(repeatPassword)) {
                    AppUtils.showToast(this, AppUtils.getString(R.string.password_not_match));
                    return;
                }
                submitPassword();
                break;
        }
    }
}
