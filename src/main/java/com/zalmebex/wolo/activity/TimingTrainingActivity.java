/*
 * Drives the timed-training screen, where the user picks a target time, sees the connected jump
 * rope and its battery level, and starts the countdown screen. getContentView runs initView once
 * to load stored settings, the BLE manager and the minute and second picker, and onResume
 * re-enables the buttons and refreshes the device line. Connection liveness is checked through
 * EventBus events: a battery query arms a two-second timeout on the shared handler, and a battery
 * reply sets deviceConnected so that the timeout does nothing. The handler, deviceConnected and
 * the retry fields are state shared between the event, click and delayed-message paths.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.zalmebex.wolo.widget.picker.OptionPicker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//计时训练
public class TimingTrainingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_target_time)
    TextView tv_target_time;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.iv_right_icon)
    ImageView iv_right_icon;
    @BindView(R.id.ll_connect_device)
    LinearLayout ll_connect_device;
    @BindView(R.id.tv_connect_state)
    TextView tv_connect_state;
    @BindView(R.id.tv_electricity_quantity)
    TextView tv_electricity_quantity;

    /**
     * Hold the chosen target as two-digit strings, which are passed unchanged to
     * CountDownActivity; they start as "03" and "00".
     */
    private String targetMinute;
    private String targetSecond;
    private List<String> minuteOptions;
    private List<String> secondOptions;
    private OptionPicker picker;
    private OptionPicker.OptionPickerBuilder pickerBuilder;
    private Integer requestCode = 100;
    private String token;
    private String ropeSettingId;           //由Token生成的唯一码
    /**
     * Stored setting read for each user; only the value 100, which is also the default, shows the
     * battery label.
     */
    private int electricityPower;
    private Dialog loadingDialog;
    private BleManager bleManager;
    private BluetoothDevice bluetoothDevice;
    private CommandSender commandSender;
    private String TAG = TimingTrainingActivity.class.getSimpleName();
    /**
     * Cleared when a battery query is sent and set when a battery reply arrives; message 120 reads
     * it to decide whether to disconnect.
     */
    private boolean deviceConnected;
    private Dialog disconnectDialog;        //断开连接时出现的对话框
    /**
     * Kept so that a new connection-lost dialog is created only when the previous one is missing
     * or no longer showing.
     */
    private Dialog connectionBrokenDialog;

    /**
     * 初始化目标时间选择器
     */
    private void initTimePicker() {
        pickerBuilder.setLabels(AppUtils.getString(R.string.minute), AppUtils.getString(R.string.second));
        pickerBuilder.setOptions(minuteOptions, secondOptions);
        // Preselects index 2 of the minute list, which holds "03" because the list starts at "01",
        // matching the initial targetMinute.
        pickerBuilder.setSelectedOptions(2, 0);
        pickerBuilder.setTitle(AppUtils.getString(R.string.target_time));
        pickerBuilder.setOnOptionSelectListener(new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelected(List<String> optionTexts) {
                // 选择确定后的回调
                // 绑定的界面上显示选中的文字
                targetMinute = optionTexts.get(0);
                // Relies on the picker returning the minute text first and the second text second,
                // in the same order as the labels.
                targetSecond = optionTexts.get(1);
                tv_target_time.setText(targetMinute + ":" + targetSecond);
            }
        });
        // The picker is built once here; later clicks on the target time only show it.
        picker = pickerBuilder.build();
    }

    /**
     * 查询跳绳电量，2秒内未收到电量数据则视为断开
     */
    private void checkElectricity() {
        // Nothing is sent or scheduled when the manager reports no connection.
        if (bleManager.isConnected()) {
            commandSender.queryBattery();
            // The flag is cleared before the timeout is armed so that only a reply to this query
            // counts. Any pending 120 is removed first, so repeated queries restart the two-second
            // window instead of stacking timeouts.
            deviceConnected = false;
            handler.removeMessages(120);
            handler.sendEmptyMessageDelayed(120, 2000L);
        }
    }

    /**
     * Dispatches delayed work: 120 is the battery-reply timeout, 10 dismisses the loading dialog
     * and logs msg.obj, 11 disconnects after a failed write, and 12 ends retrying.
     */
    private BaseActivity.MessageHandler handler = new BaseActivity.MessageHandler(TimingTrainingActivity.this) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 120:
                    if (!deviceConnected) {
                        bleManager.disconnect();
                        tv_connect_state.setText(AppUtils.getString(R.string.not_connect_rope_skipping));
                        tv_electricity_quantity.setText(AppUtils.getString(R.string.electricity_quantity));
                    }
                    break;
                case 10:
                    loadingDialog.dismiss();
                    // msg.obj must be non-null here, because toString is called on it directly.
                    String data = msg.obj.toString();
                    Logger.error(TAG + ",接收的数据：" + data);
                    break;
                case 11:
                    bleManager.disconnect();
                    break;
                case 12:
                    // Resets the retry state and cancels any queued retry, so a later send starts
                    // with a fresh count.
                    retryCount = 0;
                    orderAcked = false;
                    handler.removeCallbacks(retryRunnable);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }

    };

    private void initView() {
        tv_title.setText(AppUtils.getString(R.string.timing_training));

        iv_right_icon.setVisibility(View.VISIBLE);
        iv_right_icon.setImageResource(R.mipmap.icon_setting);

        //获取当前Token
        token = PrefsUtils.getString(this, "token");
        //加载框
        loadingDialog = DialogUtils.createLoadingDialog(this, true);
        //Token生成唯一码
        ropeSettingId = StringUtils.getUidFromToken(token);
        //根据唯一码读取保存在本地的设置
        electricityPower = PrefsUtils.getInt(TimingTrainingActivity.this, "RopeSettingPower" + ropeSettingId, 100);
        // The same visibility rule is applied again in onResume each time the screen returns to
        // the front.
        if (electricityPower == 100) {
            tv_electricity_quantity.setVisibility(View.VISIBLE);
        } else {
            tv_electricity_quantity.setVisibility(View.GONE);
        }

        bleManager = BleManager.getInstance(this);
        commandSender = new CommandSender(bleManager);

        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_target_time);

        ShadowHelper.setShadow(ll_connect_device, AppUtils.getColor(R.color.text_color_light_blue), AppUtils.dp2px(6), AppUtils.getColor(R.color.background_shadow_color), AppUtils.dp2px(6), 0, 0);

        getIntent();
        pickerBuilder = new OptionPicker.OptionPickerBuilder(TimingTrainingActivity.this);

        //初始化分钟选项
        minuteOptions = new ArrayList<>();
        // Minute options run from "01" to "59" with no zero entry, so index i holds minute i+1;
        // second options run from "00" to "59".
        for (int i = 1; i < 60; i++) {
            String data = String.valueOf(i);
            if (i < 10) {
                data = "0" + data;
            }
            minuteOptions.add(data);
        }

        //初始化秒钟选项
        secondOptions = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            String data = String.valueOf(i);
            if (i < 10) {
                data = "0" + data;
            }
            secondOptions.add(data);
        }
        // These defaults are used if the user never picks a time, and they match the picker's
        // preselection of minute index 2 and second index 0.
        targetMinute = "03";
        targetSecond = "00";

        initTimePicker();
    }

    //显示当前已连接的设备及其电量
    private void showConnectedDevice() {
        // The views are left untouched when there is no connection or no device is returned.
        if (bleManager.isConnected()) {
            bluetoothDevice = bleManager.getConnectedDevice();
            if (bluetoothDevice != null) {
                //1 - 将蓝牙连接状态设置到界面中
                String deviceName = bluetoothDevice.getName();
                // Falls back to the name stored under the device address plus "ble_name" when the
                // device reports none; if both are empty, the state text keeps its previous value.
                if (TextUtils.isEmpty(deviceName)) {
                    deviceName = PrefsUtils.getString(TimingTrainingActivity.this, bluetoothDevice.getAddress() + "ble_name");
                }
                if (!TextUtils.isEmpty(deviceName)) {
                    tv_connect_state.setText(AppUtils.getString(R.string.has_connect_device) + deviceName);
                }

                // Shows the last battery level the ble_data handler saved for this address, or 0%
                // if none was saved.
                long electricity_quantity = PrefsUtils.getLong(TimingTrainingActivity.this, bluetoothDevice.getAddress() + "ble_elec", 0L);
                tv_electricity_quantity.setText(electricity_quantity + "%");
            }
        }
    }

    @Override
    protected void applyStatusBar() {
        super.applyStatusBar();
        setLightStatusBar(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Handles the buttons inside the disconnect and connection-lost dialogs, because the
        // activity passes itself as their click listener when it creates them.
        switch (v.getId()) {
            case R.id.tv_disconnect_yes:
                disconnectDialog.dismiss();
                // After the user confirms, both labels are reset to their not-connected text.
                bleManager.disconnect();
                tv_connect_state.setText(AppUtils.getString(R.string.not_connect_rope_skipping));
                tv_electricity_quantity.setText(AppUtils.getString(R.string.electricity_quantity));
                break;
            case R.id.tv_disconnect_no:
                disconnectDialog.dismiss();
                break;
            case R.id.tv_connection_broken_close:
                connectionBrokenDialog.dismiss();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.ll_back, R.id.tv_target_time, R.id.tv_submit, R.id.iv_right_icon, R.id.ll_connect_device})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_target_time:
                picker.show();
                break;
            case R.id.tv_submit:
                // Without a connection, a toast is shown and the button stays enabled.
                if (!bleManager.isConnected()) {
                    AppUtils.showToast(TimingTrainingActivity.this, AppUtils.getString(R.string.connect_bluetooth));
                    return;
                }
                //设置按钮不可用，避免重复点击
                tv_submit.setEnabled(false);
                // The button was disabled just before this and is re-enabled only in onResume, so
                // a second tap cannot start another countdown screen. bluetoothDevice must already
                // have been set by showConnectedDevice or by a battery reply.
                Intent intent = new Intent(TimingTrainingActivity.this, CountDownActivity.class);
                intent.putExtra("targetMinute", targetMinute);
                intent.putExtra("targetSecond", targetSecond);
                intent.putExtra("tranType", 2);
                intent.putExtra("mac_address", bluetoothDevice.getAddress());
                AppUtils.startActivitySafely(intent);
                addToStack();
                break;
            case R.id.iv_right_icon:
                iv_right_icon.setEnabled(false);
                Intent settingsIntent = new Intent(TimingTrainingActivity.this, RopeSkippingSettingActivity.class);
                AppUtils.startActivityForResult(settingsIntent, requestCode.intValue());
                break;
            case R.id.ll_connect_device:
                // When connected, a tap asks the user to confirm a disconnect; otherwise it opens
                // the connect screen.
                if (bleManager.isConnected()) {
                    //创建主动断开连接的Dialog
                    disconnectDialog = DialogUtils.createActiveDisconnectDialog(TimingTrainingActivity.this, this);
                } else {
                    ll_connect_device.setEnabled(false);
                    Intent connectIntent = new Intent(TimingTrainingActivity.this, ConnectRopeSkippingActivity.class);
                    // REORDER_TO_FRONT brings an existing connect-screen instance forward instead
                    // of starting another one.
                    connectIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(connectIntent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and runnable, so neither the battery timeout
        // nor a queued retry can act on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * EventBus delivers these events on the main thread, so the view updates below run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(EventMsg eventMsg) {
        String action = eventMsg.getCode();
        switch (action) {
            case "ble_disconnect":
                bleManager.disconnect();
                tv_connect_state.setText(AppUtils.getString(R.string.not_connect_rope_skipping));
                tv_electricity_quantity.setText(AppUtils.getString(R.string.electricity_quantity));
                // Skips creating another connection-lost dialog while one is already showing.
                if (connectionBrokenDialog == null || !connectionBrokenDialog.isShowing()) {
                    connectionBrokenDialog = DialogUtils.createConnectionBrokenDialog(this, this, AppUtils.getString(R.string.rope_skipping_out));
                }
                break;
            case "ble_data":
                String rawData = eventMsg.getMsg();
                if (!TextUtils.isEmpty(rawData)) {
                    // The two hex characters after the six-character prefix hold the battery
                    // level. For example, "5A05F864" yields "64", which parseHexToLong turns into the
                    // percentage.
                    if (rawData.startsWith("5A05F8")) {
                        // rawData must be at least eight characters long; a shorter string with
                        // this prefix makes substring throw.
                        String elect = rawData.substring(6, 8);
                        Logger.error(TAG + "elec:" + elect);
                        if (!TextUtils.isEmpty(elect)) {
                            // Marks the link as alive, so the pending 120 timeout from
                            // checkElectricity will not disconnect.
                            deviceConnected = true;
                            long electricity_quantity = StringUtils.parseHexToLong(elect);
                            tv_electricity_quantity.setText(electricity_quantity + "%");

                            bluetoothDevice = bleManager.getConnectedDevice();
                            // Saves the level under the device address plus "ble_elec", the key
                            // that showConnectedDevice reads on resume.
                            PrefsUtils.putLong(TimingTrainingActivity.this, bluetoothDevice.getAddress() + "ble_elec", electricity_quantity);
                        }
                    }
                }
                break;
            case "ble_get_elec":
                checkElectricity();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        tv_submit.setEnabled(true);
        iv_right_icon.setEnabled(true);
        ll_connect_device.setEnabled(true);
        // Re-read on every resume so that a changed stored setting takes effect when the user
        // returns.
        electricityPower = PrefsUtils.getInt(TimingTrainingActivity.this, "RopeSettingPower" + ropeSettingId, 100);
        tv_electricity_quantity.setVisibility(electricityPower == 100 ? View.VISIBLE : View.GONE);

        showConnectedDevice();

    }

    @Override
    protected View getContentView() {
        View view = View.inflate(this, R.layout.activity_timing_training, null);
        setContentView(view);
        //初始化组件
        initView();
        return view;
    }

    /**
     * Counts automatic resends of the current order; retryRunnable gives up once the count exceeds
     * 2.
     */
    private int retryCount = 0;
    /**
     * 蓝牙模块单次最多传输20个字节，超过时需要分段发送
     */
    private byte[] sendBytes = null;
    /**
     * The last order handed to sendOrder, which retryRunnable sends again.
     */
    private String lastOrder;
    private boolean orderAcked = false; // App发出指令后硬件是否有回复

    /**
     * Sends a hex-string order over the write characteristic at two hex characters per byte, so 40
     * characters fill one 20-byte write; an empty order does nothing.
     */
    private void sendOrder(String order, String tip) {
        if (order.length() > 0) {
            // tip must not be null; an empty tip skips the log.
            if (!tip.equals("")) {
                Log.d("--->", tip);
            }
            lastOrder = order;

            // A one-element array lets the delayed runnable read the write result; after a split
            // send, it holds only the result of the final chunk.
            final boolean[] sent = new boolean[1];
            if (order.length() <= 40) {
                sendBytes = HexUtils.hexToBytes(lastOrder);
                BleManager.writeCharacteristic.setValue(sendBytes);
                sent[0] = bleManager.write(BleManager.writeCharacteristic);
            } else {
                // Worked split: a 100-character order is sent as substrings 0–40, 40–80 and
                // 80–100, which are writes of 20, 20 and 10 bytes.
                for (int i = 0; i < order.length(); i = i + 40) {

                    String[] shortOrder = {""};
                    if (order.length() - i >= 40) {
                        shortOrder[0] = order.substring(i, i + 40);
                    } else {
                        shortOrder[0] = order.substring(i, order.length());
                    }

                    Log.e("--->", "shortOrder[0]2：" + shortOrder[0]);

                    sendBytes = HexUtils.hexToBytes(shortOrder[0]);
                    BleManager.writeCharacteristic.setValue(sendBytes);
                    sent[0] = bleManager.write(BleManager.writeCharacteristic);
                }
            }

            // The check waits 15 ms per chunk slot, so a 100-character order gives (100/40 + 1) ×
            // 15 = 45 ms. On a failed write, it dismisses the loading dialog and posts message 11
            // to disconnect.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!sent[0]) {
                        loadingDialog.dismiss();
                        handler.sendEmptyMessage(11);
                    }
                    Log.e("--->", "是否发送成功：" + sent[0]);
                }
            }, (order.length() / 40 + 1) * 15);
        }
    }

    /**
     * Resends lastOrder every three seconds while orderAcked is false. Starting from retryCount 0,
     * it resends three times, and on the next run, with retryCount at 3, it posts message 12 to
     * stop.
     */
    Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // 蓝牙没有反馈自动重发
            if (!orderAcked) {
                if (retryCount > 2) {// 蓝牙重发失败
                    handler.sendEmptyMessage(12);
                } else { // 自动重发
                    retryCount++;
                    sendOrder(lastOrder, "");
                    handler.postDelayed(retryRunnable, 3000L);
                }
            }
        }
    };
}
