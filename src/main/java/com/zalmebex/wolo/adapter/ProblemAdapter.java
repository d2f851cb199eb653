/*
 * Lists problem titles with a divider under every row but the last.
 */
package com.zalmebex.wolo.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.model.ProblemModel;

import java.util.List;

/**
 * @ClassName：ProblemAdapter
 * @Description:所有问题详情
 */
public class ProblemAdapter extends BaseQuickAdapter<ProblemModel, BaseViewHolder> {

    /**
     * Same list passed to the base class; used only to find the last position.
     */
    private List<ProblemModel> problemModels;

    public ProblemAdapter(int layoutResId, List<ProblemModel> data) {
        super(layoutResId, data);
        problemModels = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProblemModel item) {
        helper.setText(R.id.tv_title, item.getTitle());
        View lineView = helper.getView(R.id.line);
        // With three problems, position 2 is the last and hides its divider.
        if (helper.getLayoutPosition() == problemModels.size() - 1) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
    }
}
