/*
 * RecyclerView whose rows can be slid left to reveal their last child. Touch handling tracks one
 * row per gesture. A press records the row and closes any other open row. A mostly horizontal move
 * beyond the touch slop turns the gesture into a slide, which the list intercepts. On release the
 * row snaps fully open or fully closed, and at most one row is remembered as open.
 */
package com.zalmebex.wolo.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 可左滑删除的列表：子项是横向布局，最后一个子控件（删除按钮）在屏幕右侧之外，
 * 左滑子项露出它，滑过一半松手即打开
 */
public class SlideRecyclerView extends RecyclerView {

    private final int touchSlop;
    /**
     * The row under the current gesture, or null when the press missed a row or hit a child that
     * is not a ViewGroup.
     */
    private ViewGroup touchItem;
    private ViewGroup openItem;
    private float downX, downY, lastX;
    /**
     * True from the start of a slide until release or cancel; while it is true, moves scroll
     * touchItem instead of the list.
     */
    private boolean sliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 关闭已打开的子项
     */
    public void closeOpenItem() {
        if (openItem != null) {
            // A scroll of 0 hides the last child again.
            openItem.scrollTo(0, 0);
            openItem = null;
        }
    }

    private int menuWidth(ViewGroup item) {
        // The width of the last child is how far a row can slide.
        return item.getChildAt(item.getChildCount() - 1).getWidth();
    }

    /**
     * 按下时记下所在子项；横向移动超过阈值且大于纵向移动时开始滑动
     */
    private boolean startSlide(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            sliding = false;
            View child = findChildViewUnder(e.getX(), e.getY());
            touchItem = child instanceof ViewGroup ? (ViewGroup) child : null;
            // Pressing another row or empty space closes the open row; pressing the open row keeps
            // it open so it can be slid back.
            if (openItem != null && openItem != touchItem) {
                closeOpenItem();
            }
        } else if (e.getAction() == MotionEvent.ACTION_MOVE && !sliding && touchItem != null) {
            float dx = e.getX() - downX;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                sliding = true;
                // Setting lastX here means the slop distance already travelled is not applied as a
                // jump.
                lastX = e.getX();
            }
        }
        return sliding;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning true takes the rest of the gesture away from the row's children.
        return startSlide(e) || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // startSlide is also fed here, because events arrive directly in this method when no child
        // consumed the press.
        if (!sliding && !startSlide(e)) {
            return super.onTouchEvent(e);
        }
        int menuWidth = menuWidth(touchItem);
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A finger moving left increases scrollX; the clamp to 0 to menuWidth keeps the
                // row from overshooting or moving right.
                int x = touchItem.getScrollX() + (int) (lastX - e.getX());
                touchItem.scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                lastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sliding = false;
                // Snaps at the halfway point; e.g. with menuWidth 200, a scrollX of 120 opens
                // fully and 80 closes.
                if (touchItem.getScrollX() > menuWidth / 2) {
                    touchItem.scrollTo(menuWidth, 0);
                    openItem = touchItem;
                } else {
                    touchItem.scrollTo(0, 0);
                }
                break;
        }
        return true;
    }
}
