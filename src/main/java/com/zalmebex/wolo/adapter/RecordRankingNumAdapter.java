/*
 * Shows the count leaderboard with a rank label, nickname, formatted like and total counts, a like
 * icon and a head image. The like count is visible only on rows the user has liked, and the head
 * image falls back to a default picture.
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
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.model.RsRecordRankingNumListVO;
import com.zalmebex.wolo.widget.CircleImageView;
import com.zalmebex.wolo.widget.GlideUrlModel;

import java.util.List;

/**
 * @ClassName：RecordRankingNumAdapter
 * @Description:记录榜  次数榜adapter
 */
public class RecordRankingNumAdapter extends BaseQuickAdapter<RsRecordRankingNumListVO, BaseViewHolder> {

    public RecordRankingNumAdapter(int alyoutResId, List<RsRecordRankingNumListVO> data) {
        super(alyoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RsRecordRankingNumListVO item) {
        // The rank label is the value plus one, so 0 shows "1". Likes and totals go through
        // formatInteger.
        helper.setText(R.id.tv_ranking, String.valueOf(helper.getLayoutPosition() + 1))
                .setText(R.id.tv_nickname, item.getNickName())
                .setText(R.id.tv_likes, StringUtils.formatInteger(item.getLikes()))
                .setText(R.id.tv_totals, StringUtils.formatInteger(item.getTotals()));

        // Despite its name, this is the likes count view.
        TextView totalCounts = helper.getView(R.id.tv_likes);
        ImageView iv_like = helper.getView(R.id.iv_like);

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
        // Stores the row position on the head view under a resource-id key, as the keyed setTag
        // requires; nothing in this class reads it.
        com_image.setTag(R.mipmap.mine_default, helper.getLayoutPosition());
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
