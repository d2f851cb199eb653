/*
 * Lists feedback options as chips, showing the feedback type or, when that is empty, the
 * functional type, and styles each chip as chosen or not.
 */
package com.zalmebex.wolo.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.model.FeedbackModel;

import java.util.List;

/**
 * @ClassName：FeedbackAdapter
 * @Description:用户反馈
 */
public class FeedbackAdapter extends BaseQuickAdapter<FeedbackModel, BaseViewHolder> {

    public FeedbackAdapter(int alyoutResId, List<FeedbackModel> data) {
        super(alyoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackModel item) {

        String feedbackType = item.getFeedbackType();
        // An empty or null feedback type falls back to the functional type.
        if (!TextUtils.isEmpty(feedbackType)) {
            helper.setText(R.id.tv_name, feedbackType);
        } else {
            helper.setText(R.id.tv_name, item.getFunctionalType());
        }

        TextView textView = helper.getView(R.id.tv_name);
        // Each branch sets both background and text colour, so a recycled chip never keeps the
        // previous row's style.
        if (item.isChoosed()) {
            textView.setBackgroundResource(R.drawable.round_blue_little_select_shape);
            textView.setTextColor(AppUtils.getColor(R.color.white));
        } else {
            textView.setBackgroundResource(R.drawable.round_blue_little_unselect_shape);
            textView.setTextColor(AppUtils.getColor(R.color.text_color_blue));
        }
    }
}
