/*
 * Lists interest options for selection, styling each as checked or not and switching between two
 * spacer views in alternating blocks of three rows.
 */
package com.zalmebex.wolo.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.model.HealthInterestModel;

import java.util.List;

/**
 * @ClassName：HealthInterestAdapter
 * @Description:登录选择兴趣爱好
 */
public class HealthInterestAdapter extends BaseQuickAdapter<HealthInterestModel, BaseViewHolder> {

    public HealthInterestAdapter(int alyoutResId, List<HealthInterestModel> data) {
        super(alyoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthInterestModel item) {
        helper.setText(R.id.tv_name, item.getHobbyName());

        RelativeLayout relativeLayout = helper.getView(R.id.rl_back);
        TextView textView = helper.getView(R.id.tv_name);

        // Only the string "1" counts as checked; null or any other value is unchecked, and the
        // null test comes first so equals is never called on null.
        if (item.getCheckStatus() != null && item.getCheckStatus().equals("1")) {
            relativeLayout.setBackgroundResource(R.drawable.round_blue_small_shape);
            textView.setTextColor(AppUtils.getColor(R.color.white));
        } else {
            relativeLayout.setBackgroundResource(R.drawable.round_blue_small_line_middle_shape);
            textView.setTextColor(AppUtils.getColor(R.color.text_color_blue));
        }

        View view1 = helper.getView(R.id.view1);
        View view2 = helper.getView(R.id.view2);

        // Positions are grouped in threes: 0 to 2 give k 0 and show view1, 3 to 5 give k 1 and
        // show view2, and 6 to 8 show view1 again.
        int k = helper.getLayoutPosition() / 3;
        if (k % 2 == 0) {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
        } else if (k % 2 == 1) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
        }
    }
}
