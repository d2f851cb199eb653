/*
 * Receives Bluetooth broadcasts and logs found, connected, discovery-finished,
 * disconnect-requested and disconnected events through Logger.error. Only a disconnect also posts
 * a sticky EventMsg with code ble_disconnect on the default EventBus.
 */
package com.zalmebex.wolo.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalmebex.wolo.util.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * 广播监听蓝牙状态真实变化
 */
public class BluetoothReceiver extends BroadcastReceiver {
    private String TAG = BluetoothReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        //单个蓝牙连接改变的派发
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            Logger.error(TAG + ",Device found");
        } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
            Logger.error(TAG + ",Device is now connected");
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            Logger.error(TAG + ",Done searching");
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
            Logger.error(TAG + ",Device is about to disconnect");
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            Logger.error(TAG + ",Device has disconnected");
            // Posted as sticky so that a subscriber registering after the disconnect still
            // receives it. EventBus keeps one sticky event per class, so a later sticky EventMsg,
            // such as ble_get_elec, replaces this one.
            EventMsg msg = new EventMsg();
            msg.setCode("ble_disconnect");
            EventBus.getDefault().postSticky(msg);
        }
    }
}
