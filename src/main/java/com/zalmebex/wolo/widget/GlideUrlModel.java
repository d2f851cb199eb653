package com.zalmebex.wolo.widget;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * Glide 加载用的图片地址，缓存以地址为键
 */
public class GlideUrlModel extends GlideUrl {

    public GlideUrlModel(String url) {
        super(url);
    }
}
