/*
 * Binds a relative or friend row with a prefixed nickname and relation, a submitted or
 * not-submitted badge, a portrait with a default fallback, and a checkbox shown only when isShow
 * is true.
 */
package com.zalmebex.wolo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.model.RelativesandFriendModel;
import com.zalmebex.wolo.widget.CircleImageView;
import com.zalmebex.wolo.widget.GlideUrlModel;

/**
 * @ClassName：RelativerdFriendAdapter1
 * @Description:亲友列表
 */
public class RelativerdFriendAdapter1 extends BaseQuickAdapter<RelativesandFriendModel, BaseViewHolder> {

    protected RelativerdFriendAdapter1() {
        // Passes layout id 0 and no list to the base class; being protected, only this package or
        // subclasses can build it.
        super(0, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, RelativesandFriendModel item) {
        // Each text is a string resource prefix followed by the model value.
        helper.setText(R.id.tv_nickname, AppUtils.getString(R.string.nickname_show) + item.getNickName());
        helper.setText(R.id.tv_relation, AppUtils.getString(R.string.relationship) + item.getRelation());
        TextView status = helper.getView(R.id.tv_status);
        // isOk 0 shows the gray not-submitted badge; any other value shows the blue submitted
        // badge.
        if (item.getIsOk() == 0) {
            status.setBackgroundResource(R.drawable.round_gray_small_shape);
            status.setText(AppUtils.getString(R.string.not_submit));
        } else {
            status.setBackgroundResource(R.drawable.round_blue_small_shape);
            status.setText(AppUtils.getString(R.string.has_submit));
        }

        CircleImageView iv_head_img = helper.getView(R.id.iv_head_img);
        if (!TextUtils.isEmpty(item.getPortrait())) {
            GlideUrlModel glideUrl = new GlideUrlModel(item.getPortrait());
            DrawableTypeRequest r = com.bumptech.glide.Glide.with(mContext)
                    .load(glideUrl);
            r.placeholder(R.mipmap.mine_default);
            r.into(iv_head_img);
        } else {
            // Clearing cancels any earlier load on this recycled view before the default is set.
            com.bumptech.glide.Glide.clear(iv_head_img);
            iv_head_img.setImageResource(R.mipmap.mine_default);
        }

        CheckBox checkBox = helper.getView(R.id.ck_is_default);
        // The checkbox is hidden unless isShow is true, and its checked state is updated only
        // while visible.
        if (item.isShow()) {
            checkBox.setVisibility(View.VISIBLE);
            if (item.isChoose()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }
}
