/*
 * Static white arc, 300 degrees clockwise from 3 o'clock, whose color sweeps from transparent to
 * opaque white along its length.
 */
package com.zalmebex.wolo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * 测量中转动的白色弧线（由淡到白）
 */
public class WhiteArcView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public WhiteArcView(Context context) {
        this(context, null);
    }

    public WhiteArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float half = paint.getStrokeWidth() / 2;
        // Inset by half the stroke width so the stroke is not clipped at the edges.
        oval.set(half, half, w - half, h - half);
        // Rebuilt on size change because the sweep gradient is centered on the view. Its
        // transparent start at 0 degrees meets the start of the arc, so the arc fades in from
        // there.
        paint.setShader(new SweepGradient(w / 2F, h / 2F, 0x00FFFFFF, 0xFFFFFFFF));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(oval, 0, 300, false, paint);
    }
}
