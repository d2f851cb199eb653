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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetPasswordHasOldActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_old_password)
    EditText et_old_password;
    @BindView(R.id.et_repeat_password)
    EditText et_repeat_password;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_forgot_password)
    TextView tv_forgot_password;
    @BindView(R.id.et_password)
    EditText et_password;
    private String TAG = SetPasswordHasOldActivity.class.getSimpleName();
    private Dialog loadingDialog;
    @Override
    protected View getContentView() {
        View inflate = View.inflate(this, R.layout
                .activity_set_password_has_old, null);
        setContentView(inflate);
        loadData();
        return inflate;
    }

    private void loadData() {
        tv_title.setText(AppUtils.getString(R.string.set_password));
        loadingDialog = DialogUtils.createLoadingDialog(this, true);
        token = PrefsUtils.getString(this,"token");
        nonce = StringUtils.generateNonce();
    }

    private String oldPassword;
    private String password;
    private String repeatPassword;
    private String token;
    private String nonce;
    @OnClick({R.id.ll_back, R.id.tv_next,R.id.tv_forgot_password})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_forgot_password://忘记密码
                tv_forgot_password.setEnabled(false);
                Intent intent = new Intent(this, ForgotPasswordActivity.class);
                intent.putExtra("isSetPassword",true);
                AppUtils.startActivitySafely(intent);
                addToStack();
                break;
            case R.id.tv_next:
                oldPassword = et_old_password.getText().toString();
                if(TextUtils.isEmpty(oldPassword)){
                    AppUtils.showToast(this,AppUtils.getString(R.string.input_old_password));
                    return;
                }
                password = et_password.getText().toString();
                if(TextUtils.isEmpty(password)){
                    AppUtils.showToast(this,AppUtils.getString(R.string.input_new_password));
                    return;
                }
                repeatPassword = et_repeat_password.getText().toString();
                if(TextUtils.isEmpty(repeatPassword)){
                    AppUtils.showToast(this,AppUtils.getString(R.string.repeat_input_password));
                    return;
                }
                if(!password.equals(repeatPassword)){
                    AppUtils.showToast(this,AppUtils.getString(R.string.password_not_match));
                    return;
                }
                submitPassword();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        tv_forgot_password.setEnabled(true);
    }

    private void submitPassword() {
        tv_next.setEnabled(false);
        token = PrefsUtils.getString(this,"token");
        loadingDialog.show();
        ApiClient.getService().changePassword(token,nonce,
                StringUtils.encryptPassword(oldPassword),
                StringUtils.encryptPassword(password)).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                tv_next.setEnabled(true);
                loadingDialog.dismiss();
                BaseResponse body = response.body();
                Logger.error(TAG +"设置密码："+body);
                if(body != null){
                    if(body.getCode() == 200){
                        addToStack();
                        finishAllActivities();
                    }else if (body.getCode() == 505){
                        AppUtils.showToast(SetPasswordHasOldActivity.this,AppUtils.getString(R.string.phone_password_error));
                    }else{
                        AppUtils.showToast(SetPasswordHasOldActivity.this,AppUtils.getString(R.string.system_error));
                    }
                }else{
                    AppUtils.showToast(SetPasswordHasOldActivity.this,AppUtils.getString(R.string.system_error));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                tv_next.setEnabled(true);
                loadingDialog.dismiss();
                Logger.error(TAG +"设置密码错误："+t.getMessage());
                AppUtils.showToast(SetPasswordHasOldActivity.this,AppUtils.getString(R.string.system_error));
            }
        });
    }
}
