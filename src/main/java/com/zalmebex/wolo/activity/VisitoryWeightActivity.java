/*
 * Weighing screen for a visitor. It takes the profile and visitor uid from the launching intent,
 * then scans for Bluetooth advertisements from onResume onward. Each strong enough packet's hex
 * payload is split into a type code, a weight in kilograms and an impedance. The reading is posted
 * as a sticky EventMsg. For type codes 01 and 02, the same profile is passed to
 * MeasureWeightActivity.
 */
package com.zalmebex.wolo.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.ble.BleManager;
import com.zalmebex.wolo.ble.BleScanCallback;
import com.zalmebex.wolo.ble.EventMsg;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.BleDataParser;
import com.zalmebex.wolo.util.Logger;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

/**
 * 访客体重称重界面
 */
public class VisitoryWeightActivity extends BaseActivity {
    private String tag = VisitoryWeightActivity.class.getSimpleName();
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private BleManager bleManager;
    /**
     * Profile values copied from the launching intent and passed on unchanged to the measurement
     * screen.
     */
    private int sex;
    private String birthday;
    private int height;
    private String weightData;
    /**
     * weightKg and impedance hold the latest parsed reading and are what the sticky event carries.
     */
    private BigDecimal weightKg;
    private int impedance;
    private String visitorUid;
    private String typeCode;

    @Override
    protected View getContentView() {
        View view = View.inflate(this, R.layout.activity_visitory_weight, null);
        setContentView(view);
        initViews();
        return view;
    }

    private void initViews() {
        tv_title.setText(AppUtils.getString(R.string.custom_weight));

        bleManager = BleManager.getInstance(this);
        Intent intent = getIntent();
        // sex and height fall back to 0 when the extras are absent.
        sex = intent.getIntExtra("sex", 0);
        birthday = intent.getStringExtra("birthday");
        height = intent.getIntExtra("height", 0);
        visitorUid = intent.getStringExtra("vistorUid");
    }

    private void startScan() {
        // A scan callback is registered on every onResume, while scanning stops only in onDestroy.
        bleManager.startScan(new BleScanCallback() {
            @Override
            public void onDeviceFound(BluetoothDevice device, byte[] scanRecord, int rssi) {
                Logger.error(tag + ",rssi---" + rssi);
                // Only packets received above -100 dBm are parsed.
                if (rssi > -100) {
                    weightData = BleDataParser.parse(scanRecord).getWeightData();
                    Logger.error(tag + ",weightData=" + weightData);
                    // Fields are read from the end of the hex string. For a 16-character payload,
                    // the type code is characters 2 to 3, weight 4 to 7 and impedance 8 to 11, and
                    // the first 16 characters form the equipment info.
                    if (!TextUtils.isEmpty(weightData) && weightData.length() >= 16) {
                        typeCode = weightData.substring(weightData.length() - 14, weightData.length() - 12);
                        String weightTmp = weightData.substring(weightData.length() - 12, weightData.length() - 8);
                        String impedanceTmp = weightData.substring(weightData.length() - 8, weightData.length() - 4);
                        String bodyEquipmentInformation = weightData.substring(0,16);
                        if (!TextUtils.isEmpty(weightTmp)) {
                            int weightInt = Integer.parseInt(weightTmp,16);
                            // The raw weight is in hundredths: hex 1A2C is 6700, and 67000 / 1000
                            // gives 67.0 kg. Scale 1 with rounding mode 2 (ROUND_CEILING) rounds
                            // any remainder up, e.g. 6705 gives 67.1.
                            weightKg = new BigDecimal(weightInt * 10).divide(new BigDecimal(1000),1,2);
                        }
                        if (!TextUtils.isEmpty(impedanceTmp)) {
                            int impedanceInt = Integer.parseInt(impedanceTmp,16);
                            impedance = impedanceInt;
                        }

                        EventMsg msg = new EventMsg();
                        msg.setCode(typeCode);
                        msg.setWeight(weightKg);
                        msg.setImpedance(impedance);
                        msg.setBodyEquipmentInformation(bodyEquipmentInformation);
                        // Posted sticky so a subscriber that registers later still receives the
                        // latest reading.
                        EventBus.getDefault().postSticky(msg);
                        // Only type codes 01 and 02 open the measurement screen; other packets
                        // just replace the sticky event.
                        if (typeCode.equals("01") || typeCode.equals("02")) {
                            Intent intent = new Intent(VisitoryWeightActivity.this, MeasureWeightActivity.class);
                            // REORDER_TO_FRONT brings an existing measurement screen forward, so
                            // repeated packets do not stack copies.
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra("sex", sex);
                            intent.putExtra("birthday", birthday);
                            intent.putExtra("height", height);
                            intent.putExtra("isVisitor", true);
                            intent.putExtra("vistorUid", visitorUid);
                            startActivity(intent);
                            addToStack();
                        }
                    }
                }
            }
        }, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bleManager.stopScan();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startScan();
    }
}
