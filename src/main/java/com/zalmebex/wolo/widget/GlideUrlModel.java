/*
 * Image address type for Glide, with a loader factory that routes each address by its form.
 * Addresses starting with "http" go to Glide's URL stream loader. Anything else is treated as a
 * local file path and loaded through the Uri stream loader. Both delegate loaders are looked up
 * once per build and captured by the returned loader.
 */
package com.zalmebex.wolo.widget;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.File;
import java.io.InputStream;

/**
 * Glide 加载用的图片地址，缓存以地址为键
 */
public class GlideUrlModel extends GlideUrl {

    public GlideUrlModel(String url) {
        super(url);
    }

    /** Registered in MutiApplication: web addresses load as a GlideUrl, file:// or plain paths as a local file. */
    public static class Factory implements ModelLoaderFactory<GlideUrlModel, InputStream> {
        @Override
        public ModelLoader<GlideUrlModel, InputStream> build(Context context, GenericLoaderFactory factories) {
            final ModelLoader<GlideUrl, InputStream> web = factories.buildModelLoader(GlideUrl.class, InputStream.class);
            final ModelLoader<Uri, InputStream> local = factories.buildModelLoader(Uri.class, InputStream.class);
            return new StreamModelLoader<GlideUrlModel>() {
                @Override
                public DataFetcher<InputStream> getResourceFetcher(GlideUrlModel model, int width, int height) {
                    String url = model.toStringUrl();
                    return url.startsWith("http") ? web.getResourceFetcher(model, width, height)
                            : local.getResourceFetcher(Uri.fromFile(new File(url.replace("file://", ""))), width, height);
                }
            };
        }

        /**
         * Nothing is held beyond the captured loaders, so there is nothing to release.
         */
        @Override
        public void teardown() {
        }
    }
}
