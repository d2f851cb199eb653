/*
 * Owns one process-wide BLE session: startScan reports every advertisement to a BleScanCallback,
 * and connect opens a GATT link to one device. Once the link is up, services are discovered, the
 * fixed service must offer both the notify and write characteristics, notifications are enabled
 * through the client configuration descriptor, and only then does finishConnect mark the session
 * connected and post a sticky "bleConnectionFinish" event. Incoming notifications, write
 * confirmations and later disconnects go to the BleGattCallback set through setDataDispatcher. The
 * connecting and connected flags decide whether a disconnect counts as a failed connect or a lost
 * link.
 */
package com.zalmebex.wolo.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

/**
 * 蓝牙管理：扫描（跳绳与体脂秤）、连接跳绳、收发数据。
 * The rope exposes one service with a notify characteristic (device → app) and a write
 * characteristic (app → device).
 */
public class BleManager {

    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /**
     * 0x2902 in the standard Bluetooth base UUID is the Client Characteristic Configuration
     * descriptor, which has to be written before the device sends notifications.
     */
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    // 非持续扫描的时长
    private static final long SCAN_PERIOD = 10 * 1000;

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile BleManager instance;
    // 跳绳的写特征，发送指令前 setValue 再 write
    public static BluetoothGattCharacteristic writeCharacteristic;

    private String tag = BleManager.class.getSimpleName();
    private Context context;
    private BluetoothGatt gatt;
    private BluetoothDevice device;
    /**
     * connecting is true from connect until finishConnect; connected becomes true only on a
     * successful finishConnect and false on a failed one, a lost link, disconnect or close.
     */
    private boolean connecting;
    private boolean connected;
    private BleGattCallback dataDispatcher;
    private ScanCallback scanCallback;
    /**
     * Bound to the main looper, so the scan timeout runs on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private BleManager(Context context) {
        // Keeps the application context, since the singleton outlives any activity passed in.
        this.context = context.getApplicationContext();
    }

    public static BleManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BleManager.class) {
                // Only the first caller's context is used; later arguments are ignored.
                if (instance == null) {
                    instance = new BleManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 扫描广播，每个结果交给 callback（设备、广播原始字节、信号强度）。
     * continuous 为 false 时 SCAN_PERIOD 后自动停止。
     */
    public void startScan(final BleScanCallback callback, boolean continuous) {
        // Any earlier scan is stopped first, so only one ScanCallback is active at a time.
        stopScan();
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        // getBluetoothLeScanner returns null while Bluetooth is off, so no scan is started.
        if (scanner == null) {
            Log.e(tag, "startScan: bluetooth off");
            return;
        }
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // The raw advertisement bytes are null when the result has no scan record.
                byte[] scanRecord = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
                callback.onDeviceFound(result.getDevice(), scanRecord, result.getRssi());
            }
        };
        scanner.startScan(scanCallback);
        if (!continuous) {
            // The timeout captures this scan's callback and stops only if it is still the current
            // one, so a scan started later within the ten seconds is not cut short.
            final ScanCallback thisScan = scanCallback;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (scanCallback == thisScan) {
                        stopScan();
                    }
                }
            }, SCAN_PERIOD);
        }
    }

    public void stopScan() {
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanCallback != null && scanner != null) {
            scanner.stopScan(scanCallback);
        }
        scanCallback = null;
    }

    /**
     * 连接跳绳：发现服务、打开通知后发送 "bleConnectionFinish"；连接失败也发送，由 isConnected 区分。
     */
    public void connect(BluetoothDevice device) {
        // Scanning stops and any previous GATT is closed with its flags reset, so a new connect
        // discards the old link without an onDisconnect to the dispatcher.
        stopScan();
        close();
        this.device = device;
        connecting = true;
        // autoConnect false requests a direct connection; the outcome arrives in gattCallback.
        gatt = device.connectGatt(context, false, gattCallback);
    }

    public boolean isConnected() {
        return connected;
    }

    public BluetoothDevice getConnectedDevice() {
        // Returns null unless connected, including while a connect is still in progress.
        return connected ? device : null;
    }

    public void disconnect() {
        // connected is cleared first, so the later disconnected state reaches neither onDisconnect
        // nor finishConnect unless a connect is still in progress.
        connected = false;
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public void close() {
        connected = false;
        connecting = false;
        if (gatt != null) {
            // close releases the GATT client; no further callbacks arrive for that link.
            gatt.close();
            gatt = null;
        }
    }

    public void setDataDispatcher(BleGattCallback dataDispatcher) {
        this.dataDispatcher = dataDispatcher;
    }

    /**
     * 写入特征值（调用前已 setValue），返回是否写出
     */
    public boolean write(BluetoothGattCharacteristic characteristic) {
        // Returns false without a GATT or characteristic; otherwise returns whether the write was
        // queued.
        if (gatt == null || characteristic == null) {
            return false;
        }
        return gatt.writeCharacteristic(characteristic);
    }

    private void finishConnect(boolean success) {
        connecting = false;
        connected = success;
        // A failed connect releases the GATT so the next connect starts clean; the event is posted
        // either way and is sticky, so a subscriber that registers later still receives it.
        if (!success && gatt != null) {
            gatt.close();
            gatt = null;
        }
        EventMsg msg = new EventMsg();
        msg.setCode("bleConnectionFinish");
        EventBus.getDefault().postSticky(msg);
    }

    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.e(tag, "onConnectionStateChange: " + status + "," + newState);
            // Services are discovered only after a successful connect; a connected state with an
            // error status is not acted on.
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A drop while connecting ends the attempt as a failure; a drop after success is
                // reported to the dispatcher once.
                if (connecting) {
                    finishConnect(false);
                } else if (connected) {
                    connected = false;
                    if (dataDispatcher != null) {
                        dataDispatcher.onDisconnect();
                    }
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            BluetoothGattCharacteristic notifyCharacteristic = service == null ? null : service.getCharacteristic(NOTIFY_UUID);
            // Both characteristics must exist or the connect fails.
            if (notifyCharacteristic == null || service.getCharacteristic(WRITE_UUID) == null) {
                finishConnect(false);
                return;
            }
            // Stored in the static field so senders can set a value on it and pass it to write.
            writeCharacteristic = service.getCharacteristic(WRITE_UUID);
            gatt.setCharacteristicNotification(notifyCharacteristic, true);
            BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(CLIENT_CONFIG_UUID);
            // Without the descriptor there is nothing to write, so the connect is reported as
            // successful at once.
            if (descriptor == null) {
                finishConnect(true);
                return;
            }
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // The result of the descriptor write decides the outcome of the whole connect.
            finishConnect(status == BluetoothGatt.GATT_SUCCESS);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (dataDispatcher != null) {
                dataDispatcher.onDataReceived(characteristic);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Only successful writes are reported; a failed write produces no dispatcher call.
            if (status == BluetoothGatt.GATT_SUCCESS && dataDispatcher != null) {
                dataDispatcher.onSendSuccess();
            }
        }
    };
}
