/*
 * Shows the duration leaderboard with a rank label, nickname, formatted like count, a duration, a
 * like icon and a head image. The like count is visible only on rows the user has liked, and the
 * head image falls back to a default picture.
 */
package com.zalmebex.wolo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.TimeUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.model.RsRecordRankingTimeListVO;
import com.zalmebex.wolo.widget.CircleImageView;
import com.zalmebex.wolo.widget.GlideUrlModel;

import java.util.List;

/**
 * @ClassName：RecordRankingTimeAdapter
 * @Description:记录榜  时长榜adapter
 */
public class RecordRankingTimeAdapter extends BaseQuickAdapter<RsRecordRankingTimeListVO, BaseViewHolder> {

    public RecordRankingTimeAdapter(int alyoutResId, List<RsRecordRankingTimeListVO> data) {
        super(alyoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RsRecordRankingTimeListVO item) {
        // The rank label is the position plus one; the total column is the duration from
        // TimeUtils.formatDuration, not a count.
        helper.setText(R.id.tv_ranking, String.valueOf(helper.getLayoutPosition() + 1))
                .setText(R.id.tv_nickname, item.getNickName())
                .setText(R.id.tv_likes, StringUtils.formatInteger(item.getLikes()))
                .setText(R.id.tv_totals, TimeUtils.formatDuration(item.getTimes()));

        ImageView iv_like = helper.getView(R.id.iv_like);
        TextView totalCounts = helper.getView(R.id.tv_likes);

        // Only 1 counts as liked; any other value shows the plain icon and hides the like count.
        if (item.getIsLikes() == 1) {
            //点过赞了
            iv_like.setImageResource(R.mipmap.icon_like);
            totalCounts.setVisibility(View.VISIBLE);
        } else {
            //没点赞
            iv_like.setImageResource(R.mipmap.icon_like_normal);
            totalCounts.setVisibility(View.GONE);
        }

        CircleImageView com_image = helper.getView(R.id.cv_head);
        if (!TextUtils.isEmpty(item.getPortrait())) {
            GlideUrlModel glideUrl = new GlideUrlModel(item.getPortrait());
            DrawableTypeRequest r = com.bumptech.glide.Glide.with(mContext)
                    .load(glideUrl);
            // The default picture shows while the portrait loads.
            r.placeholder(R.mipmap.mine_default);
            r.into(com_image);
        } else {
            // An empty portrait loads the default through Glide, which also replaces any earlier
            // request on this recycled view.
            com.bumptech.glide.Glide.with(mContext)
                    .load(R.mipmap.mine_default)
                    .into(com_image);
        }
    }
}
