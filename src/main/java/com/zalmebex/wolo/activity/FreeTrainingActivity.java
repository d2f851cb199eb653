/*
 * Setup screen for free jump-rope training. It shows the rope's connection state and battery
 * level, and it opens the rope settings, the device connection screen, and CountDownActivity with
 * tranType 3 and the connected device's address. Battery replies arrive as "ble_data" frames; they
 * are shown and cached per device address, and onResume reads the cache back. Buttons that launch
 * another screen are disabled on tap and enabled again in onResume. Disconnecting goes through a
 * confirmation dialog whose buttons are handled in onClick.
 */
package com.zalmebex.wolo.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.text.TextUtils;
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
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.DialogUtils;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.widget.ShadowHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自由跳绳：连接跳绳后进入倒计时，与计时、计数训练的设置界面相同，只是没有目标
 */
public class FreeTrainingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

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
     * Request code passed to AppUtils.startActivityForResult when the settings screen is opened.
     */
    private Integer requestCode = 0x0064;
    /**
     * Kept so onClick can dismiss the dialog from either of its buttons.
     */
    private Dialog disconnectDialog;
    private BleManager bleManager;
    /**
     * Sends the battery query when a "ble_get_elec" event arrives.
     */
    private CommandSender bleCommander;

    @Override
    protected View getContentView() {
        View view = View.inflate(this, R.layout.activity_free_training, null);
        setContentView(view);
        tv_title.setText(AppUtils.getString(R.string.free_training));
        iv_right_icon.setVisibility(View.VISIBLE);
        iv_right_icon.setImageResource(R.mipmap.icon_setting);

        String userId = StringUtils.getUidFromToken(PrefsUtils.getString(this, "token"));
        bleManager = BleManager.getInstance(this);
        bleCommander = new CommandSender(bleManager);
        //跳绳功率设置，默认100时显示电量
        int ropeSettingPower = PrefsUtils.getInt(this, "RopeSettingPower" + userId, 100);
        tv_electricity_quantity.setVisibility(ropeSettingPower == 100 ? View.VISIBLE : View.GONE);
        ShadowHelper.setShadow(ll_connect_device, AppUtils.getColor(R.color.text_color_light_blue),
                AppUtils.dp2px(6), AppUtils.getColor(R.color.background_shadow_color), AppUtils.dp2px(6), 0, 0);
        return view;
    }

    @OnClick({R.id.ll_back, R.id.tv_submit, R.id.iv_right_icon, R.id.ll_connect_device})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_right_icon://跳转至跳绳设置
                // Disabled against a double launch; onResume enables it again.
                iv_right_icon.setEnabled(false);
                AppUtils.startActivityForResult(new Intent(this, RopeSkippingSettingActivity.class), requestCode);
                break;
            case R.id.ll_connect_device://已连接则询问断开，否则去连接设备
                // When connected, tapping asks before disconnecting; this is passed as the
                // dialog's click listener.
                if (bleManager.isConnected()) {
                    disconnectDialog = DialogUtils.createActiveDisconnectDialog(this, this);
                } else {
                    ll_connect_device.setEnabled(false);
                    Intent intent = new Intent(this, ConnectRopeSkippingActivity.class);
                    // REORDER_TO_FRONT brings an existing connection screen forward instead of
                    // stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
                break;
            case R.id.tv_submit:
                // Starting requires a connected rope; without one, only a toast is shown.
                if (!bleManager.isConnected()) {
                    AppUtils.showToast(this, AppUtils.getString(R.string.connect_bluetooth));
                    return;
                }
                tv_submit.setEnabled(false);
                Intent intent = new Intent(this, CountDownActivity.class);
                intent.putExtra("tranType", 3);
                // The MAC address goes to the countdown screen so later screens know which device
                // the session uses.
                intent.putExtra("mac_address", bleManager.getConnectedDevice().getAddress());
                AppUtils.startActivitySafely(intent);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_disconnect_yes://确定断开
                // A confirmed disconnect closes the dialog, drops the connection and resets both
                // labels.
                disconnectDialog.dismiss();
                bleManager.disconnect();
                showDisconnected();
                break;
            case R.id.tv_disconnect_no://取消断开
                disconnectDialog.dismiss();
                break;
        }
    }

    private void showDisconnected() {
        tv_connect_state.setText(AppUtils.getString(R.string.not_connect_rope_skipping));
        // Resets the battery label to its default string, with no percentage.
        tv_electricity_quantity.setText(AppUtils.getString(R.string.electricity_quantity));
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg event) {
        switch (event.getCode()) {
            case "ble_data"://电量应答
                String rawData = event.getMsg();
                // The length check keeps substring(6, 8) in range for short frames with this
                // prefix.
                if (!TextUtils.isEmpty(rawData) && rawData.startsWith("5A05F8") && rawData.length() >= 8) {
                    long elec = StringUtils.parseHexToLong(rawData.substring(6, 8));
                    tv_electricity_quantity.setText(elec + "%");
                    // Cached under the device address plus "ble_elec", so onResume can show it
                    // without a new query.
                    PrefsUtils.putLong(this, bleManager.getConnectedDevice().getAddress() + "ble_elec", elec);
                }
                break;
            case "ble_disconnect":
                // The same reset is used as for a user-confirmed disconnect.
                bleManager.disconnect();
                showDisconnected();
                break;
            case "ble_get_elec":
                // The query is sent only while connected; its answer comes back as a "ble_data"
                // frame.
                if (bleManager.isConnected()) {
                    bleCommander.queryBattery();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enables the buttons again after returning from a screen they opened.
        tv_submit.setEnabled(true);
        iv_right_icon.setEnabled(true);
        ll_connect_device.setEnabled(true);
        //跳绳功率设置，默认100时显示电量
        String userId = StringUtils.getUidFromToken(PrefsUtils.getString(this, "token"));
        // Re-read because the settings screen opened from here can change the power value.
        int ropeSettingPower = PrefsUtils.getInt(this, "RopeSettingPower" + userId, 100);
        tv_electricity_quantity.setVisibility(ropeSettingPower == 100 ? View.VISIBLE : View.GONE);
        // 显示已连接设备的名称和电量
        if (bleManager.isConnected() && bleManager.getConnectedDevice() != null) {
            BluetoothDevice device = bleManager.getConnectedDevice();
            String name = device.getName();
            // When the system gives no device name, the name cached under address plus "ble_name"
            // is used; if both are empty, the state label is left unchanged.
            if (TextUtils.isEmpty(name)) {
                name = PrefsUtils.getString(this, device.getAddress() + "ble_name");
            }
            if (!TextUtils.isEmpty(name)) {
                tv_connect_state.setText(AppUtils.getString(R.string.has_connect_device) + name);
            }
            // Shows the cached battery level, or 0% if none was ever received for this address.
            tv_electricity_quantity.setText(PrefsUtils.getLong(this, device.getAddress() + "ble_elec", 0L) + "%");
        }
    }
}
