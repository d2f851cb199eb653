/*
 * Shows account security settings: a masked phone number, whether a password is set, and entries
 * for changing the phone, setting a password, logging out and cancelling the account.
 * getContentView calls initData, which masks the stored phone and starts fetchSecurityInfo. The
 * passwordStrength it returns decides the label and which password screen opens. The activity is
 * also the OnClickListener handed to the quit and cancel dialogs, so their buttons come back
 * through onClick. Results arrive in onActivityResult: a login result refetches the data, and a
 * phone result reloads the phone.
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

public class AccoountSecurityActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.ll_change_phone)
    LinearLayout ll_change_phone;
    @BindView(R.id.ll_setting_password)
    LinearLayout ll_setting_password;
    @BindView(R.id.ll_quite_account)
    LinearLayout ll_quite_account;
    @BindView(R.id.ll_cancel_account)
    LinearLayout ll_cancel_account;
    @BindView(R.id.tv_has_set)
    TextView tv_has_set;
    /**
     * The quit and cancel dialogs are created on each tap and kept here so onClick can dismiss the
     * one that is open.
     */
    private Dialog loadingDialog, cancelAccountDialog, quitAccountDialog;
    private String sign, tag = AccoountSecurityActivity.class.getSimpleName(), token, phone;
    /**
     * Two request codes let onActivityResult tell a login result from a phone-change result.
     */
    private int loginRequestCode = 100, phoneRequestCode = 101;
    /**
     * Stays 0 until a fetch succeeds, so a password tap before then opens SetPasswordActivity.
     */
    private double passwordStrength;

    /**
     * The phone must be read before showMaskedPhone masks it. The dialog and sign must exist
     * before the request starts.
     */
    private void initData() {
        tv_title.setText(AppUtils.getString(R.string.account));
        token = PrefsUtils.getString(AccoountSecurityActivity.this, "token");
        phone = PrefsUtils.getString(AccoountSecurityActivity.this, "phone");
        loadingDialog = DialogUtils.createLoadingDialog(this, true);
        sign = StringUtils.generateNonce();
        showMaskedPhone();
        fetchSecurityInfo();
    }

    @Override
    protected View getContentView() {
        View view = View.inflate(this, R.layout.activity_accoount_security, null);
        setContentView(view);
        initData();
        return view;
    }

    private void fetchSecurityInfo() {
        loadingDialog.show();
        token = PrefsUtils.getString(AccoountSecurityActivity.this, "token");
        Call<BaseResponse> request = ApiClient.getService().getSecurityInfo(token, sign);
        request.enqueue(new retrofit2.Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                loadingDialog.dismiss();
                BaseResponse body = response.body();
                Logger.error(tag + ",首页安全数据：" + body);
                if (body != null) {
                    if (body.getCode() == 200) {
                        // Any value above 0 counts as a password being set; 0 or below shows the
                        // "not set" label.
                        passwordStrength = (double) body.getData();
                        if (passwordStrength > 0) {//已设置
                            tv_has_set.setText(AppUtils.getString(R.string.has_setting));
                        } else
                            tv_has_set.setText(AppUtils.getString(R.string.not_setting));
                    } else if (body.getCode() == 503) {
                        // A 503 code opens login. Other codes, and a null body, show a
                        // system-error toast, while a network failure in onFailure is only logged.
                        AppUtils.startActivityForResult(new Intent(AccoountSecurityActivity.this, LoginActivity.class), loginRequestCode);
                    } else
                        AppUtils.showToast(AccoountSecurityActivity.this, AppUtils.getString(R.string.system_error));
                } else
                    AppUtils.showToast(AccoountSecurityActivity.this, AppUtils.getString(R.string.system_error));
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                loadingDialog.dismiss();
                Logger.error(tag + ",首页安全数据错误：" + t.getMessage());
            }
        });
    }

    private void showMaskedPhone() {

        // With 11 digits, "13812345678" becomes "138" + "****" + "5678" = "138****5678". A number
        // of 4 characters or fewer is shown unmasked, and an empty or null phone leaves the label
        // as it is. The phone field is overwritten with the masked value.
        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() > 4) {
                String phoneHalf = phone.substring(0, 3);
                phone = phoneHalf + "****" + phone.substring(phone.length() - 4);
            }
            tv_phone.setText(phone);
        }
    }

    /**
     * Logs out through the server. A 200 response clears the stored token and closes the
     * activities; a 503 closes them without clearing the token.
     */
    private void logout() {
        loadingDialog.show();
        token = PrefsUtils.getString(AccoountSecurityActivity.this, "token");
        Call<BaseResponse> request = ApiClient.getService().logout(token, sign);
        request.enqueue(new retrofit2.Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                loadingDialog.dismiss();
                BaseResponse body = response.body();
                Logger.error(tag + ",退出登录：" + body);
                if (body != null) {
                    if (body.getCode() == 200) {
                        PrefsUtils.putString(AccoountSecurityActivity.this, "token", "");
                        addToStack();
                        finishAllActivities();
                    } else if (body.getCode() == 503) {
                        addToStack();
                        finishAllActivities();
                    } else//其他错误
                        AppUtils.showToast(AccoountSecurityActivity.this, AppUtils.getString(R.string.system_error));
                } else//其他错误
                    AppUtils.showToast(AccoountSecurityActivity.this, AppUtils.getString(R.string.system_error));
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                loadingDialog.dismiss();
                Logger.error(tag + ",退出登录错误：" + t.getMessage());
                // Unlike fetchSecurityInfo, a failed logout tells the user with a toast.
                AppUtils.showToast(AccoountSecurityActivity.this, AppUtils.getString(R.string.system_error));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == loginRequestCode) {
            // Refetch only when login stored a new token; backing out would get 503 and open
            // login again.
            if (!TextUtils.equals(PrefsUtils.getString(this, "token"), token)) {
                fetchSecurityInfo();
            }
        } else if (requestCode == phoneRequestCode) {
            // The raw phone is read again from storage because the field now holds the masked
            // value, which must not be masked a second time. This runs whatever the resultCode is.
            phone = PrefsUtils.getString(AccoountSecurityActivity.this, "phone");
            showMaskedPhone();
        }
    }

    @OnClick({R.id.ll_back, R.id.ll_change_phone, R.id.ll_setting_password, R.id.ll_quite_account, R.id.ll_cancel_account})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_change_phone:
                // Disabled so a double tap cannot start the change-phone screen twice; onResume
                // enables it again.
                ll_change_phone.setEnabled(false);
                AppUtils.startActivityForResult(new Intent(this, ChangePhoneActivity.class), phoneRequestCode);
                break;
            case R.id.ll_setting_password:
                ll_setting_password.setEnabled(false);
                // A positive passwordStrength opens the screen that asks for the old password;
                // otherwise the user sets a first password.
                AppUtils.startActivitySafely(passwordStrength > 0 ? new Intent(this, SetPasswordHasOldActivity.class) : new Intent(this, SetPasswordActivity.class));
                addToStack();
                break;
            case R.id.ll_quite_account:
                // Passing this as the listener sends the dialog's buttons to onClick below.
                quitAccountDialog = DialogUtils.createQuitDialog(this, this);
                break;
            case R.id.ll_cancel_account:
                cancelAccountDialog = DialogUtils.createCancelDialog(this, this);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_quite_cancel:
                // Each button acts only while its dialog is still showing, so a tap arriving after
                // dismissal does nothing.
                if (quitAccountDialog != null && quitAccountDialog.isShowing()) {
                    quitAccountDialog.dismiss();
                }
                break;
            case R.id.tv_quite_ensure:
                if (quitAccountDialog != null && quitAccountDialog.isShowing()) {
                    quitAccountDialog.dismiss();
                    // Logout starts only after the quit dialog is confirmed and dismissed.
                    logout();
                }
                break;
            case R.id.tv_cancel_cancel:
                if (cancelAccountDialog != null && cancelAccountDialog.isShowing()) {
                    cancelAccountDialog.dismiss();
                }
                break;
            case R.id.tv_cancel_ensure:
                if (cancelAccountDialog != null && cancelAccountDialog.isShowing()) {
                    cancelAccountDialog.dismiss();
                    AppUtils.startActivitySafely(new Intent(AccoountSecurityActivity.this, CancelActivity.class));
                    addToStack();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The quit and cancel rows open dialogs and are never disabled, so only these two need
        // enabling again.
        ll_change_phone.setEnabled(true);
        ll_setting_password.setEnabled(true);
    }
}
