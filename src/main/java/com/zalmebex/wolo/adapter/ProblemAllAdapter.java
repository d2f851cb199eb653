/*
 * Shows one card per problem category with a logo, a name, an expand arrow and a nested list of
 * that category's problems. Each bind builds a fresh ProblemAdapter for the nested list and sets
 * its height to fit either all problems or three rows, depending on the item's isShow flag. A tap
 * on a nested problem sends that problem's id to the listener given at construction.
 */
package com.zalmebex.wolo.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.activity.MutiApplication;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.model.ProblemAllModel;
import com.zalmebex.wolo.model.ProblemModel;
import com.zalmebex.wolo.widget.CircleImageView;
import com.zalmebex.wolo.widget.GlideUrlModel;
import com.zalmebex.wolo.widget.MyLinearLayoutManager;

import java.util.List;

/**
 * @ClassName：ProblemAllAdapter
 * @Description:所有问题
 */
public class ProblemAllAdapter extends BaseQuickAdapter<ProblemAllModel, BaseViewHolder> {

    /**
     * Must be non-null, because nested item clicks call it without a check.
     */
    private OnProblemClickListener onProblemClickListener;

    public ProblemAllAdapter(int layoutResId, List<ProblemAllModel> data, OnProblemClickListener onProblemClickListener) {
        super(layoutResId, data);
        this.onProblemClickListener = onProblemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProblemAllModel item) {
        CircleImageView circleImageView = helper.getView(R.id.iv_logo);
        if (!TextUtils.isEmpty(item.getLogo())) {
            GlideUrlModel glideUrl = new GlideUrlModel(item.getLogo());
            com.bumptech.glide.Glide.with(mContext)
                    .load(glideUrl)
                    .into(circleImageView);
        } else {
            com.bumptech.glide.Glide.clear(circleImageView);
            circleImageView.setImageResource(R.mipmap.mine_default);
        }

        // The arrow's click is reported through the library's item-child click callback; this
        // method only reads isShow to draw the current state.
        helper.addOnClickListener(R.id.iv_show);
        helper.setText(R.id.tv_class_name, item.getClassyfyName());

        RecyclerView recyclerView = helper.getView(R.id.rv_problem);
        // A new layout manager and adapter are set on every bind, so the nested list always
        // matches this item.
        recyclerView.setLayoutManager(new MyLinearLayoutManager(MutiApplication.getInstance()));

        final List<ProblemModel> problems = item.getList();
        BaseQuickAdapter problemAdapter = new ProblemAdapter(R.layout.problem_item, problems);
        problemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes this card's own captured list.
                ProblemModel problemModel = problems.get(position);
                onProblemClickListener.onProblemClick(problemModel.getId());
            }
        });
        recyclerView.setAdapter(problemAdapter);

        ImageView imageView = helper.getView(R.id.iv_show);
        // The cast requires the nested list's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        if (item.isShow()) {
            //展开显示全部问题列表
            imageView.setImageResource(R.mipmap.icon_arrowup);
            // Height is the dp_51 size times the problem count minus dp_1; with dp_51 at 153 px
            // and dp_1 at 3 px, 5 problems give 765 - 3 = 762 px.
            layoutParams.height = AppUtils.getDimensionPixelSize(R.dimen.dp_51) * problems.size() - AppUtils.getDimensionPixelSize(R.dimen.dp_1);
        } else {
            imageView.setImageResource(R.mipmap.icon_arrowdown);
            // Collapsed height always fits three rows, even when the category has fewer problems.
            layoutParams.height = AppUtils.getDimensionPixelSize(R.dimen.dp_51) * 3 - AppUtils.getDimensionPixelSize(R.dimen.dp_1);
        }

        recyclerView.setLayoutParams(layoutParams);
    }

    public interface OnProblemClickListener {
        void onProblemClick(long id);
    }
}
