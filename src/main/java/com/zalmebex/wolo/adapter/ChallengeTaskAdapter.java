/*
 * Section list of challenge tasks built on the library's section adapter with raw types. Header
 * rows show the section's header text; item rows unwrap the ChallengeTaskModel held in MySection.t
 * and show its name, image and goal text. Both entry points cast to MySection, so every entry in
 * the list must be one.
 */
package com.zalmebex.wolo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.model.ChallengeTaskModel;
import com.zalmebex.wolo.model.MySection;
import com.zalmebex.wolo.widget.CircleImageView;
import com.zalmebex.wolo.widget.GlideUrlModel;

import java.util.List;

/**
 * @ClassName：ChallengeTaskAdapter
 * @Description:任务Adapter
 */
public class ChallengeTaskAdapter extends BaseSectionQuickAdapter {

    public ChallengeTaskAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        // Cast fails if the list holds anything other than a MySection.
        convertItem(holder, (MySection) o);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        convertHeader(helper, (MySection) item);
    }


    protected void convertHeader(BaseViewHolder helper, MySection item) {
        helper.setText(R.id.tv_name, item.header);
    }

    protected void convertItem(BaseViewHolder holder, MySection item) {
        // Item rows read the model from the section's t field; header rows use its header field
        // instead.
        ChallengeTaskModel downloadModel = item.t;

        holder.setText(R.id.tv_name, downloadModel.getChallengesName());

        CircleImageView circleImageView = holder.getView(R.id.cv_img);
        // A null or empty image URL shows the default image.
        if (!TextUtils.isEmpty(downloadModel.getQianDuanShowchallengesImages())) {
            GlideUrlModel glideUrl = new GlideUrlModel(downloadModel.getQianDuanShowchallengesImages());
            com.bumptech.glide.Glide.with(mContext)
                    .load(glideUrl)
                    .into(circleImageView);
        } else {
            // Clearing cancels any earlier load on this recycled view, so a late image cannot
            // replace the default.
            com.bumptech.glide.Glide.clear(circleImageView);
            circleImageView.setImageResource(R.mipmap.mine_default);
        }

        TextView t1 = holder.getView(R.id.tv_time);
        TextView t2 = holder.getView(R.id.tv_counts);
        // Tasks whose type matches either of the two string resources show a count with the time
        // line hidden; every other type shows a time limit and a jump count.
        if (downloadModel.getChallengesType().equals(AppUtils.getString(R.string.newbie_task))
                || downloadModel.getChallengesType().equals(AppUtils.getString(R.string.initial_mission))) {
            t2.setText("不间断" + downloadModel.getChallengesMount() + AppUtils.getString(R.string.count_unit));
            t1.setVisibility(View.GONE);
        } else {
            // The stored time is divided by 60 and shown as minutes, so 300 shows as 5 minutes.
            t1.setText(downloadModel.getChallengesTime() / 60 + "分钟内");
            // Set visible again because a recycled view may have been hidden by the other branch.
            t1.setVisibility(View.VISIBLE);
            t2.setText("跳" + downloadModel.getChallengesMount() + AppUtils.getString(R.string.count_unit));
        }
    }
}
