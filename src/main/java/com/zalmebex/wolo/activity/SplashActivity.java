/*
 * Shows the splash layout, then after delayMillis sends the user on. The user goes to MainActivity
 * when a token is stored and to LoginActivity otherwise, and the splash finishes itself in both
 * cases. The delay is a message with what = 1 posted to delayHandler, which acts only on that
 * value.
 */
package com.zalmebex.wolo.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.PrefsUtils;

/**
 * 欢迎页
 */

public class SplashActivity extends BaseActivity {

    /**
     * Delay in milliseconds, passed to sendMessageDelayed; 100 means the next screen opens about
     * 0.1 s after the layout is set.
     */
    private int delayMillis = 100;

    @Override
    protected void applyStatusBar() {
        super.applyStatusBar();
        // Runs the base status bar setup first, then sets the light flag to false for this screen.
        setLightStatusBar(false);
    }

    @Override
    protected View getContentView() {

        View inflate = View.inflate(this, R.layout.activity_splash, null);
        setContentView(inflate);
        initView();
        return inflate;
    }

    private void initView() {

        scheduleNextScreen();
    }

    private void scheduleNextScreen() {

        // obtainMessage ties the message to delayHandler, so sendMessageDelayed delivers it to
        // handleMessage below.
        Message message = delayHandler.obtainMessage();
        message.what = 1;
        delayHandler.sendMessageDelayed(message, delayMillis);
    }

    private BaseActivity.MessageHandler delayHandler = new BaseActivity.MessageHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Matches the what set in scheduleNextScreen; any other message is ignored.
            if (msg.what == 1) {

                String token = PrefsUtils.getString(SplashActivity.this, "token");
                PrefsUtils.getBoolean2(SplashActivity.this, AppUtils.getVersionName(SplashActivity.this) + "isGuided");

                // TextUtils.isEmpty treats a null token and an empty one the same way, so both
                // lead to the login screen.
                if (!TextUtils.isEmpty(token)) {

                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    AppUtils.startActivitySafely(intent);
                    // Finishing the splash means Back from the main screen does not return here.
                    finish();
                } else {//token为空,跳转到登录

                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    // Flags the login screen as opened from the splash.
                    intent.putExtra("isFromSpash", true);
                    AppUtils.startActivitySafely(intent);
                    finish();
                }

            }
        }
    };
}
