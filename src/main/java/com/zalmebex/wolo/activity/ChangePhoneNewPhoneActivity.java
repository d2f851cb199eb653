/*
 * Lets a signed-in user set a new phone number by sending an SMS code to the entered number and
 * then submitting the number with that code. Both buttons run the same checks in onClickView (not
 * empty, spaces removed, StringUtils.isValidPhone) before calling requestVerifyCode or
 * submitNewPhone. Those two requests share the loading dialog and the nonce made once in initData,
 * and each re-reads the token from preferences before it is sent. A successful send starts a
 * resend wait through startResendWait and startCountDown. A successful change stores the new token
 * and phone before the activities are closed, and onDestroy cancels any running countdown.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.http.ApiClient;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.widget.ZpPhoneEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 更换手机号码(输入新手机号)
 */
public class ChangePhoneNewPhoneActivity extends BaseActivity {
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
     * 验证码
     */
    @BindView(R.id.et_ver_code)
    EditText et_ver_code;
    /**
     * 发送验证码
     */
    @BindView(R.id.tv_send_code)
    TextView tv_send_code;

    private String tag = ChangePhoneNewPhoneActivity.class.getSimpleName();
    private String phone;
    private String verCode;
    private Dialog loadingDialog;
    private String token;
    private String nonce;
    /**
     * Counts only the sends the server answered with code 200 and decides between the 60 and 180
     * second waits; nothing in this class ever resets it.
     */
    private int sendCount;//发送验证码成功的次数
    /**
     * Seconds shown on the resend button; each timer tick lowers it, and it is set back to 60 or
     * 180 when a wait starts or ends.
     */
    private int countdownSeconds = 60;//秒数 默认60秒
    private CountDownTimer countDownTimer;

    @Override
    protected View getContentView() {
        // Inflates the layout, installs it and runs initData; initData writes to tv_title, so the
        // bound view fields must already be in place here.
        View view = View.inflate(this, R.layout.activity_change_phone_new_phone, null);
        setContentView(view);
        initData();

        return view;
    }


