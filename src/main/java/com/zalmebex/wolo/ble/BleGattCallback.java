/*
 * Contract for GATT events: write success, incoming characteristic data and disconnect.
 */
package com.zalmebex.wolo.ble;

import android.bluetooth.BluetoothGattCharacteristic;

public interface BleGattCallback {
    void onSendSuccess();

    void onDataReceived(BluetoothGattCharacteristic characteristic);

    void onDisconnect();
}
