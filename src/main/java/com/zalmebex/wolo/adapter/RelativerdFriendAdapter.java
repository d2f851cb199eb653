/*
 * Lists relatives and friends on top of BaseRecyclerViewAdapter with a fixed row layout. Each row
 * shows nickname, relation, portrait, a gender icon and an optional checkbox. A delete button
 * reports its row's position to OnDeleteClickListener, and whole-row clicks still go through the
 * base adapter's item listener.
 */
package com.zalmebex.wolo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.activity.MutiApplication;
import com.zalmebex.wolo.model.RelativesandFriendModel;
import com.zalmebex.wolo.widget.CircleImageView;
import com.zalmebex.wolo.widget.GlideUrlModel;

import java.util.List;

/**
 * @ClassName：RelativerdFriendAdapter
 * @Description:亲友列表
 */
public class RelativerdFriendAdapter extends BaseRecyclerViewAdapter<RelativesandFriendModel> {

    /**
     * Read when the delete button is clicked, so it may be set before or after rows are bound.
     */
    private OnDeleteClickListener onDeleteClickListener;

    public RelativerdFriendAdapter(Context context, List<RelativesandFriendModel> data) {
        super(context, data, R.layout.relativerd_friend_item);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, RelativesandFriendModel item, int position) {
        View view1 = holder.getView(R.id.ll_delete);
        // The tag is refreshed on every bind so the shared listener reports the row's current
        // position.
        view1.setTag(position);
        // The listener is attached only once per view and reused after recycling; it reads the
        // field and the tag at click time, so nothing it uses goes stale.
        if (!view1.hasOnClickListeners()) {
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no delete listener set, the tap is ignored.
                    if (onDeleteClickListener != null) {
                        onDeleteClickListener.onDeleteClick(view, (Integer) view.getTag());
                    }
                }
            });
        }

        TextView name = ((TextView) holder.getView(R.id.tv_nickname));
        name.setText(item.getNickName());

        TextView relation = ((TextView) holder.getView(R.id.tv_relation));
        relation.setText(item.getRelation());

        CircleImageView iv_head_img = (CircleImageView) holder.getView(R.id.iv_head_img);

        if (!TextUtils.isEmpty(item.getPortrait())) {
            GlideUrlModel glideUrl = new GlideUrlModel(item.getPortrait());
            // Glide is tied to the application context here rather than a screen's context.
            DrawableTypeRequest r = com.bumptech.glide.Glide.with(MutiApplication.getInstance())
                    .load(glideUrl);
            r.placeholder(R.mipmap.mine_default);
            r.into(iv_head_img);
        } else {
            // Clearing cancels any earlier load on this recycled view before the default is set.
            com.bumptech.glide.Glide.clear(iv_head_img);
            iv_head_img.setImageResource(R.mipmap.mine_default);
        }

        ImageView iv_sex = ((ImageView) holder.getView(R.id.iv_sex));
        // Gender 0 shows the female icon; any other value shows the male icon.
        if (item.getGender() == 0) {//女
            iv_sex.setImageResource(R.mipmap.icon_female);
        } else {
            iv_sex.setImageResource(R.mipmap.icon_male);
        }

        CheckBox checkBox = (CheckBox) holder.getView(R.id.ck_is_default);
        // The checkbox appears only when isShow is true, and its checked state is updated only
        // then.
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

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(View view, int position);
    }
}
