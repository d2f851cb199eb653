/*
 * Receives each found device with its raw scan record and RSSI.
 */
package com.zalmebex.wolo.ble;

import android.bluetooth.BluetoothDevice;

public interface BleScanCallback {
    void onDeviceFound(BluetoothDevice device, byte[] scanRecord, int rssi);
}
