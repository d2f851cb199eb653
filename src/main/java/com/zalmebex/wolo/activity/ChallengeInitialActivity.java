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
import com.zalmebex.wolo.widget.CircleImageView;
import com.zalmebex.wolo.widget.GlideUrlModel;
import com.zalmebex.wolo.widget.ShadowHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Challenge start screen. It shows the target and completed counts passed in the intent, plus the
 * rope connection state and battery level, and starts CountDownActivity only while a rope is
 * connected. It also acts as the click listener for its confirmation dialogs.
 */
public class ChallengeInitialActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @Override
    protected View getContentView() {
        View view = View.inflate(this, R.layout.activity_challenge_initial,null);
        setContentView(view);

        initView();
        return view;
    }

    @Override
    protected void applyStatusBar() {
        super.applyStatusBar();
        setLightStatusBar(false);
    }

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_right_icon)
    ImageView iv_right_icon;
    @BindView(R.id.tv_target_number)
    TextView tv_target_number;
    @BindView(R.id.tv_challenged_number)
    TextView tv_challenged_number;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.ll_connect_device)
    LinearLayout ll_connect_device;
    @BindView(R.id.iv_show)
    CircleImageView iv_show;
    @BindView(R.id.tv_connect_state)
    TextView tv_connect_state;
    @BindView(R.id.tv_electricity_quantity)
    TextView tv_electricity_quantity;

    private String token;
    private String userKey;
    /**
     * The battery label is visible only when the stored rope setting equals 100, which is also the
     * default when nothing is stored.
     */
    private int ropePower;

    private Dialog connectionBrokenDialog;
    private Dialog disconnectDialog;

    private String tag = ChallengeInitialActivity.class.getSimpleName();
    private CommandSender bleCommander;
    private BleManager bleManager;
    private boolean elecReceived;
    private BluetoothDevice device;
    private Integer requestCode = 100;
    /**
     * Message code for the battery reply timeout posted in requestElectricity.
     */
    private int elecTimeoutWhat = 120;

    private int targetNumber;
    private String title;
    private int challengedCount;
    private String imageUrl;
    private int challengeId;

    private void initView() {
        iv_right_icon.setVisibility(View.VISIBLE);
        iv_right_icon.setImageResource(R.mipmap.icon_setting);

        token = PrefsUtils.getString(ChallengeInitialActivity.this, "token");
        userKey = StringUtils.getUidFromToken(token);
        // The key includes userKey, so each account keeps its own setting.
        ropePower = PrefsUtils.getInt(ChallengeInitialActivity.this, "RopeSettingPower" + userKey, 100);
        if (ropePower == 100) {
            tv_electricity_quantity.setVisibility(View.VISIBLE);
        } else {
            tv_electricity_quantity.setVisibility(View.GONE);
        }

        //目标数，已完成数量
        Intent oldIntent = getIntent();
        title = oldIntent.getStringExtra("title");
        targetNumber = oldIntent.getIntExtra("number", 0);
        // Extra keys must match the sender's spelling exactly. A missing int extra reads as 0.
        challengedCount = oldIntent.getIntExtra("changlleds", 0);
        imageUrl = oldIntent.getStringExtra("challengesImagesMax");
        challengeId = oldIntent.getIntExtra("challengeId", 0);
        if(!TextUtils.isEmpty(imageUrl)) {
            Glide.with(ChallengeInitialActivity.this)
                    .load(new GlideUrlModel(imageUrl))
                    .into(iv_show);
        }
        // A missing title extra concatenates as the text "null".
        tv_title.setText(AppUtils.getString(R.string.challenges) + title);
        tv_challenged_number.setText(String.valueOf(challengedCount));

        //字体
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_target_number);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_challenged_number);

        //设置边框阴影
        ShadowHelper.setShadow(ll_connect_device
                , AppUtils.getColor(R.color.text_color_light_blue), AppUtils.dp2px(6)
                , AppUtils.getColor(R.color.background_shadow_color), AppUtils.dp2px(6)
                , 0, 0);

        //设置新的显示数据
        tv_target_number.setText(String.valueOf(targetNumber));

        bleManager = BleManager.getInstance(ChallengeInitialActivity.this);
        bleCommander = new CommandSender(bleManager);
    }

    private void requestElectricity() {
        if(bleManager.isConnected()){
            bleCommander.queryBattery();

            elecReceived = false;
            // The flag is reset after the query is sent. Replies arrive on the main thread through
            // onEvent, so none can be handled between the send and the reset. If no reply arrives
            // within 2000 ms, the handler treats the rope as lost.
            handler.removeMessages(elecTimeoutWhat);
            handler.sendEmptyMessageDelayed(elecTimeoutWhat, 2000);
        }
    }

    /**
     * Refreshes the connection label. When the device reports no name, the name stored under its
     * address plus "ble_name" is used. The battery shows the last cached value, or 0% if none was
     * ever stored.
     */
    private void showConnectedDevice() {
        if(bleManager.isConnected()) {
            device = bleManager.getConnectedDevice();
            if (device != null) {
                String ble_name = device.getName();
                if (TextUtils.isEmpty(ble_name)) {
                    ble_name = PrefsUtils.getString(ChallengeInitialActivity.this, device.getAddress() + "ble_name");
                }
                if (!TextUtils.isEmpty(ble_name)) {
                    tv_connect_state.setText(AppUtils.getString(R.string.has_connect_device) + ble_name);
                }

                long elec = PrefsUtils.getLong(ChallengeInitialActivity.this, device.getAddress() + "ble_elec", 0l);
                tv_electricity_quantity.setText(elec + "%");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.ll_back, R.id.ll_connect_device, R.id.tv_submit, R.id.iv_right_icon})
    public void onClickView(View v){
        switch(v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_right_icon:
                // Disabled to block a second launch from repeated taps; onResume enables it again.
                iv_right_icon.setEnabled(false);

                Intent settingIntent = new Intent(ChallengeInitialActivity.this, RopeSkippingSettingActivity.class);
                AppUtils.startActivityForResult(settingIntent, requestCode);
                break;
            case R.id.ll_connect_device:
                if(bleManager.isConnected()) {
                    // While connected, a tap asks for confirmation before disconnecting. The
                    // dialog buttons are handled in onClick.
                    disconnectDialog = DialogUtils.createActiveDisconnectDialog(ChallengeInitialActivity.this, this);
                }else{
                    ll_connect_device.setEnabled(false);

                    Intent intent = new Intent(ChallengeInitialActivity.this, ConnectRopeSkippingActivity.class);
                    // REORDER_TO_FRONT brings an existing ConnectRopeSkippingActivity in the task
                    // to the front instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
                break;
            case R.id.tv_submit:
                if(bleManager.isConnected()) {
                    tv_submit.setEnabled(false);

                    Intent intent = new Intent(ChallengeInitialActivity.this, CountDownActivity.class);
                    intent.putExtra("targetNumber", targetNumber);
                    intent.putExtra("title", title);
                    intent.putExtra("tranType", 4);
                    intent.putExtra("challengeId", challengeId);
                    intent.putExtra("mac_address", device.getAddress());
                    AppUtils.startActivitySafely(intent);

                    addToStack();
                }else{
                    AppUtils.showToast(ChallengeInitialActivity.this, AppUtils.getString(R.string.connect_bluetooth));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //将Handler 中的callbacks, message 队列清空
        handler.removeCallbacksAndMessages(null);
    }

    private MessageHandler handler = new MessageHandler(this){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what == elecTimeoutWhat){
                // No battery reply arrived in time: the connection is closed and the labels are
                // reset to their disconnected text.
                if(!elecReceived){
                    bleManager.disconnect();

                    tv_connect_state.setText(AppUtils.getString(R.string.not_connect_rope_skipping));
                    tv_electricity_quantity.setText(AppUtils.getString(R.string.electricity_quantity));
                }
            }
        }
    };

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final EventMsg event) {
        switch (event.getCode()){
            case "ble_data":
                String msg = event.getMsg();
                if(!TextUtils.isEmpty(msg)){
                    if(msg.startsWith("5A05F8")){
                        // A battery reply is recognised by its six-character prefix. The level is
                        // the two characters that follow it.
                        String elecHex = msg.substring(6,8);
                        Logger.error(tag + "elec:" + elecHex);
                        if(!TextUtils.isEmpty(elecHex)){
                            // Marks the reply as received so the pending timeout does nothing. The
                            // level is also cached per device address for showConnectedDevice.
                            elecReceived = true;

                            long elec = StringUtils.parseHexToLong(elecHex);
                            tv_electricity_quantity.setText(elec + "%");

                            device = bleManager.getConnectedDevice();
                            PrefsUtils.putLong(ChallengeInitialActivity.this
                                    , device.getAddress() + "ble_elec", elec);
                        }
                    }
                }
                break;
            case "ble_disconnect":
                bleManager.disconnect();

                tv_connect_state.setText(AppUtils.getString(R.string.not_connect_rope_skipping));
                tv_electricity_quantity.setText(AppUtils.getString(R.string.electricity_quantity));
                // A new dialog is created only if none is showing, so repeated disconnect events
                // do not stack dialogs.
                if(connectionBrokenDialog == null || !connectionBrokenDialog.isShowing()){
                    connectionBrokenDialog = DialogUtils.createConnectionBrokenDialog(ChallengeInitialActivity.this
                            , this, AppUtils.getString(R.string.rope_skipping_out));
                }
                break;
            case "ble_get_elec":
                requestElectricity();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_connection_broken_close:
                connectionBrokenDialog.dismiss();
                break;
            case R.id.tv_disconnect_yes:
                disconnectDialog.dismiss();
                bleManager.disconnect();

                tv_connect_state.setText(AppUtils.getString(R.string.not_connect_rope_skipping));
                tv_electricity_quantity.setText(AppUtils.getString(R.string.electricity_quantity));
                break;
            case R.id.tv_disconnect_no:
                disconnectDialog.dismiss();
                break;
        }
    }

    /**
     * Re-enables the views that were disabled before navigating away, and refreshes the connection
     * and battery labels on every return to the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tv_submit.setEnabled(true);
        iv_right_icon.setEnabled(true);
        ll_connect_device.setEnabled(true);
        ropePower = PrefsUtils.getInt(ChallengeInitialActivity.this, "RopeSettingPower" + userKey, 100);
        tv_electricity_quantity.setVisibility(ropePower == 100 ? View.VISIBLE : View.GONE);
        showConnectedDevice();
    }
}
