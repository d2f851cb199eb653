/*
 * Lists ranking types as tabs, drawing the chosen one bold and black and the others normal and
 * gray.
 */
package com.zalmebex.wolo.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.model.RankingTypeModel;

import java.util.List;

/**
 * @ClassName：RankingTypeAdapter
 * @Description:榜单类型  普通榜单
 */
public class RankingTypeAdapter extends BaseQuickAdapter<RankingTypeModel, BaseViewHolder> {

    public RankingTypeAdapter(int alyoutResId, List<RankingTypeModel> data) {
        super(alyoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankingTypeModel item) {
        TextView ranking = helper.getView(R.id.tv_ranking);
        ranking.setText(item.getRanking());
        // Both colour and typeface are set in each branch, so a recycled row never keeps the
        // previous row's look.
        if (item.isChoose()) {
            ranking.setTextColor(AppUtils.getColor(R.color.text_color_black));
            ranking.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            ranking.setTextColor(AppUtils.getColor(R.color.text_color_gray));
            ranking.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
