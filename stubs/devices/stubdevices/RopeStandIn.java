// A stand-in for the smart skipping rope (advertises as "XFZN-R1"), written from the app's callers:
// CommandSender's command frames, and the frames ConnectRopeSkippingActivity, the *DoingActivity
// screens, RopeSkippingSettingActivity and FirmwareUpdateActivity parse. It plugs into Robolectric's
// Bluetooth shadows: a scan result, a GATT service with the UUIDs of BleManager, writes seen through
// the GATT callback, replies sent as notifications.
package stubdevices;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zalmebex.wolo.ble.BleManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class RopeStandIn {

    public static final String NAME = "XFZN-R1";

    public final BluetoothDevice device;
    /** Battery level in percent, reported on 5A05F8F8. */
    public int battery = 80;
    /** Stored training records, 13 bytes each, handed out oldest first on 5A050404. */
    public final List<byte[]> records = new ArrayList<>();
    /** Every complete frame the app wrote, as upper-case hex. */
    public final List<String> received = new ArrayList<>();
    /** A firmware packet index answered once with a transfer error (F6 and the index), -1 for none. */
    public int badPacket = -1;

    private final BluetoothAdapter adapter;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic notifyCharacteristic;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    // version: 7 bytes, the last is the firmware level
    private final byte[] version = {0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01};
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    // clock set by the app (epoch seconds) and the uptime it was set at
    private long clock;
    private long clockSetAt;
    // running task: -1 none, 0 count, 1 timing, 2 free
    private int mode = -1;
    private int target;
    private int jumps;
    private int seconds;

    public RopeStandIn(String address) {
        Context context = RuntimeEnvironment.getApplication();
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(NAME);
        service = new BluetoothGattService(BleManager.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notifyCharacteristic = new BluetoothGattCharacteristic(BleManager.NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(BleManager.CLIENT_CONFIG_UUID,
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notifyCharacteristic);
        service.addCharacteristic(new BluetoothGattCharacteristic(BleManager.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
    }

    /** Switches the phone's Bluetooth on and brings the rope in range, advertising its name. */
    public RopeStandIn install() {
        shadowOf(adapter).setEnabled(true);
        byte[] name = NAME.getBytes();
        ByteArrayOutputStream ad = new ByteArrayOutputStream();
        ad.write(new byte[]{2, 0x01, 0x06}, 0, 3);
        ad.write(name.length + 1);
        ad.write(0x09);
        ad.write(name, 0, name.length);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(ad.toByteArray()), -60,
                SystemClock.elapsedRealtimeNanos());
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        shadowOf(scanner).addScanResult(result);
        for (ScanCallback callback : new ArrayList<>(shadowOf(scanner).getScanCallbacks())) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        return this;
    }

    /** Stores a training record: mode 0 count, 1 timing, 2 free; endTime in epoch seconds. */
    public void addRecord(int mode, long endTime, int duration, int jumps, int targetTime, int targetCount) {
        records.add(concat(new byte[]{(byte) mode}, int32(endTime), int16(duration), int16(jumps),
                int16(targetTime), int16(targetCount)));
    }

    /** The user skips: jumps more over seconds more; the rope reports the count and ends a reached task. */
    public void skip(int moreJumps, int moreSeconds) {
        if (mode < 0) {
            return;
        }
        jumps += moreJumps;
        seconds += moreSeconds;
        send(frame(0x03, concat(int16(seconds), int16(jumps))));
        if ((mode == 0 && jumps >= target) || (mode == 1 && seconds >= target)) {
            endTask();
            send(frame(0x02, new byte[]{0x02}));
        }
    }

    /** The rope goes out of range (link loss). */
    public void powerOff() {
        if (gatt != null) {
            shadowOf(gatt).notifyDisconnection(device.getAddress());
        }
    }

    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        final ShadowBluetoothGatt shadow = shadowOf(newGatt);
        app = shadow.getGattCallback();
        shadow.addDiscoverableService(service);
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                byte[] value = characteristic.getValue();
                app.onCharacteristicWrite(g, characteristic, status);
                receive(value);
            }
        });
        final BluetoothGatt connecting = newGatt;
        handler.post(new Runnable() {
            @Override
            public void run() {
                connecting.connect();
            }
        });
    }

    // Frames may come in 20-byte pieces: gathered by their length byte.
    private void receive(byte[] value) {
        buffer.write(value, 0, value.length);
        byte[] data = buffer.toByteArray();
        int start = 0;
        while (start < data.length) {
            if (data[start] != 0x5A) {
                start++;
            } else if (data.length - start >= 2 && (data[start + 1] & 0xFF) >= 3 && data.length - start >= (data[start + 1] & 0xFF)) {
                byte[] frame = new byte[data[start + 1] & 0xFF];
                System.arraycopy(data, start, frame, 0, frame.length);
                start += frame.length;
                handle(frame);
            } else {
                break;
            }
        }
        buffer.reset();
        buffer.write(data, start, data.length - start);
    }

    private void handle(byte[] frame) {
        received.add(hex(frame));
        switch (frame[2] & 0xFF) {
            case 0xF1: // time set
                clock = u(frame, 3, 4);
                clockSetAt = SystemClock.elapsedRealtime();
                send(status(0xF1));
                break;
            case 0xF8: // battery
                send(frame(0xF8, new byte[]{(byte) battery}));
                break;
            case 0x04: // history
                send(records.isEmpty() ? status(0x04) : frame(0x00, records.remove(0)));
                break;
            case 0x01: // task start: 01010101 free, 0000nnnn count, tttt0000 timing
                long first = u(frame, 3, 2);
                long second = u(frame, 5, 2);
                mode = first == 0x0101 && second == 0x0101 ? 2 : first == 0 ? 0 : 1;
                // the timing target comes as minutes and seconds joined (5:30 as 530), held here in seconds
                target = (int) (mode == 0 ? second : first / 100 * 60 + first % 100);
                jumps = 0;
                seconds = 0;
                send(frame(0x03, new byte[4]));
                break;
            case 0x02: // end
                endTask();
                send(status(0x02));
                break;
            case 0xF3: // version
                send(frame(0xF3, version));
                break;
            case 0xF2: // firmware upgrade announced
                send(status(0xF2));
                break;
            case 0xF5: // firmware packet
                if (u(frame, 3, 2) == badPacket) {
                    badPacket = -1;
                    send(frame(0xF0, new byte[]{(byte) 0xF6, frame[3], frame[4]}));
                } else {
                    send(status(0xF5));
                }
                break;
            case 0xF9: // firmware complete
                version[6]++;
                send(status(0xF9));
                break;
            default:
                send(status(0xE0));
                break;
        }
    }

    private void endTask() {
        if (mode >= 0) {
            long now = clock + (SystemClock.elapsedRealtime() - clockSetAt) / 1000;
            addRecord(mode, now, seconds, jumps, mode == 1 ? target : 0, mode == 0 ? target : 0);
            mode = -1;
        }
    }

    private void send(final byte[] frame) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gatt != null && shadowOf(gatt).isConnected()) {
                    notifyCharacteristic.setValue(frame);
                    app.onCharacteristicChanged(gatt, notifyCharacteristic, frame);
                }
            }
        });
    }

    private static byte[] status(int code) {
        return frame(0xF0, new byte[]{(byte) code});
    }

    // 5A | LEN | CMD | payload | CS (sum of the bytes before it)
    private static byte[] frame(int cmd, byte[] payload) {
        byte[] frame = new byte[payload.length + 4];
        frame[0] = 0x5A;
        frame[1] = (byte) frame.length;
        frame[2] = (byte) cmd;
        System.arraycopy(payload, 0, frame, 3, payload.length);
        int sum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }

    private static long u(byte[] bytes, int from, int count) {
        long value = 0;
        for (int i = from; i < from + count; i++) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    private static byte[] int16(long value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    private static byte[] int32(long value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
