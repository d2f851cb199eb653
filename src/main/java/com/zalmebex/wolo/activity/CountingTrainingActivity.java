package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.ble.BleManager;
import com.zalmebex.wolo.ble.CommandSender;
import com.zalmebex.wolo.ble.EventMsg;
import com.zalmebex.wolo.ble.HexUtils;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.widget.ShadowHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CountingTrainingActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_right_icon)
    ImageView iv_right_icon;

    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @BindView(R.id.tv_connect_state)
    TextView tv_connect_state;

    @BindView(R.id.ll_connect_device)
    LinearLayout ll_connect_device;

    @BindView(R.id.et_target_number)
    EditText et_target_number;

    @BindView(R.id.tv_electricity_quantity)
    TextView tv_electricity_quantity;


    private String tag=CountingTrainingActivity.class.getSimpleName();
    private String token,userId;
    /**
     * 0x0064 is 100 in decimal.
     */
    private Integer requestCode=0x0064;
    private Dialog disconnectDialog;
    private Dialog connectionBrokenDialog;
    private BluetoothDevice connectedDevice;
    private BleManager bleManager;
    private CommandSender bleCommander;

    private int ropeSettingPower;
    private boolean deviceConnected;
    private int retryCount = 0;
    private String lastOrder;
    private byte[] orderBytes = null;
    private boolean sendStopped = false;
    private Integer targetNumber;

    @Override
    protected View getContentView() {
        View view=View.inflate(this, R.layout.activity_counting_training,null);
        setContentView(view);
        initViews();
        return view;
    }

    @Override
    protected void applyStatusBar() {
        super.applyStatusBar();
        setLightStatusBar(false);
    }

    private void initViews() {
        tv_title.setText(AppUtils.getString(R.string.counting_training));

        iv_right_icon.setVisibility(View.VISIBLE);
        iv_right_icon.setImageResource(R.mipmap.icon_setting);

        DialogUtils.createLoadingDialog(this, true);
        token = PrefsUtils.getString(this, "token");
        userId = StringUtils.getUidFromToken(token);
        new Gson();
        MutiApplication.getInstance().getDaoSession();
        PrefsUtils.getString(this,"phone");

        bleManager = BleManager.getInstance(this);
        bleCommander = new CommandSender(bleManager);

        //跳绳功率设置，默认100时显示电量
        ropeSettingPower = PrefsUtils.getInt(this, "RopeSettingPower" + userId, 100);
        if (ropeSettingPower == 100){
            tv_electricity_quantity.setVisibility(View.VISIBLE);
        }else{
            tv_electricity_quantity.setVisibility(View.GONE);
        }

        ShadowHelper.setShadow(ll_connect_device, AppUtils.getColor(R.color.text_color_light_blue),
                AppUtils.dp2px(6), AppUtils.getColor(R.color.background_shadow_color), AppUtils.dp2px
                        (6), 0, 0);

        getIntent();
    }

    private MessageHandler messageHandler = new MessageHandler(this) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Codes: 10 logs a battery payload, 11 follows a failed write, 12 stops retrying, 120
            // is the battery-reply timeout.
            switch (message.what) {
                case 10:
                    String obj =  message.obj.toString();
                    Logger.debug(tag + ",接收电量数据：" + obj);
                    break;

                // Posted by sendOrder's delayed check when the last write returned false.
                case 11:
                    bleManager.disconnect();
                    tv_connect_state.setText(AppUtils.getString(R.string.not_connect_rope_skipping));
                    tv_electricity_quantity.setText(AppUtils.getString(R.string.electricity_quantity));
                    break;
                // Resets the retry state so a later retry sequence starts again from zero.
                case 12:
                    retryCount = 0;
                    sendStopped = false;
                    messageHandler.removeCallbacks(retryRunnable);
                    break;
                // Set up by requestBatteryLevel 2000 ms earlier. A battery reply in that
                // window sets deviceConnected, and then nothing happens here. Without a break this
                // case runs into default, which only breaks.
                case 120://若两秒后仍未收到电量数据，则断开链接。
                    if (!deviceConnected){
                        bleManager.disconnect();
                        tv_connect_state.setText(AppUtils.getString(R.string.not_connect_rope_skipping));
                        tv_electricity_quantity.setText(AppUtils.getString(R.string.electricity_quantity));
                    }
                default:
                    break;
            }
        }
    };

    /**
     * Resends lastOrder every 3000 ms. Runs with retryCount 0, 1 and 2 resend, so at most three
     * resends; the next run posts 12 instead. Nothing runs while sendStopped is true.
     */
    Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (sendStopped)
                return;
            if (retryCount > 2) {
                messageHandler.sendEmptyMessage(12);
            } else {
                retryCount += 1;
                sendOrder(lastOrder, "");
                messageHandler.postDelayed(retryRunnable, 3000);
            }
        }
    };

    //将指令按40个字符分段发送
    private void sendOrder(String order, String userId) {
        // An empty order is ignored and lastOrder keeps its old value.
        if (order.length() <= 0) {
            return;
        }
        // userId is only logged; an empty string skips the log.
        if (!userId.equals(""))
            Log.d("--->", userId);
        lastOrder = order;
        // A one-element array, so the delayed Runnable below can read the write result written
        // after it was created.
        final boolean[] flag = new boolean[1];
        if (order.length() <= 40) {
            orderBytes = HexUtils.hexToBytes(lastOrder);
            BleManager.writeCharacteristic.setValue(orderBytes);
            flag[0] = bleManager.write(BleManager.writeCharacteristic);
        } else {
            // Example: 90 characters gives writes for 0–40, 40–80 and 80–90. The chunks are
            // written back to back, and flag ends up holding only the last write's result.
            for (int i = 0; i < order.length(); i += 40) {
                String[] shortOrder = {""};
                if (order.length() - i >= 40) {
                    shortOrder[0] = order.substring(i, i + 40);
                } else {
                    shortOrder[0] = order.substring(i, order.length());
                }
                Log.e("--->", "shortOrder[0]2：" + shortOrder[0]);
                orderBytes = HexUtils.hexToBytes(shortOrder[0]);
                BleManager.writeCharacteristic.setValue(orderBytes);
                flag[0] = bleManager.write(BleManager.writeCharacteristic);
            }
        }


        // Waits 15 ms per started 40-character chunk, e.g. 90 characters gives (2 + 1) * 15 = 45
        // ms and 40 characters gives 30 ms. Only a false last write posts 11, which disconnects.
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!flag[0]) {
                    messageHandler.sendEmptyMessage(11);
                }
                Log.e("--->", "是否发送成功：" + flag[0]);
            }
        }, (order.length() / 40 + 1) * 15);

    }

    @OnClick({R.id.ll_back,R.id.tv_submit,R.id.iv_right_icon,R.id.ll_connect_device})
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;

            case R.id.iv_right_icon://跳转至跳绳设置
                // Disabled so a second tap cannot open settings twice; onResume enables it again.
                // The same applies to ll_connect_device and tv_submit below.
                iv_right_icon.setEnabled(false);
                Intent settingIntent=new Intent(CountingTrainingActivity.this, RopeSkippingSettingActivity.class);
                AppUtils.startActivityForResult(settingIntent,requestCode);
                break;

            case R.id.ll_connect_device://已连接则询问断开，否则去连接设备
                if (bleManager.isConnected()) {
                    disconnectDialog = DialogUtils.createActiveDisconnectDialog(CountingTrainingActivity.this, this);
                }else{
                    ll_connect_device.setEnabled(false);
                    Intent intent = new Intent(CountingTrainingActivity.this, ConnectRopeSkippingActivity.class);
                    // Brings an existing ConnectRopeSkippingActivity to the front instead of
                    // stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
                break;

            case R.id.tv_submit://提交
                if (!bleManager.isConnected()) {
                    AppUtils.showToast(CountingTrainingActivity.this,AppUtils.getString(R.string.connect_bluetooth));
                    return;
                }

                String targetNumberStr = et_target_number.getText().toString();
                if (TextUtils.isEmpty(targetNumberStr)){
                    AppUtils.showToast(CountingTrainingActivity.this,AppUtils.getString(R.string.input_target_quantity));
                    return;
                }
                // Accepted targets are 11 to 9999 inclusive; 10 and below are rejected.
                targetNumber=Integer.valueOf(targetNumberStr);
                if (targetNumber>10 && targetNumber<=9999){
                    tv_submit.setEnabled(false);
                    Intent intent=new Intent(CountingTrainingActivity.this,CountDownActivity.class);
                    intent.putExtra("targetNumber",targetNumber);
                    intent.putExtra("tranType",1);
                    // connectedDevice is assigned in showConnectedDevice and whenever a battery reply
                    // arrives.
                    intent.putExtra("mac_address",connectedDevice.getAddress());
                    AppUtils.startActivitySafely(intent);
                    hideSoftKeyboard();

                }else{
                    AppUtils.showToast(CountingTrainingActivity.this,AppUtils.getString(R.string.input_appropriate_target_quantity));
                    return;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Handles the buttons of the dialogs that were created with this activity as their listener.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            // disconnectDialog exists only after a tap on ll_connect_device while connected.
            case R.id.tv_disconnect_yes://确定断开
                disconnectDialog.dismiss();
                bleManager.disconnect();
                tv_connect_state.setText(AppUtils.getString(R.string.not_connect_rope_skipping));
                tv_electricity_quantity.setText(AppUtils.getString(R.string.electricity_quantity));
                break;

            case R.id.tv_disconnect_no://取消断开
                disconnectDialog.dismiss();
                break;

            case R.id.tv_connection_broken_close:
                connectionBrokenDialog.dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg event) {
        switch (event.getCode()) {
            case "ble_data"://接受跳绳板返回的消息
                String rawData = event.getMsg();

                // A battery reply starts with the 6-character prefix "5A05F8" and needs at least 8
                // characters, because substring(6, 8) takes the two characters that follow.
                if (!TextUtils.isEmpty(rawData) && rawData.startsWith("5A05F8")) {
                    String elec = rawData.substring(6, 8);
                    Logger.debug(tag + "elec:" + elec);
                    if (!TextUtils.isEmpty(elec)) {
                        // Setting this stops a pending code 120 from disconnecting. The percentage
                        // is stored under address + "ble_elec" so showConnectedDevice can show it again
                        // later.
                        deviceConnected=true;
                        long l = StringUtils.parseHexToLong(elec);
                        tv_electricity_quantity.setText(l + "%");
                        connectedDevice = bleManager.getConnectedDevice();
                        PrefsUtils.putLong(CountingTrainingActivity.this,connectedDevice.getAddress() + "ble_elec", l);
                    }
                }

                break;

            case "ble_disconnect"://蓝牙断开
                bleManager.disconnect();
                tv_connect_state.setText(AppUtils.getString(R.string.not_connect_rope_skipping));
                tv_electricity_quantity.setText(AppUtils.getString(R.string.electricity_quantity));
                // Avoids stacking a second broken-connection dialog while one is still showing.
                if (null == connectionBrokenDialog || !connectionBrokenDialog.isShowing())
                    connectionBrokenDialog = DialogUtils.createConnectionBrokenDialog(CountingTrainingActivity.this, this, AppUtils.getString(R.string.rope_skipping_out));
                break;

            case "ble_get_elec":
                requestBatteryLevel();
                break;
            default:
                break;
        }
    }

    /**
     * 显示已连接设备的名称和电量
     */
    private void showConnectedDevice(){
        // If the device reports no name, the name stored under address + "ble_name" is used. If
        // both are empty, the state label is left unchanged. The battery shows 0% when none is
        // stored.
        if (bleManager.isConnected()) {
            connectedDevice = bleManager.getConnectedDevice();
            if (null != connectedDevice) {
                String name = connectedDevice.getName();
                if (TextUtils.isEmpty(name)) {
                    name = PrefsUtils.getString(this, connectedDevice.getAddress() + "ble_name");
                }
                if(!TextUtils.isEmpty(name)){
                    tv_connect_state.setText(AppUtils.getString(R.string.has_connect_device)+name);
                }
                long elec = PrefsUtils.getLong(CountingTrainingActivity.this, connectedDevice.getAddress() + "ble_elec",0L);
                tv_electricity_quantity.setText(elec + "%");
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the entries that were disabled before another screen was opened.
        tv_submit.setEnabled(true);
        iv_right_icon.setEnabled(true);
        ll_connect_device.setEnabled(true);
        ropeSettingPower = PrefsUtils.getInt(this, "RopeSettingPower" + userId, 100);
        tv_electricity_quantity.setVisibility(ropeSettingPower == 100 ? View.VISIBLE : View.GONE);

        showConnectedDevice();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestBatteryLevel() {
        // Asks for the battery level, clears deviceConnected, and schedules the 2-second timeout
        // (120). Does nothing when not connected.
        if (bleManager.isConnected()) {
            bleCommander.queryBattery();
            deviceConnected=false;
            messageHandler.removeMessages(120);
            messageHandler.sendEmptyMessageDelayed(120,2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops queued timeouts, retries and write checks so none of them runs after destroy.
        messageHandler.removeCallbacksAndMessages(null);
    }
}
