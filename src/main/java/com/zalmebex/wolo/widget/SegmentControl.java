/*
 * Pill-shaped segmented selector drawn entirely on a canvas. The segment labels are read once in
 * the constructor, and the control sizes itself from the text size. It draws one rounded segment
 * per label, with the selected one filled. When the finger is released, it maps the x position to
 * a segment index, updates the selection and reports it. The selection starts at the first segment
 * and changes only through touch.
 */
package com.zalmebex.wolo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalmebex.wolo.R;

/**
 * 分段选择控件，段文字由 app:texts 给出（以 | 分隔，默认为百分比|体重），点击某段时回调其下标
 */
public class SegmentControl extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final String[] texts;
    /**
     * Index into texts; it stays within 0 to texts.length - 1 because touch positions are clamped.
     */
    private int selectedIndex;
    private OnSegmentControlClickListener listener;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SegmentControl);
        String value = a.getString(R.styleable.SegmentControl_texts);
        // Recycled right after the single read, since the typed array is not used again.
        a.recycle();
        // The bar is escaped because split takes a regular expression; e.g. "A|B" gives two
        // segments.
        texts = (value != null ? value : context.getString(R.string.segment_texts)).split("\\|");
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred size: the height is twice the text size and each segment is twice that wide.
        // E.g. 42 px text gives an 84 px height and, with two segments, a 336 px width, which
        // resolveSize lowers if the parent requires it.
        int height = (int) (paint.getTextSize() * 2);
        setMeasuredDimension(resolveSize(height * 2 * texts.length, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = (float) getWidth() / texts.length;
        float radius = getHeight() / 2F;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < texts.length; i++) {
            rect.set(i * width, 0, (i + 1) * width, getHeight());
            // Inset by the stroke width so the outlines of neighbouring segments do not overlap
            // and the outer edges are not clipped.
            rect.inset(paint.getStrokeWidth(), paint.getStrokeWidth());
            // 选中段实心，其余描边
            paint.setColor(0xFF3C9BF0);
            paint.setStyle(i == selectedIndex ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawRoundRect(rect, radius, radius, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i == selectedIndex ? 0xFFFFFFFF : 0xFF3C9BF0);
            // Subtracting half of ascent plus descent moves the baseline so the glyphs sit
            // vertically centered in the segment.
            canvas.drawText(texts[i], rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Maps x proportionally to a segment; e.g. width 336, two segments and x 200 give 400
            // / 336 = 1.
            int index = (int) (event.getX() * texts.length / getWidth());
            // Clamped because a release outside the view gives an x below 0, or at or past the
            // width.
            selectedIndex = Math.max(0, Math.min(texts.length - 1, index));
            invalidate();
            if (listener != null) {
                listener.onSegmentClick(selectedIndex);
            }
        }
        // Claiming every event, including ACTION_DOWN, is what lets the view receive the later
        // ACTION_UP.
        return true;
    }

    public interface OnSegmentControlClickListener {
        void onSegmentClick(int index);
    }
}
