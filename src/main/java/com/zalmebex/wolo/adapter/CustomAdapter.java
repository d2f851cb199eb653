/*
 * Shows each customer service entry as its label, a full-width colon, and its value.
 */
package com.zalmebex.wolo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.model.CustomerServiceModel;

import java.util.List;

/**
 * @ClassName：CustomAdapter
 * @Descripton:客服信息列表 item
 */
public class CustomAdapter extends BaseQuickAdapter<CustomerServiceModel, BaseViewHolder> {

    public CustomAdapter(int layoutResId, List<CustomerServiceModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerServiceModel item) {
        // The colon is appended here, so labels should not carry their own.
        helper.setText(R.id.tv_name, item.getApplication() + "：");
        helper.setText(R.id.tv_value, item.getApplicationValue() );
    }
}
