/*
 * Horizontal ruler with one tick per integer from min to max, 10 dp apart, and a fixed pointer at
 * the horizontal centre. offset is the pixel distance of the pointer from the min tick. Dragging
 * changes offset, value is derived as min plus the rounded tick count, and the listener fires only
 * when value changes. Releasing the finger snaps offset back onto that tick. Until setMaxAndMin
 * runs, min and max are 0, so one tick at 0 is drawn.
 */
package com.zalmebex.wolo.widget.scale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 横向刻度尺：左右拖动，中间指针下的刻度值为选中值，变化时回调
 */
public class HorizontalScaleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 相邻刻度间距(px) */
    private final float spacing;
    private int min, max, value;
    private boolean ranged;
    /** 指针处相对最小值的滚动距离(px) */
    private float offset;
    private float lastX;
    private OnScaleScrollListener listener;

    public HorizontalScaleView(Context context) {
        this(context, null);
    }

    public HorizontalScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Spacing is fixed at 10 dp, so with density 3 the ticks are 30 px apart.
        spacing = 10 * density;
        paint.setStrokeWidth(density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * 设置刻度范围；首次设置时指针在中间，之后原值限制在新范围内，并回调当前值
     */
    public void setMaxAndMin(int max, int min) {
        this.max = max;
        this.min = min;
        // Arguments come max first. The first call picks the midpoint, e.g. max 200, min 30 gives
        // 115. Later calls clamp the old value, e.g. 115 with a new range of 120..150 gives 120.
        // Integer division truncates toward zero, so max 5, min -10 gives -2.
        value = ranged ? Math.max(min, Math.min(max, value)) : (max + min) / 2;
        ranged = true;
        offset = (value - min) * spacing;
        invalidate();
        if (listener != null) {
            // The listener is called on every range change, even when value stays the same.
            listener.onScaleScroll(value);
        }
    }

    public void setOnScaleScrollListener(OnScaleScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to six spacings (60 dp) unless the parent's spec is exact or smaller.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (spacing * 6), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2F;
        int height = getHeight();
        paint.setColor(0xFF999999);
        for (int v = min; v <= max; v++) {
            // A tick lands under the pointer when offset equals (v - min) * spacing, so at v ==
            // value after a snap.
            float x = centerX + (v - min) * spacing - offset;
            // Ticks more than one spacing outside the view are skipped, but the loop still visits
            // every value in the range.
            if (x < -spacing || x > getWidth() + spacing) {
                continue;
            }
            // 整十刻度最长并标数字，整五次之
            float tick = v % 10 == 0 ? height / 2F : (v % 5 == 0 ? height / 3F : height / 5F);
            canvas.drawLine(x, 0, x, tick, paint);
            if (v % 10 == 0) {
                // The baseline sits one descent above the bottom, so the digits rest on the bottom
                // edge.
                canvas.drawText(String.valueOf(v), x, height - paint.descent(), paint);
            }
        }
        paint.setColor(0xFF3C9BF0);
        // The pointer is two stroke widths (2 dp) wide and 60% of the height, drawn after the
        // ticks so it covers them.
        canvas.drawRect(centerX - paint.getStrokeWidth(), 0, centerX + paint.getStrokeWidth(), height * 0.6F, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // This keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises offset and so the value. The result is clamped to
                // 0..(max - min) * spacing.
                offset = Math.max(0, Math.min((max - min) * spacing, offset + lastX - event.getX()));
                lastX = event.getX();
                // For example, with spacing 30 px and offset 44, 44 / 30 rounds to 1, so the value
                // is min + 1.
                int newValue = min + Math.round(offset / spacing);
                if (newValue != value) {
                    value = newValue;
                    if (listener != null) {
                        listener.onScaleScroll(value);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 松手对齐到选中刻度
                offset = (value - min) * spacing;
                invalidate();
                break;
        }
        // Every event is consumed, so the view always receives the rest of the gesture.
        return true;
    }

    public interface OnScaleScrollListener {
        void onScaleScroll(int value);
    }
}
