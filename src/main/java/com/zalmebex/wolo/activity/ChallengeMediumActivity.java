/*
 * Screen shown before a rope-skipping challenge starts. It shows the challenge details from intent
 * extras along with the rope's Bluetooth connection and battery level, and it starts the
 * countdown. onResume re-enables the buttons, re-reads the per-user power setting and refreshes
 * the connection labels from the connected device and cached preferences. For the battery, a
 * "ble_get_elec" event sends a query and arms a 2000 ms timeout. A matching "ble_data" reply marks
 * the request answered and stores the level, while a timeout without a reply disconnects. A
 * "ble_disconnect" event resets the labels and opens the connection-broken dialog unless one is
 * already showing.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.ble.BleManager;
import com.zalmebex.wolo.ble.CommandSender;
import com.zalmebex.wolo.ble.EventMsg;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.TimeUtils;
import com.zalmebex.wolo.widget.CircleImageView;
import com.zalmebex.wolo.widget.GlideUrlModel;
import com.zalmebex.wolo.widget.ShadowHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChallengeMediumActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_right_icon)
    ImageView iv_right_icon;
    @BindView(R.id.iv_show)
    CircleImageView iv_show;
    @BindView(R.id.tv_challenged_number)
    TextView tv_challenged_number;
    @BindView(R.id.tv_target_number)
    TextView tv_target_number;
    @BindView(R.id.tv_target_time)
    TextView tv_target_time;
    @BindView(R.id.tv_connect_state)
    TextView tv_connect_state;
    @BindView(R.id.tv_electricity_quantity)
    TextView tv_electricity_quantity;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.ll_connect_device)
    LinearLayout ll_connect_device;
    private int targetNumber;
    private int targetTime;
    private int challengedNumber;
    private String title;
    private String imageUrl;
    private int challengeId;
    private String logTag = ChallengeMediumActivity.class.getSimpleName();
    private BleManager bleManager;
    private CommandSender ropeCommander;
    private BluetoothDevice bleDevice;
    private Dialog disconnectDialog;
    /**
     * Cleared on each battery request and set by a matching reply. The timeout handler reads it to
     * decide whether to disconnect.
     */
    private boolean electricityReceived;
    private Integer requestCode = 100;
    private String token;
    private String userId;
    /**
     * Per-user setting that defaults to 100. The electricity label is visible only while it equals
     * 100.
     */
    private int ropePower;
    /**
     * Message code for the battery timeout. It is used both to post the timeout and to cancel it.
     */
    private int electricityTimeoutWhat = 120;
    /**
     * Kept so the disconnect handler does not stack a second dialog, and so its close button can
     * dismiss it.
     */
    private Dialog connectionBrokenDialog;

    /**
     * Fires 2000 ms after the latest electricity request. A reply handled in onEvent sets
     * electricityReceived first, which turns this message into a no-op.
     */
    private MessageHandler timeoutHandler = new MessageHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // No electricity reply arrived in time: treat the rope as disconnected
            if (msg.what == electricityTimeoutWhat) {
                if (!electricityReceived) {
                    bleManager.disconnect();
                    tv_connect_state.setText(AppUtils.getString(R.string.not_connect_rope_skipping));
                    tv_electricity_quantity.setText(AppUtils.getString(R.string.electricity_quantity));
                }
            }
        }
    };

    private void requestElectricity() {
        // Nothing is sent and no timeout is armed while disconnected. Each call replaces the
        // pending timeout, and it firing without a reply disconnects the rope.
        if (bleManager.isConnected()) {
            ropeCommander.queryBattery();
            // Clearing the flag after sending still works, because the only caller is onEvent on
            // the main thread, so a reply cannot be handled before this method returns.
            electricityReceived = false;
            // Only the newest request's timeout stays pending. For example, requests sent 1 s
            // apart leave a single timeout due 3 s after the first.
            timeoutHandler.removeMessages(electricityTimeoutWhat);
            timeoutHandler.sendEmptyMessageDelayed(electricityTimeoutWhat, 2000);
        }
    }

    private void initView() {
        iv_right_icon.setVisibility(View.VISIBLE);
        iv_right_icon.setImageResource(R.mipmap.icon_setting);
        token = PrefsUtils.getString(this, "token");
        userId = StringUtils.getUidFromToken(token);
        // The key is per user. When nothing is stored the value is 100, which shows the
        // electricity label.
        ropePower = PrefsUtils.getInt(this, "RopeSettingPower" + userId
                , 100);
        if (ropePower == 100) {
            tv_electricity_quantity.setVisibility(View.VISIBLE);
        } else {
            tv_electricity_quantity.setVisibility(View.GONE);
        }
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // These extra keys must match what the launching screen puts in, spelling included, or the
        // values read as 0 or null.
        targetNumber = intent.getIntExtra("number", 0);
        targetTime = intent.getIntExtra("time", 0);
        challengedNumber = intent.getIntExtra("changlleds", 0);
        imageUrl = intent.getStringExtra("challengesImagesMax");
        challengeId = intent.getIntExtra("challengeId", 0);
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(new GlideUrlModel(imageUrl)).into(iv_show);
        }
        tv_title.setText(AppUtils.getString(R.string.challenges) + title);
        tv_challenged_number.setText(String.valueOf(challengedNumber));
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_target_number);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_challenged_number);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_target_time);
        ShadowHelper.setShadow(ll_connect_device
                , AppUtils.getColor(R.color.text_color_light_blue)
                , AppUtils.dp2px(6), AppUtils.getColor(R.color.background_shadow_color)
                , AppUtils.dp2px(6), 0, 0);
        tv_target_number.setText(String.valueOf(targetNumber));
        tv_target_time.setText(TimeUtils.formatDuration(targetTime));
        // CommandSender wraps the shared BleManager, and this screen sends its battery query
        // through it.
        bleManager = BleManager.getInstance(this);
        ropeCommander = new CommandSender(bleManager);
    }

    /**
     * Does nothing while disconnected, so the labels keep their previous text. When connected, the
     * device name falls back to the cached address + "ble_name" preference, and the level shows
     * the last cached value, or 0% if none was stored.
     */
    private void refreshConnectState() {
        if (bleManager.isConnected()) {
            bleDevice = bleManager.getConnectedDevice();
            if (bleDevice != null) {
                String bleName = bleDevice.getName();
                if (TextUtils.isEmpty(bleName)) {
                    bleName = PrefsUtils.getString(this, bleDevice.getAddress() + "ble_name");
                }
                if (!TextUtils.isEmpty(bleName)) {
                    tv_connect_state.setText(AppUtils.getString(R.string.has_connect_device) + bleName);
                }
                long bleElec = PrefsUtils.getLong(this, bleDevice.getAddress() + "ble_elec", 0L);
                tv_electricity_quantity.setText(bleElec + "%");
            }
        }
    }

    /**
     * The settings screen's result is not read here. onResume re-reads the power setting instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.ll_back, R.id.tv_submit, R.id.iv_right_icon, R.id.ll_connect_device})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_right_icon:
                // Disabled so a double tap cannot open two settings screens. onResume enables it
                // again.
                iv_right_icon.setEnabled(false);
                AppUtils.startActivityForResult(
                        new Intent(this, RopeSkippingSettingActivity.class), requestCode);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_connect_device:
                if (bleManager.isConnected()) {
                    // The dialog gets this activity as its click listener, so its yes and no
                    // buttons arrive in onClick.
                    disconnectDialog = DialogUtils.createActiveDisconnectDialog(this, this);
                } else {
                    ll_connect_device.setEnabled(false);
                    Intent intent = new Intent(this, ConnectRopeSkippingActivity.class);
                    // REORDER_TO_FRONT brings an existing connect screen forward instead of
                    // stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
                break;
            case R.id.tv_submit:
                if (!bleManager.isConnected()) {
                    AppUtils.showToast(this, AppUtils.getString(R.string.connect_bluetooth));
                    return;
                }
                // Disabled against a double start, and re-enabled when this screen resumes.
                tv_submit.setEnabled(false);
                Intent intent = new Intent(this, CountDownActivity.class);
                intent.putExtra("targetNumber", targetNumber);
                intent.putExtra("tranType", 5);
                intent.putExtra("time", targetTime);
                intent.putExtra("title", title);
                intent.putExtra("challengeId", challengeId);
                // The device address comes from the last refreshConnectState or battery reply.
                intent.putExtra("mac_address", bleDevice.getAddress());
                AppUtils.startActivitySafely(intent);
                addToStack();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the buttons of both dialogs this screen creates: the user-started disconnect
        // dialog and the connection-broken dialog.
        switch (v.getId()) {
            case R.id.tv_disconnect_no:
                disconnectDialog.dismiss();
                break;
            case R.id.tv_disconnect_yes:
                disconnectDialog.dismiss();
                bleManager.disconnect();
                tv_connect_state.setText(AppUtils.getString(R.string.not_connect_rope_skipping));
                tv_electricity_quantity.setText(AppUtils.getString(R.string.electricity_quantity));
                break;
            case R.id.tv_connection_broken_close:
                connectionBrokenDialog.dismiss();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending battery timeout so it cannot touch the rope or views after the screen
        // is gone.
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg event) {
        String eventType = event.getCode();
        switch (eventType) {
            case "ble_get_elec":
                requestElectricity();
                break;
            case "ble_data":
                String data = event.getMsg();
                // Electricity reply: the byte after the prefix is the level in hex
                if (TextUtils.isEmpty(data) || !data.startsWith("5A05F8")) {
                    return;
                }
                // Takes the two hex characters right after the six-character prefix. For example,
                // "5A05F84B" gives "4B", which is parsed as 75 and shown as "75%".
                String substring = data.substring(6, 8);
                Logger.debug(logTag + "elec:" + substring);
                if (!TextUtils.isEmpty(substring)) {
                    electricityReceived = true;
                    long parseLong = StringUtils.parseHexToLong(substring);
                    tv_electricity_quantity.setText(parseLong + "%");
                    bleDevice = bleManager.getConnectedDevice();
                    // Cached under the device address so refreshConnectState can show the level
                    // after the screen resumes.
                    PrefsUtils.putLong(this, bleDevice.getAddress() + "ble_elec", parseLong);
                }
                break;
            case "ble_disconnect":
                bleManager.disconnect();
                tv_connect_state.setText(AppUtils.getString(R.string.not_connect_rope_skipping));
                tv_electricity_quantity.setText(AppUtils.getString(R.string.electricity_quantity));
                // Repeated disconnect events reset the labels each time, but a new dialog opens
                // only when none is already showing.
                if (connectionBrokenDialog == null || !connectionBrokenDialog.isShowing()) {
                    connectionBrokenDialog = DialogUtils.createConnectionBrokenDialog(this, this
                            , AppUtils.getString(R.string.rope_skipping_out));
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Undoes the disabling done when each button started another screen.
        tv_submit.setEnabled(true);
        iv_right_icon.setEnabled(true);
        ll_connect_device.setEnabled(true);
        // Re-read on every resume because the settings screen may have changed it.
        ropePower = PrefsUtils.getInt(this, "RopeSettingPower" + userId, 100);
        tv_electricity_quantity.setVisibility(ropePower == 100 ? View.VISIBLE : View.GONE);
        refreshConnectState();
    }

    @Override
    protected void applyStatusBar() {
        super.applyStatusBar();
        setLightStatusBar(false);
    }

    @Override
    protected View getContentView() {
        View contentView = View.inflate(this, R.layout.activity_challenge_medium, null);
        setContentView(contentView);
        initView();
        return contentView;
    }
}
