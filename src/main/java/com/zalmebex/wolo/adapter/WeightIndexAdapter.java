package com.zalmebex.wolo.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.model.WeightIndexModel;

import java.util.List;

/**
 * 体重指标项
 */

public class WeightIndexAdapter extends BaseQuickAdapter<WeightIndexModel, BaseViewHolder> {


    public WeightIndexAdapter(int layoutResId, List<WeightIndexModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeightIndexModel item) {

        helper.setText(R.id.tv_name, item.getName());

        View image = helper.getView(R.id.iv_img);
        TextView name = (TextView) helper.getView(R.id.tv_name);
        if (item.isChoose()){
            image.setVisibility(View.VISIBLE);
            name.setTextColor(AppUtils.getColor(R.color.text_color_black));
            name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            image.setVisibility(View.GONE);
            name.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
            name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
