/*
 * Scans for Bluetooth LE devices whose name contains "XFZN", lists each one once, and connects to
 * the device the user taps. EventBus events on the main thread drive the rest: after a connection
 * it sends the system time, then a battery query, then a jump-history query. Each reply frame
 * moves the sequence to the next step. bleState records which query is waiting, so a reply with
 * the E0 status retries the right one, and the handler's delayed messages resend time or battery
 * after 3 s until an answer arrives. The history frame is parsed into a training record, which
 * either opens a dialog offering the matching report screen or closes the activity.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.adapter.BleAdapter;
import com.zalmebex.wolo.ble.BleDataDispatcher;
import com.zalmebex.wolo.ble.EventMsg;
import com.zalmebex.wolo.ble.BleManager;
import com.zalmebex.wolo.ble.BleScanCallback;
import com.zalmebex.wolo.ble.BluetoothService;
import com.zalmebex.wolo.ble.CommandSender;
import com.zalmebex.wolo.http.RopeTrainingManager;
import com.zalmebex.wolo.model.ParsedAd;
import com.zalmebex.wolo.model.RopeTrainingProgramModel;
import com.zalmebex.wolo.util.AdvertisementParser;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.Logger;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.widget.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectRopeSkippingActivity extends BaseActivity implements View.OnClickListener {

    private String tag = ConnectRopeSkippingActivity.class.getSimpleName();

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;//标题
    @BindView(R.id.rv_ble)
    RecyclerView rv_ble;

    /**
     * Backs the adapter rows; the tap handler reads by position and the scan callback appends, so
     * both must use the list given to the adapter.
     */
    private List<BluetoothDevice> devices;
    private BleAdapter bleAdapter;
    /**
     * Set when a row is tapped, then read again from bleManager whenever a battery or history
     * frame arrives, because its address keys the stored values.
     */
    private BluetoothDevice connectedDevice;

    private Dialog connectFailDialog;//连接失败的Dialog

    /**
     * Stays 0.0 when no weight is stored for this user; it is passed into the training-data parse.
     */
    private double weight;//本地保存的体重

    private Dialog goDialog;//是否去填写跳绳训练报告
    private RopeTrainingProgramModel ropeTrainingProgramModel;

    private BleManager bleManager;//蓝牙管理对象
    private BleDataDispatcher dataDispatcher;
    private CommandSender cmdSender;//蓝牙指令发送对象

    private boolean isConnectSuccess;//判断是否连接成功
    /**
     * what and batteryWhat must differ so each delayed retry can be told apart, and both are removed in
     * onDestroy.
     */
    private int what = 14;//延时任务1指定what
    private int batteryWhat = 15;//延时任务2指定what

    /**
     * 当前的蓝牙状态 0：连接蓝牙状态 1：电量 2：历史数据
     */
    private int bleState = 0;

    private Dialog loadingDialog;

    /**
     * Delayed messages act as reply timeouts: a what message resends the time until
     * isConnectSuccess is set, and a batteryWhat message resends the battery query until
     * isBetteryReceived is set.
     */
    private MessageHandler handler = new MessageHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == what) {
                if (!isConnectSuccess) {
                    syncSystemTime();
                }
            } else if (msg.what == batteryWhat) {
                if (!isBetteryReceived) {
                    queryBattery();
                }
            }
        }
    };

    private String token;
    private String userId;
    private String historyData;
    private Dialog bettaryLowDialog;

    //电量
    private boolean isBetteryReceived;

    /**
     * Sends the battery query and rearms the batteryWhat timeout. This repeats every 3 s until a battery
     * frame sets isBetteryReceived. Nothing is sent while disconnected.
     */
    private void queryBattery() {
        if (bleManager.isConnected()) {
            bleState = 1;
            cmdSender.queryBattery();
            handler.sendEmptyMessageDelayed(batteryWhat, 3000);
        }
    }

    /**
     * Unlike time and battery, this has no timeout; it is sent again only when an E0 status
     * arrives while bleState is 2.
     */
    private void queryJumpHistory() {
        if (bleManager.isConnected()) {
            bleState = 2;
            cmdSender.queryJumpHistory();
        }
    }

    /**
     * Chooses the report screen by training type: 251 opens the counting report with the target
     * count, 250 opens the timing report with the target time, and any other value opens the free
     * report. Count, calories, bpm, completion time and report text are added in every case.
     * Nothing happens if no record has been parsed yet.
     */
    private void openReportActivity() {
        if (ropeTrainingProgramModel != null) {
            Intent intent = null;
            if (ropeTrainingProgramModel.getTrainingType() == 251) {
                intent = new Intent(MutiApplication.getInstance(), CountingTrainingReportActivity.class);
                intent.putExtra("targetNumber", ropeTrainingProgramModel.getTargetNumberOfExercises().intValue());
                intent.putExtra("exerciseTime", ropeTrainingProgramModel.getExerciseTime());
            } else if (ropeTrainingProgramModel.getTrainingType() == 250) {
                intent = new Intent(MutiApplication.getInstance(), TimingTrainingReportActivity.class);
                intent.putExtra("targetTime", ropeTrainingProgramModel.getTargetExerciseTime());
                intent.putExtra("exerciseTime", ropeTrainingProgramModel.getExerciseTime());
            } else {
                intent = new Intent(MutiApplication.getInstance(), FreeTrainingReportActivity.class);
                intent.putExtra("exerciseTime", ropeTrainingProgramModel.getExerciseTime());
            }
            intent.putExtra("cuCount", ropeTrainingProgramModel.getNumberOfExercises());
            intent.putExtra("kcal", (double) ropeTrainingProgramModel.getCalorie());
            intent.putExtra("bpm", ropeTrainingProgramModel.getBpm());
            intent.putExtra("completeTime", ropeTrainingProgramModel.getCreateDate());
            intent.putExtra("report", ropeTrainingProgramModel.getReport());
            AppUtils.startActivitySafely(intent);
        }
    }

    /**
     * Reads the token, user id and stored weight, starts BluetoothService, sets up the Bluetooth
     * singletons and the device list, and then starts scanning at once.
     */
    private void initViews() {
        tv_title.setText(AppUtils.getString(R.string.connecting_devices));
        token = PrefsUtils.getString(this, "token");
        userId = StringUtils.getUidFromToken(token);
        String weightStr = PrefsUtils.getString(this, "WeightKey" + userId);
        if (!TextUtils.isEmpty(weightStr)) {
            weight = Double.valueOf(weightStr);
        }
        startService(new Intent(this, BluetoothService.class));
        loadingDialog = DialogUtils.createLoadingDialog(this, false);
        //获取BleManager的单例模式
        bleManager = BleManager.getInstance(this);
        //获取BleDataDispatcher的单例模式
        dataDispatcher = BleDataDispatcher.getInstance();
        cmdSender = new CommandSender(bleManager);
        devices = new ArrayList<>();
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        rv_ble.setLayoutManager(layoutManager);
        // This second list, not the one from the line above it, is the instance given to the
        // adapter and later mutated.
        devices = new ArrayList<>();
        bleAdapter = new BleAdapter(R.layout.ble_item, devices);
        rv_ble.setAdapter(bleAdapter);
        // The outcome of connect arrives later as a bleConnectionFinish event, which closes the
        // loading dialog shown here.
        bleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                loadingDialog.show();
                connectedDevice = devices.get(position);
                bleManager.connect(connectedDevice);
                bleAdapter.setSelectedPosition(position);
                bleAdapter.notifyDataSetChanged();
            }
        });
        startScan();
    }

    private void startScan() {
        bleManager.startScan(new BleScanCallback() {
            @Override
            public void onDeviceFound(BluetoothDevice device, byte[] scanRecord, int rssi) {
                handleScanResult(device, scanRecord);
            }
        }, false);
    }


    /**
     * Sets bleState to 0 so an E0 reply retries the time sync, and arms a 3 s what timeout. When
     * not connected it only shows a toast and arms no retry.
     */
    private void syncSystemTime() {
        if (bleManager.isConnected()) {
            bleState = 0;
            cmdSender.setSystemTime(System.currentTimeMillis());
            handler.sendEmptyMessageDelayed(what, 3000);
        } else {
            AppUtils.showToast(this, AppUtils.getString(R.string.connect_bluetooth));
        }
    }

    /**
     * Receives clicks from the dialogs built with this activity as listener. Fill now opens the
     * report before addToStack; fill later just closes the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_go_now://去填写
                goDialog.dismiss();
                openReportActivity();
                addToStack();
                break;
            case R.id.tv_battery_low_ensure://低电量提醒确定
                bettaryLowDialog.dismiss();
                break;
            case R.id.tv_connect_false_cancel://连接蓝牙失败取消
                connectFailDialog.dismiss();
                break;
            case R.id.tv_connect_false_ensure://连接蓝牙失败确定
                connectFailDialog.dismiss();
                break;
            case R.id.tv_go_later://稍后填写
                goDialog.dismiss();
                finish();
                break;
        }
    }

    @OnClick({R.id.ll_back})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_back://返回
                finish();
                break;
        }
    }

    /**
     * Removes every pending what and batteryWhat message so no retry fires after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);//销毁所有的消息
    }

    /**
     * initViews runs right after setContentView, so scanning begins as soon as the content view is
     * built.
     */
    @Override
    protected View getContentView() {
        View contentView = View.inflate(this, R.layout.activity_connect_rope_skipping, null);
        setContentView(contentView);
        initViews();
        return contentView;
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg event) {
        String code = event.getCode();
        // 65535 matches no case below, so an unknown code goes to default; the hash only narrows
        // the choice and equals confirms it.
        char c = 65535;
        switch (code.hashCode()) {
            case 1720812684:
                if (code.equals("bleConnectionFinish")) {
                    c = 0;
                    break;
                }
            case -954774514:
                if (code.equals("ble_data")) {
                    c = 1;
                    break;
                }
            case 2143279616:
                if (code.equals("ble_disconnect")) {
                    c = 2;
                    break;
                }
        }
        switch (c) {
            case 0:
                // The loading dialog closes on success and on failure. On success the dispatcher
                // is attached before the first command; on failure the selection is reset to -1
                // and the failure dialog is shown.
                loadingDialog.dismiss();
                if (bleManager.isConnected()) {
                    bleManager.setDataDispatcher(dataDispatcher);
                    syncSystemTime();
                } else {
                    bleAdapter.setSelectedPosition(-1);
                    bleAdapter.notifyDataSetChanged();
                    AppUtils.showToast(this, AppUtils.getString(R.string.connect_false));
                    connectFailDialog = DialogUtils.createConnectFalseDialog(this, this);
                }
                break;
            case 1:
                loadingDialog.dismiss();
                String data = event.getMsg();
                Logger.error(tag + ",接收的数据：" + data);
                if (!TextUtils.isEmpty(data)) {
                    // Characters 6–7 follow the battery prefix; for example "5A05F832…" yields
                    // "32". The value is stored under the device address plus "ble_elec", further
                    // battery retries stop, and the history query follows.
                    if (data.startsWith("5A05F8")) {//电量
                        Logger.error(tag + ",接收的电量：" + data);
                        String elec = data.substring(6, 8);
                        Logger.error(tag + "elec:" + elec);
                        if (!TextUtils.isEmpty(elec)) {
                            long elecLong = StringUtils.parseHexToLong(elec);
                            connectedDevice = bleManager.getConnectedDevice();
                            PrefsUtils.putLong(this, connectedDevice.getAddress() + "ble_elec", elecLong);
                            isBetteryReceived = true;
                            queryJumpHistory();
                        }
                    } else if (data.startsWith("5A1100")) {//历史数据
                        Logger.error(tag + ",历史数据：" + data);
                        // Shorter frames are ignored. Characters 6 to 31 (26 characters) are
                        // passed with the address, weight and user id, and the returned isGo flag
                        // chooses between the report dialog and finishing.
                        if (data.length() >= 32) {
                            historyData = data.substring(6, 32);
                            connectedDevice = bleManager.getConnectedDevice();
                            HashMap<String, Object> params = RopeTrainingManager.getInstance(this).parseTrainingData(historyData, connectedDevice.getAddress(), weight, userId);
                            if ((boolean) params.get("isGo")) {
                                ropeTrainingProgramModel = (RopeTrainingProgramModel) params.get("ropeTrainingProgramModel");
                                goDialog = DialogUtils.createCombinedTrainingReportDialog(this, this);
                            } else {
                                finish();
                            }
                        }
                    } else if (data.startsWith("5A05F0")) {
                        String substring = data.substring(6, 8);
                        if (substring.equals("E0")) {
                            if (bleState == 0) {
                                handler.removeMessages(what);
                                handler.sendEmptyMessageDelayed(what, 2000);
                            } else if (bleState == 1) {
                                handler.removeMessages(batteryWhat);
                                handler.sendEmptyMessageDelayed(batteryWhat, 2000);
                            } else if (bleState == 2) {
                                queryJumpHistory();
                            }
                        } else if (substring.equals("F1")) {
                            isConnectSuccess = true;
                            queryBattery();
                        } else if (substring.equals("04")) {
                            finish();
                        }
                    }
                }
                break;
            case 2:
                // Both flags are reset so a later reconnection repeats the time sync and battery
                // query from the start.
                isConnectSuccess = false;
                isBetteryReceived = false;
                bleManager.close();
                break;
            default:
                break;
        }
    }

    /**
     * Falls back to the advertised local name when the device reports none. The name is cached
     * under its MAC address, and a device seen again during the scan is not added twice, since
     * rows are matched by address.
     */
    private void handleScanResult(BluetoothDevice device, byte[] scanRecord) {
        ParsedAd parsedAd = AdvertisementParser.parse(scanRecord);
        String name = device.getName();
        if (TextUtils.isEmpty(name)) {
            name = parsedAd.localName;
        }
        if (!TextUtils.isEmpty(name) && name.contains("XFZN")) {
            String mac = device.getAddress();
            if (!TextUtils.isEmpty(mac)) {
                PrefsUtils.putString(ConnectRopeSkippingActivity.this, mac + "ble_name", name);
            }
            boolean isAdd = true;
            for (BluetoothDevice tempDevice : devices) {
                if (tempDevice.getAddress().equals(device.getAddress())) {
                    isAdd = false;
                    break;
                }
            }
            if (isAdd) {//设备不重复
                devices.add(device);
                bleAdapter.notifyDataSetChanged();
            }
        }
    }
}
