/*
 * Wheel picker that draws a list of strings as rows around a centered selection band and scrolls
 * them by touch. The scroll state is the pair initPosition and totalScrollY. Every read of the
 * selection converts them using the row height, wrapping around the list when looping and clamping
 * otherwise. Drags update totalScrollY directly, while flings and snapping to a row run as timer
 * tasks every 10 ms, with at most one timer kept at a time. Selection notices are posted to the UI
 * thread.
 */
package com.zalmebex.wolo.widget.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 滚轮选择控件。totalScrollY 是相对 initPosition 的滚动像素，一行高 lineSpacingMultiplier * maxTextHeight。
 */
public class LoopView extends View {

    /** 显示的行数（居中一行为选中项） */
    private static final int VISIBLE_ITEMS = 7;

    /**
     * These fields are package-private, so other classes in this package, such as the timer tasks
     * that are given this view, can reach them.
     */
    Handler                handler;
    /**
     * The single running fling or snap timer, or null.
     */
    Timer                  timer;
    /**
     * Pixels scrolled away from initPosition; a positive value means later items have moved up
     * toward the center.
     */
    int                    totalScrollY;
    boolean                isLoop = true;
    float                  lineSpacingMultiplier = 2.0F;
    /**
     * Descent minus ascent of the 16 sp text, in pixels; the row height is this value times
     * lineSpacingMultiplier.
     */
    int                    maxTextHeight;
    int                    initPosition;
    List<String>           items = new ArrayList<>();
    OnItemSelectedListener onItemSelectedListener;

    private final GestureDetector gestureDetector;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private float lastY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new MessageHandler(this);
        gestureDetector = new GestureDetector(context, new GestureListener(this));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        maxTextHeight = fm.descent - fm.ascent;
        linePaint.setColor(0xFFDDDDDD);
    }

    private float itemHeight() {
        return lineSpacingMultiplier * maxTextHeight;
    }

    /**
     * 当前滚动位置对应的选中下标，循环时取模，不循环时限制在两端。
     */
    static int getSelectedItem(LoopView loopView) {
        int size = loopView.items.size();
        if (size == 0) {
            return 0;
        }
        // E.g. a row height of 80 and totalScrollY 130 give round(1.625) = 2, so the selection is
        // initPosition + 2.
        int index = loopView.initPosition + Math.round(loopView.totalScrollY / loopView.itemHeight());
        if (loopView.isLoop) {
            // Double modulo keeps negative indices in range; e.g. index -1 with 5 items gives 4.
            return ((index % size) + size) % size;
        }
        return Math.max(0, Math.min(size - 1, index));
    }

    /**
     * 对齐到最近的一行（SmoothScrollTask 按 10ms 一步移动）
     */
    static void smoothScroll(LoopView loopView) {
        // Cancels any running fling or snap before the new timer starts.
        loopView.cancelTimer();
        // Java's remainder keeps the sign of totalScrollY; e.g. with a row height of 80, 130 gives
        // 50 and -30 gives -30.
        int offset = (int) (loopView.totalScrollY % loopView.itemHeight());
        loopView.timer = new Timer();
        loopView.timer.schedule(new SmoothScrollTask(loopView, offset, loopView.timer), 0L, 10L);
    }

    void startFling(float velocityY) {
        cancelTimer();
        timer = new Timer();
        timer.schedule(new FlingTask(this, velocityY, timer), 0L, 10L);
    }

    void onItemSelected() {
        if (onItemSelectedListener != null) {
            // post queues the notifier on the view's UI thread, so the listener runs there even
            // when this is called from a timer thread.
            post(new ScrollNotifier(this));
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setArrayList(List<String> items) {
        // 保留原选中项，超出新列表时落到最后一项
        int current = getSelectedItem(this);
        // The old index is read before the list is swapped, because getSelectedItem uses the
        // current list size.
        this.items = items;
        initPosition = Math.max(0, Math.min(current, items.size() - 1));
        // The position now lives in initPosition, so the scroll offset restarts at zero; an empty
        // list gives initPosition 0.
        totalScrollY = 0;
        invalidate();
    }

    public void setCurrentItem(int index) {
        cancelTimer();
        // Clamped to the list, so an out-of-range index lands on the first or the last item.
        initPosition = Math.max(0, Math.min(index, items.size() - 1));
        totalScrollY = 0;
        invalidate();
    }

    public void setNotLoop() {
        isLoop = false;
    }

    public void setListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public int getCurrentItem() {
        return getSelectedItem(this);
    }

    public String getCurrentItemValue() {
        // An empty list yields an empty string instead of an index error.
        return items.isEmpty() ? "" : items.get(getSelectedItem(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        for (String item : items) {
            width = Math.max(width, (int) textPaint.measureText(item));
        }
        // The width adds maxTextHeight on each side of the widest item; the height fits
        // VISIBLE_ITEMS rows, e.g. 7 rows of 80 px ask for 560 px.
        setMeasuredDimension(resolveSize(width + maxTextHeight * 2, widthMeasureSpec),
                resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = items.size();
        float h = itemHeight();
        float centerY = getHeight() / 2F;
        // The two lines frame the center row, one row height apart.
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
        if (size == 0) {
            return;
        }
        // Rows drawn on each side of the center; e.g. 560 px with 80 px rows gives 7 / 2 + 1 = 4,
        // so nine rows also cover the partly visible ones at the edges.
        int rows = (int) (getHeight() / h) / 2 + 1;
        // floor keeps offset within 0 to h for negative scrolls too; e.g. totalScrollY -30 with h
        // 80 gives base -1 and offset 50.
        int base = (int) Math.floor(totalScrollY / h);
        float offset = totalScrollY - base * h;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int k = -rows; k <= rows; k++) {
            int index = initPosition + base + k;
            // When looping, the index wraps around; otherwise rows past either end are left blank.
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + k * h - offset;
            // 离中心越远颜色越浅
            float distance = Math.min(1F, Math.abs(y - centerY) / (h * rows));
            // The grey runs from 0x33 at the center to 0xCC at rows * h away from it.
            int grey = (int) (0x33 + 0x99 * distance);
            textPaint.setColor(Color.rgb(grey, grey, grey));
            // The baseline is shifted by half of ascent plus descent so the glyphs are centered on
            // y.
            canvas.drawText(items.get(index), getWidth() / 2F, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps parent views from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up adds to totalScrollY, which brings later items toward the
                // center.
                totalScrollY += (int) (lastY - event.getY());
                lastY = event.getY();
                if (!isLoop) {
                    float h = itemHeight();
                    // Without looping, the scroll is held between item 0 and the last item being
                    // centered.
                    totalScrollY = (int) Math.max(-initPosition * h,
                            Math.min((items.size() - 1 - initPosition) * h, totalScrollY));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 没有抛动时直接对齐
                if (!handled) {
                    // Runs only when the detector did not handle the release; the wheel then
                    // settles on the nearest row.
                    smoothScroll(this);
                }
                break;
        }
        // Returns true so the view keeps receiving the gesture after ACTION_DOWN.
        return true;
    }
}
