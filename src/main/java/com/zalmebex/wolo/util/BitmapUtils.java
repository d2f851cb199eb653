/*
 * Renders views into ARGB_8888 bitmaps for sharing and reports, and writes them into the system
 * image store.
 */
package com.zalmebex.wolo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ScrollView;

/**
 * 分享和报告页面的截图与保存到相册。
 */
public class BitmapUtils {

    public static Bitmap captureView(View view) {
        // The view must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 截取整个滚动内容，背景图铺满后再画内容。
     */
    public static Bitmap captureScrollView(ScrollView scrollView, Bitmap background) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // Adding up the child heights gives the full scrollable content height instead of only
            // the visible viewport.
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A null source rect draws the whole background, stretched to cover the entire capture
        // before the content is drawn on top.
        canvas.drawBitmap(background, null, new Rect(0, 0, bitmap.getWidth(), height), null);
        scrollView.draw(canvas);
        return bitmap;
    }

    public static void saveBitmap(Context context, Bitmap bitmap, String fileName) {
        // The returned URL string of the new image is discarded, so callers cannot tell whether
        // the insert succeeded.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, fileName, null);
    }
}