    @OnClick({R.id.ll_back, R.id.tv_next, R.id.tv_send_code})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_next:
                phone = et_phone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    AppUtils.showToast(ChangePhoneNewPhoneActivity.this, AppUtils.getString(R.string.login_activity_title3));
                } else {
                    // Spaces are removed before validation, so an input shown as "123 4567 8901"
                    // is checked and sent as "12345678901".
                    phone = phone.replaceAll(" ", "");
                    if (!StringUtils.isValidPhone(phone)) {
                        AppUtils.showToast(ChangePhoneNewPhoneActivity.this, AppUtils.getString(R.string.login_activity_title5));
                    } else {//再验证验证码
                        // The code is read only after the phone passes; an empty code stops here
                        // with a toast, and no request is made.
                        verCode = et_ver_code.getText().toString();
                        if (TextUtils.isEmpty(verCode)) {
                            AppUtils.showToast(ChangePhoneNewPhoneActivity.this, AppUtils.getString(R.string.login_activity_title4));
                        } else {
                            submitNewPhone();
                        }

                    }

                }

                break;

            // Runs the same phone checks as the next button but does not read the code field.
            case R.id.tv_send_code://发送验证码
                phone = et_phone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    AppUtils.showToast(ChangePhoneNewPhoneActivity.this, AppUtils.getString(R.string.login_activity_title3));
                } else {
                    phone = phone.replaceAll(" ", "");
                    if (!StringUtils.isValidPhone(phone)) {
                        AppUtils.showToast(ChangePhoneNewPhoneActivity.this, AppUtils.getString(R.string.login_activity_title5));
                    } else {//请求网络
                        requestVerifyCode();
                    }


                }

                break;

        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        tv_title.setText(AppUtils.getString(R.string.change_phone));
        // One dialog instance is created here and reused by both requests.
        loadingDialog = DialogUtils.createLoadingDialog(ChangePhoneNewPhoneActivity.this, true);
        token = PrefsUtils.getString(this, "token");
        // The nonce is generated once per activity and reused in every request from this screen.
        nonce = StringUtils.generateNonce();
    }


    /**
     * 发送验证码
     */
    private void requestVerifyCode() {
        // The token is read again instead of reusing the one from initData, so a value stored
        // after the screen opened is the one sent.
        token = PrefsUtils.getString(this, "token");
        loadingDialog.show();
        ApiClient.getService().sendVerifyCode(token, nonce, phone, "1").enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // The dialog is dismissed first on every response; when Retrofit gives a null
                // body, as it does for an unsuccessful HTTP status, nothing else happens and no
                // toast is shown.
                loadingDialog.dismiss();
                BaseResponse baseResponse = response.body();
                Logger.error(tag + ",发送短信结果：" + baseResponse);
                if (baseResponse != null) {
                    // Code 200 starts the resend wait, 509 shows the fixed send_sms_false text,
                    // and any other code shows the server's own message.
                    if (baseResponse.getCode() == 200) {//发送成功
                        startResendWait();
                    } else if (baseResponse.getCode() == 509) {
                        AppUtils.showToast(ChangePhoneNewPhoneActivity.this, AppUtils.getString(R.string.send_sms_false));
                    } else {
                        AppUtils.showToast(ChangePhoneNewPhoneActivity.this, baseResponse.getMsg());
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // A network failure only dismisses the dialog and logs, so no toast appears and
                // the send button stays enabled.
                loadingDialog.dismiss();
                Logger.error(tag + ",发送短信失败：" + t.getMessage());
            }

        });
    }

    /**
     * 更换手机号码(经过原手机号验证，设置新手机号)
     */
    private void submitNewPhone() {
        // The next button stays disabled while the request is in flight and both callbacks enable
        // it again, so repeated taps cannot submit twice.
        tv_next.setEnabled(false);
        token = PrefsUtils.getString(this, "token");
        loadingDialog.show();
        ApiClient.getService().changePhone(token, nonce, phone, verCode).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                tv_next.setEnabled(true);
                loadingDialog.dismiss();
                BaseResponse baseResponse = response.body();
                Logger.error(tag + "更换号码(经过原手机号验证，设置新手机号)：" + baseResponse);
                if (baseResponse != null) {
                    if (baseResponse.getCode() == 200) {//更换成功
                        //更新token
                        String newToken = baseResponse.getToken();
                        // The stored token is replaced only when the server returned a non-empty
                        // one; otherwise the old token is kept.
                        if (!TextUtils.isEmpty(newToken)) {
                            PrefsUtils.putString(ChangePhoneNewPhoneActivity.this, "token", newToken);
                        }
                        // The new phone is stored after the token, and then the inherited
                        // addToStack and finishAllActivities are called in that order.
                        PrefsUtils.putString(ChangePhoneNewPhoneActivity.this, "phone", phone);
                        //加入堆栈
                        addToStack();
                        //结束全部Activity
                       finishAllActivities();

                    } else if (baseResponse.getCode() == 506) {//验证码不正确
                        AppUtils.showToast(ChangePhoneNewPhoneActivity.this, AppUtils.getString(R.string.verification_code_error));
                    } else {
                        AppUtils.showToast(ChangePhoneNewPhoneActivity.this, AppUtils.getString(R.string.system_error));
                    }

                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                tv_next.setEnabled(true);
                loadingDialog.dismiss();
                Logger.error(tag + "更换号码(经过原手机号验证，设置新手机号)错误：" + t.getMessage());
                // Unlike requestVerifyCode, a failed change also shows the system error toast.
                AppUtils.showToast(ChangePhoneNewPhoneActivity.this, AppUtils.getString(R.string.system_error));
            }

        });
    }

    /**
     * 记录发送次数，禁用发送按钮并开始倒计时
     */
    private void startResendWait() {
        // The count goes up before the wait is chosen, so the first three successful sends get 60
        // seconds and the fourth and later sends get 180.
        sendCount++;
        tv_send_code.setEnabled(false);
        if (sendCount > 3) {
            // countdownSeconds is set to match the timer length because onTick counts it down on
            // its own and does not use millisUntilFinished.
            countdownSeconds = 180;
            startCountDown(180 * 1000);
        } else {//不超过3次
            countdownSeconds = 60;
            startCountDown(60 * 1000);
        }
    }

    /**
     * 重发验证码倒计时
     *
     * @param millsInFuture 倒计时长  /毫秒
     */
    public void startCountDown(long millsInFuture) {
        // Ticks every 1000 ms, and the field keeps the timer so onDestroy can cancel it.
        countDownTimer = new CountDownTimer(millsInFuture, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The text comes from this counter: in a 60 second wait the first tick shows 59,
                // and if the counter reaches 0 before onFinish runs, the button is restored here.
                countdownSeconds--;
                if (countdownSeconds > 0) {
                    tv_send_code.setText(String.format(AppUtils.getString(R.string.login_activity_send1), countdownSeconds));
                    tv_send_code.setTextColor(AppUtils.getColor(R.color.white));
                } else {
                    tv_send_code.setEnabled(true);
                    tv_send_code.setText(AppUtils.getString(R.string.login_activity_send));
                    tv_send_code.setTextColor(AppUtils.getColor(R.color.text_color_blue));
                    verCode = "";
                }
            }

            @Override
            public void onFinish() {
                tv_send_code.setEnabled(true);
                // Resets the counter to the length that matches sendCount.
                // startResendWait sets it again before the next run.
                if (sendCount > 3) {
                    countdownSeconds = 180;
                } else {
                    countdownSeconds = 60;
                }
                // The text and colour return to the idle state, the same as in the zero branch of
                // onTick.
                tv_send_code.setText(AppUtils.getString(R.string.login_activity_send));
                tv_send_code.setTextColor(AppUtils.getColor(R.color.text_color_blue));
                verCode = "";
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later onTick or onFinish calls from touching this activity's views
        // after it is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }


}
