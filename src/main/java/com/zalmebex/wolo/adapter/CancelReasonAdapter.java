/*
 * Binds each cancel reason's text and shows whether it is chosen in a checkbox.
 */
package com.zalmebex.wolo.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.model.CancelReasonModel;

import java.util.List;

/**
 * @ClassName：CancelReasonAdapter
 * @Description:注销原因 adapter
 */
public class CancelReasonAdapter extends BaseQuickAdapter<CancelReasonModel, BaseViewHolder> {

    public CancelReasonAdapter(int alyoutResId, List<CancelReasonModel> data) {
        super(alyoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CancelReasonModel item) {
        helper.setText(R.id.tv_reason, item.getReason());
        CheckBox checkBox = helper.getView(R.id.cb_choose);

        // Both states are set because a recycled checkbox keeps the checked state of the row it
        // showed before.
        if (item.isHasChoose()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }
}
