package com.zalmebex.wolo.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.activity.MutiApplication;
import com.zalmebex.wolo.model.ImageModel;
import com.zalmebex.wolo.widget.GlideUrlModel;

import java.util.List;

/**
 * 上传图片
 */

public class UploadPictureAdapter extends BaseQuickAdapter<ImageModel, BaseViewHolder>{


    public UploadPictureAdapter(int layoutResId, List<ImageModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageModel item) {

        ImageView imageView = (ImageView) helper.getView(R.id.iv_picture);
        if (!TextUtils.isEmpty(item.getPath())){
            Glide.with(MutiApplication.getInstance()).load(new GlideUrlModel(item.getPath())).into(imageView);
        }

        helper.addOnClickListener(R.id.iv_delete);
    }
}
