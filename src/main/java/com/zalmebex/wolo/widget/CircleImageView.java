/*
 * ImageView that clips its drawing to the circle inscribed in its bounds, so any image it shows
 * appears round.
 */
package com.zalmebex.wolo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：按控件内切圆裁剪图片
 */
public class CircleImageView extends ImageView {

    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so the circle follows size changes; e.g. 120 x 80 px
        // gives a 40 px radius centered at (60, 40).
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2F, getHeight() / 2F, Math.min(getWidth(), getHeight()) / 2F, Path.Direction.CW);
        // The clip has to be set before super.onDraw, because that call draws the image.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
