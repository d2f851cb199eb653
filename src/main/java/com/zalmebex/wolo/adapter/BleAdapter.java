/*
 * Lists Bluetooth devices by name and address and shows a connecting label on one chosen row. When
 * a device reports an empty name, the name shown is the one stored in preferences under the
 * address followed by "ble_name".
 */
package com.zalmebex.wolo.adapter;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.activity.MutiApplication;
import com.zalmebex.wolo.util.PrefsUtils;

import java.util.List;

/**
 * @ClassName：BleAdapter
 * @Desription：    搜索蓝牙列表 adapter
 */
public class BleAdapter extends BaseQuickAdapter<BluetoothDevice, BaseViewHolder> {

    /**
     * -1 marks no row as connecting, since layout positions are never negative.
     */
    private int selectedPosition = -1;

    public BleAdapter(int alyoutResId, List<BluetoothDevice> data) {
        super(alyoutResId, data);
    }

    /**
     * Only stores the value; rows pick it up the next time they are bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, BluetoothDevice item) {
        String name = item.getName();
        String value = null;
        if (TextUtils.isEmpty(name)) {
            value = PrefsUtils.getString(MutiApplication.getInstance(), item.getAddress() + "ble_name");
        } else {
            value = name;
        }
        helper.setText(R.id.tv_ble_name, value);
        helper.setText(R.id.tv_ble_address, item.getAddress());

        TextView textView = helper.getView(R.id.tv_connecting);
        if (helper.getLayoutPosition() == selectedPosition) {
            textView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so row layout stays the same
            // whether or not it is shown.
            textView.setVisibility(View.INVISIBLE);
        }
    }
}
