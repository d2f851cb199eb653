/*
 * Checks the user's current phone number and password before a phone change and opens
 * ChangePhoneNewPhoneActivity when the server accepts them. onClickView checks that the phone is
 * valid and the password is not empty, then calls checkPhonePassword. The forgot-password view
 * calls fetchCustomerService instead, which loads customer-service contacts and shows them in a
 * dialog. Both requests share the nonce made once in initData and re-read the token from
 * preferences before sending. Only the password check shows the loading dialog and disables the
 * next button.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.model.CustomerServiceModel;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.widget.ZpPhoneEditText;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 更换手机号码 输入密码界面
 */
public class ChangePhonePasswordActivity extends BaseActivity {

    /**
     * 返回
     */
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    /**
     * 标题
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * 手机号码
     */
    @BindView(R.id.et_phone)
    ZpPhoneEditText et_phone;
    /**
     * 下一步
     */
    @BindView(R.id.tv_next)
    TextView tv_next;
    /**
     * 密码
     */
    @BindView(R.id.et_password)
    EditText et_password;
    /**
     * 忘记密码
     */
    @BindView(R.id.tv_forgot_password)
    TextView tv_forgot_password;


    private String tag = ChangePhonePasswordActivity.class.getSimpleName();
    private String phone;
    private String password;
    private Dialog loadingDialog;
    private String token;
    private String nonce;
    /**
     * Replaced on every successful fetchCustomerService reply, and read only to build the dialog.
     */
    private List<CustomerServiceModel> customerServices;
    /**
     * A single Gson instance from initData, used to turn the untyped response data into
     * CustomerServiceModel items.
     */
    private Gson gson;

    @Override
    protected View getContentView() {
        View view = View.inflate(this, R.layout.activity_change_phone_password, null);
        setContentView(view);
        initData();
        return view;
    }


    @OnClick({R.id.ll_back, R.id.tv_next, R.id.tv_forgot_password})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_next://校验原手机号码和密码
                phone = et_phone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    AppUtils.showToast(ChangePhonePasswordActivity.this, AppUtils.getString(R.string.login_activity_title3));
                } else {
                    // Spaces are removed before validation, so "123 4567 8901" is checked and sent
                    // as "12345678901".
                    phone = phone.replaceAll(" ", "");
                    boolean validPhone = StringUtils.isValidPhone(phone);
                    if (validPhone) {
                        password = et_password.getText().toString();
                        // The password is checked only for emptiness; the server judges whether it
                        // is correct.
                        if (TextUtils.isEmpty(password)) {
                            AppUtils.showToast(this, AppUtils.getString(R.string.login_password_activity_title3));
                        } else {
                            checkPhonePassword();
                        }
                    } else {
                        AppUtils.showToast(ChangePhonePasswordActivity.this, AppUtils.getString(R.string.login_activity_title5));
                    }

                }
                break;
            case R.id.tv_forgot_password://忘记密码 获取客服微信和电话
                // This path needs no phone or password and shows no loading dialog.
                fetchCustomerService();
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The title uses the find_password string, not change_phone.
        tv_title.setText(AppUtils.getString(R.string.find_password));
        loadingDialog = DialogUtils.createLoadingDialog(ChangePhonePasswordActivity.this, true);
        token = PrefsUtils.getString(this, "token");
        // The nonce is generated once and reused by both requests on this screen.
        nonce = StringUtils.generateNonce();
        gson = new Gson();
    }

    /**
     * 获取客服微信和电话
     */
    private void fetchCustomerService() {
        // The token is re-read before each call, so any value stored after initData is the one
        // sent.
        token = PrefsUtils.getString(this, "token");
        ApiClient.getService().getCustomerService(token, nonce).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                BaseResponse baseResponse = response.body();
                Logger.error(tag + "获取客服微信和电话：" + baseResponse);
                if (baseResponse != null) {
                    if (baseResponse.getCode() == 200) {//成功
                        Object data = baseResponse.getData();
                        // getData returns Object, so the data is written back to JSON and parsed
                        // with a TypeToken to get a typed List<CustomerServiceModel>; parsing into
                        // Object would give Gson maps, not models.
                        String json = gson.toJson(data);
                        customerServices = gson.fromJson(json, new TypeToken<List<CustomerServiceModel>>() {
                        }.getType());

                        // When the data is JSON null the list is null, and then neither a dialog
                        // nor a toast appears.
                        if (customerServices != null) {
                            DialogUtils.createCustomerServiceDialog(ChangePhonePasswordActivity.this, customerServices);
                        }

                    } else {
                        AppUtils.showToast(ChangePhonePasswordActivity.this, AppUtils.getString(R.string.system_error));
                    }
                } else {
                    // Unlike checkPhonePassword, a null body here shows the system error toast.
                    AppUtils.showToast(ChangePhonePasswordActivity.this, AppUtils.getString(R.string.system_error));
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // A network failure here is only logged.
                Logger.error(tag + "获取客服微信和电话错误：" + t.getMessage());
            }

        });
    }

    /**
     * 校验原手机号码和密码
     */
    private void checkPhonePassword() {
        // The next button stays disabled until either callback runs, so a second tap cannot start
        // another check.
        tv_next.setEnabled(false);
        token = PrefsUtils.getString(this, "token");
        loadingDialog.show();
        // The password is encoded with StringUtils.encryptPassword before it goes into the request.
        ApiClient.getService().checkPhonePassword(token, nonce, phone, StringUtils.encryptPassword(password)).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                tv_next.setEnabled(true);
                loadingDialog.dismiss();
                BaseResponse baseResponse = response.body();
                Logger.error(tag + "校验原手机号码和密码：" + baseResponse);
                if (baseResponse != null) {
                    if (baseResponse.getCode() == 200) {//校验成功
                        // On success the next screen is started and the inherited addToStack is
                        // called; this activity is not finished here.
                        AppUtils.startActivitySafely(new Intent(ChangePhonePasswordActivity.this, ChangePhoneNewPhoneActivity.class));
                        addToStack();
                    } else if (baseResponse.getCode() == 505) {//原手机号码和密码错误
                        AppUtils.showToast(ChangePhonePasswordActivity.this, AppUtils.getString(R.string.phone_password_error));
                    } else {
                        AppUtils.showToast(ChangePhonePasswordActivity.this, AppUtils.getString(R.string.system_error));
                    }

                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // A failure enables the button again and logs, with no toast.
                tv_next.setEnabled(true);
                loadingDialog.dismiss();
                Logger.error(tag + "校验原手机号码和密码错误：" + t.getMessage());
            }

        });
    }
}
