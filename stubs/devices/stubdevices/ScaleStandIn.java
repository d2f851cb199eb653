// A stand-in for the body-fat scale, written from the app's callers (WeightFragment,
// MeasureWeightActivity, VisitoryWeightActivity, util/BleDataParser). The scale only advertises:
// its manufacturer data (after the company id) is a head of 8 bytes (its address and model),
// status (1 byte: 00 idle, 01 weighing, 02 measuring, 03 done), weight (2 bytes, 0.01 kg),
// impedance (2 bytes) and 2 unused bytes. The packets go to the running scans through Robolectric's ShadowBluetoothLeScanner.
package stubdevices;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class ScaleStandIn {

    // company id (little endian) in front of the manufacturer data
    private static final int COMPANY_ID = 0xFFFF;
    private static final byte MODEL = 0x01;

    public final BluetoothDevice device;
    private final BluetoothAdapter adapter;

    public ScaleStandIn(String address) {
        Context context = RuntimeEnvironment.getApplication();
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        device = adapter.getRemoteDevice(address);
    }

    /** Switches the phone's Bluetooth on; the scale then advertises to running scans. */
    public ScaleStandIn install() {
        shadowOf(adapter).setEnabled(true);
        return this;
    }

    /** Someone steps on: weighing, then measuring, then the final weight with the impedance. */
    public void weigh(double kg, int impedance) {
        int weight = (int) Math.round(kg * 100);
        advertise(0x01, weight, 0);
        advertise(0x02, weight, 0);
        advertise(0x03, weight, impedance);
    }

    /** Nobody on the scale. */
    public void idle() {
        advertise(0x00, 0, 0);
    }

    private void advertise(int status, int weight, int impedance) {
        String[] mac = device.getAddress().split(":");
        byte[] data = new byte[17];
        data[0] = (byte) COMPANY_ID;
        data[1] = (byte) (COMPANY_ID >> 8);
        for (int i = 0; i < 6; i++) {
            data[2 + i] = (byte) Integer.parseInt(mac[i], 16);
        }
        data[8] = MODEL;
        data[10] = (byte) status;
        data[11] = (byte) (weight >> 8);
        data[12] = (byte) weight;
        data[13] = (byte) (impedance >> 8);
        data[14] = (byte) impedance;
        // flags, then the manufacturer data as the last structure
        byte[] record = new byte[3 + 2 + data.length];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (data.length + 1);
        record[4] = (byte) 0xFF;
        System.arraycopy(data, 0, record, 5, data.length);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), -55,
                SystemClock.elapsedRealtimeNanos());
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        for (ScanCallback callback : new ArrayList<>(shadowOf(scanner).getScanCallbacks())) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }
}
