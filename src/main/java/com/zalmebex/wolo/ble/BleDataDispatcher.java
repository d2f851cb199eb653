/*
 * Turns GATT callbacks into sticky EventBus messages: received characteristic bytes become an
 * uppercase hex string posted under code "ble_data", and a disconnect posts code "ble_disconnect".
 * A single lazily created shared instance serves as the callback.
 */
package com.zalmebex.wolo.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

public class BleDataDispatcher implements BleGattCallback {

    private static volatile BleDataDispatcher instance;
    private boolean dataReceived;
    private String lastData;
    private String tag = BleDataDispatcher.class.getSimpleName();

    public static BleDataDispatcher getInstance() {
        if (BleDataDispatcher.instance == null) {
            synchronized (BleDataDispatcher.class) {
                if (BleDataDispatcher.instance == null) {
                    BleDataDispatcher.instance = new BleDataDispatcher();

                }
            }
        }
        return BleDataDispatcher.instance;
    }

    @Override
    public void onDataReceived(BluetoothGattCharacteristic characteristic) {
        dataReceived = true;
        // Bytes {0x0A, 0xBC} give "0ABC"; the same string is also kept in lastData.
        lastData = HexUtils.bytesToHex(characteristic.getValue()).toString();
        EventMsg msg = new EventMsg();
        msg.setCode("ble_data");
        msg.setMsg(lastData);
        msg.setBleFlag(dataReceived);
        // Sticky posting keeps the latest event of this type, so subscribers that register later
        // still receive it.
        EventBus.getDefault().postSticky(msg);

    }

    @Override
    public void onDisconnect() {
        Log.e(tag, "onDisconnect: " );
        EventMsg msg = new EventMsg();
        msg.setCode("ble_disconnect");
        EventBus.getDefault().postSticky(msg);
    }


    @Override
    public void onSendSuccess() {
        Log.e(tag, "onSuccessSend: " );
    }
}
