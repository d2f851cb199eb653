/*
 * Runs the first step of changing the account's phone number. initViews loads the stored phone and
 * token, masks the phone for display and makes one nonce that both requests send. Tapping send
 * calls sendVerifyCode, and a 200 reply starts the send-button countdown through
 * startSendCountdown and runCountdown; the countdown lengthens after the third successful send.
 * Tapping next with a typed code calls verifyOldPhone, and a 200 reply opens
 * ChangePhoneNewPhoneActivity. The not-used link opens ChangePhonePasswordActivity and stays
 * disabled until onResume.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.content.Intent;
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
import com.zalmebex.wolo.response.BaseResponse;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @desc 更换手机号码
 */
public class ChangePhoneActivity extends BaseActivity{

    private String logTag = ChangePhoneActivity.class.getSimpleName();
    private Dialog loadingDialog;
    /**
     * Counts successful sends on this screen and is never reset, so the longer wait applies to
     * every send after the third.
     */
    private int sendCount;
    private String token;
    private String phone;
    /**
     * Made once in initViews and passed with both the send and the verify requests.
     */
    private String requestNonce;
    private String verifyCode;
    /**
     * Seconds shown on the send button; runCountdown sets it to the run's length and onTick takes
     * one off per second.
     */
    private int countdownSeconds = 60;
    /**
     * The latest timer from runCountdown; cancelled in onDestroy so no tick touches the views
     * after the activity is gone.
     */
    private CountDownTimer countDownTimer;

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.et_ver_code)
    EditText et_ver_code;
    @BindView(R.id.tv_send_code)
    TextView tv_send_code;
    @BindView(R.id.tv_phone_not_used)
    TextView tv_phone_not_used;

    @OnClick({R.id.ll_back, R.id.tv_next, R.id.tv_send_code, R.id.tv_phone_not_used})
    public void onClickView(View view) {
        switch (view.getId()) {

            case R.id.ll_back:
                finish();
                break;

            case R.id.tv_next:// 校验原手机号码
                verifyCode = et_ver_code.getText().toString();
                // An empty code stops here with a toast, and no request is made.
                if (TextUtils.isEmpty(verifyCode)) {
                    AppUtils.showToast(this, AppUtils.getString(R.string.login_activity_title4));
                    return;
                }
                verifyOldPhone();
                break;

            case R.id.tv_send_code:// 发送验证码
                // With no stored phone, the tap does nothing.
                if (!TextUtils.isEmpty(phone)) sendVerifyCode();
                break;

            case R.id.tv_phone_not_used:// 手机号码不可用
                // Disabled before launching so repeated taps open one screen; onResume enables it
                // again on return.
                tv_phone_not_used.setEnabled(false);
                AppUtils.startActivitySafely(new Intent(ChangePhoneActivity.this, ChangePhonePasswordActivity.class));
                addToStack();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        tv_phone_not_used.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }
    // 校验原手机号码
    private void verifyOldPhone() {
        // 不可点击
        tv_next.setEnabled(false);
        // The token is read again from preferences right before the request.
        token = PrefsUtils.getString(this, "token");
        loadingDialog.show();
        ApiClient.getService().verifyOldPhone(token, requestNonce, phone, verifyCode).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable throwable) {
                tv_next.setEnabled(true);
                loadingDialog.dismiss();
                Logger.error(logTag+"校验原手机号码："+throwable.getMessage());
                AppUtils.showToast(ChangePhoneActivity.this, AppUtils.getString(R.string.system_error));
            }

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                tv_next.setEnabled(true);
                loadingDialog.dismiss();
                final BaseResponse body = response.body();
                Logger.error(logTag+"校验原手机号码："+body);
                // A null body only dismisses the dialog. Code 506 shows the wrong-code toast, and
                // any other code gets the generic error toast.
                if(body != null) {
                    if(body.getCode() == 200){
                        // 跳转到输入新手机号码界面
                        AppUtils.startActivitySafely(new Intent(ChangePhoneActivity.this, ChangePhoneNewPhoneActivity.class));
                        addToStack();
                    }else if(body.getCode() == 506){
                        AppUtils.showToast(ChangePhoneActivity.this, AppUtils.getString(R.string.verification_code_error));
                    }else{
                        AppUtils.showToast(ChangePhoneActivity.this, AppUtils.getString(R.string.system_error));
                    }
                }
            }
        });
    }
    // 验证码发送成功后开始倒计时，发送超过3次时倒计时3分钟
    private void startSendCountdown() {
        // 计数加1
        sendCount++;
        // 不可点击
        tv_send_code.setEnabled(false);
        // The first three successful sends wait 60000 ms. From the fourth on, sendCount is above 3
        // and the wait is 180000 ms, three minutes.
        if(sendCount > 3){
            runCountdown(60000 * 3);
        }else{
            runCountdown(60000);
        }
    }
    // 初始化界面和数据
    private void initViews() {
        tv_title.setText(AppUtils.getString(R.string.change_phone));
        loadingDialog = DialogUtils.createLoadingDialog(this, true);
        phone = PrefsUtils.getString(this, "phone");
        token = PrefsUtils.getString(this, "token");
        requestNonce = StringUtils.generateNonce();
        // Masking keeps the first three and last four characters, so 12345678901 becomes
        // 123****8901. Phones of four characters or fewer are shown unchanged.
        if (!TextUtils.isEmpty(phone) ) {
            String maskedPhone = phone;
            if (maskedPhone.length() > 4)  maskedPhone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
            tv_phone.setText(maskedPhone);
        }
    }
    // 发送验证码
    private void sendVerifyCode() {
        token = PrefsUtils.getString(this,"token");
        loadingDialog.show();
        ApiClient.getService().sendVerifyCode(token, requestNonce, phone, "0").enqueue(new Callback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable throwable) {
                // A failed send only logs; the button stays enabled and no countdown starts.
                loadingDialog.dismiss();
                Logger.error(logTag+",发送短信失败："+throwable.getMessage());
            }
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                loadingDialog.dismiss();
                final BaseResponse body = response.body();
                Logger.error(logTag+",发送短信结果："+body);
                if(body != null) {
                    if(body.getCode() == 200){
                        startSendCountdown();
                    }else if(body.getCode() == 509){
                        AppUtils.showToast(ChangePhoneActivity.this,AppUtils.getString(R.string.send_sms_false));
                    }
                }
            }
        });
    }

    @Override
    protected View getContentView() {
        // initViews runs after setContentView because it fills views from this layout.
        View view = View.inflate(this, R.layout.activity_change_phone, null);
        setContentView(view);
        initViews();
        return view;
    }

    /**
     * 验证码倒计时
     *
     * @param time 倒计时总时长（毫秒）
     */
    public void runCountdown(long time) {
        // Converts milliseconds to whole seconds: 60000 gives 60 and 180000 gives 180.
        countdownSeconds = (int) (time / 1000);
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onFinish() {
                tv_send_code.setEnabled(true);
                tv_send_code.setText(AppUtils.getString(R.string.login_activity_send));
                tv_send_code.setTextColor(AppUtils.getColor(R.color.text_color_blue));
                verifyCode = "";
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // CountDownTimer delivers its first tick right after start, so a 60-second run
                // first shows 59 and then counts down one per tick.
                countdownSeconds -= 1;
                if (countdownSeconds > 0) {
                    tv_send_code.setText(String.format(AppUtils.getString(R.string.login_activity_send1), countdownSeconds));
                    tv_send_code.setTextColor(AppUtils.getColor(R.color.white));
                } else {
                    tv_send_code.setEnabled(true);
                    tv_send_code.setText(AppUtils.getString(R.string.login_activity_send));
                    tv_send_code.setTextColor(AppUtils.getColor(R.color.text_color_blue));
                    verifyCode = "";
                }
            }
        }.start();
    }
}
