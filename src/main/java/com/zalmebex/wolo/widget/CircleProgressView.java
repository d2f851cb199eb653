/*
 * Ring-shaped progress indicator for values meant to lie in 0 to 100. A light full ring is drawn
 * as the track, and a blue arc starting at the top grows clockwise with the current value.
 * setCurrent is the single point of change: it redraws and notifies the listener. startAnimation
 * feeds it frame by frame through a ValueAnimator, so the listener sees every intermediate value.
 */
package com.zalmebex.wolo.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 圆环进度（0~100），进度变化时通知监听器
 */
public class CircleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int current;
    private OnAnimProgressListener listener;
    /**
     * Kept so that starting a new animation can cancel the previous one.
     */
    private ValueAnimator animator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void setCurrent(int progress) {
        current = progress;
        invalidate();
        if (listener != null) {
            // Called on every change, including each animation frame, even when the value repeats.
            listener.onProgressChanged(progress);
        }
    }

    /**
     * 在 duration 毫秒内从 0 匀速走到 progress
     */
    public void startAnimation(int progress, int duration) {
        if (animator != null) {
            // Cancelling first stops an earlier animator from pushing its own values into
            // setCurrent at the same time.
            animator.cancel();
        }
        // The animation always restarts from 0, whatever the current value is.
        animator = ValueAnimator.ofInt(0, progress);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setCurrent((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void setOnAnimProgressListener(OnAnimProgressListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        // Inset by half the stroke width so the thick stroke stays inside the view instead of
        // being clipped at the edges.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(0xFFE5EEF7);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFF3C9BF0);
        // Starts at -90 degrees (12 o'clock); e.g. current 25 sweeps 360 * 25 / 100 = 90 degrees,
        // ending at 3 o'clock.
        canvas.drawArc(oval, -90, 360F * current / 100, false, paint);
    }

    public interface OnAnimProgressListener {
        void onProgressChanged(int progress);
    }
}
