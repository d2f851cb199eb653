/*
 * A LinearLayout that can animate its horizontal scroll offset with a Scroller. smoothScrollTo
 * starts a 500 ms scroll from the current offset to an absolute target, and computeScroll then
 * applies each step during drawing until the Scroller finishes.
 */
package com.zalmebex.wolo.widget.expandablelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 为自定义ExpandableListView提供滑动功能
 */
public class ScrollLinerLayout extends LinearLayout {

    private Scroller scroller;

    public ScrollLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        //创建Scroller的实例
        initScroller(context);
    }

    /**
     *        创建Scroller的实例
     */
    private void initScroller(Context context) {
        scroller = new Scroller(context);
    }

    /**
     * Each draw pass advances the Scroller and applies its current x. postInvalidate schedules the
     * next pass, so the animation keeps running until computeScrollOffset returns false.
     */
    @Override
    public void computeScroll() {
        //先判断scroller滚动是否完成
        if (scroller.computeScrollOffset()) {
            //这里调用View的scrollTo()完成实际的滚动
            scrollTo(scroller.getCurrX(), 0);
            //必须调用该方法，否则不一定能看到滚动效果
            postInvalidate();
        }
    }

    /**
     *        调用此方法滚动到目标位置
     */
    public void smoothScrollTo(int distance) {
        // The target is an absolute offset, not a delta. From offset 40, smoothScrollTo(150)
        // scrolls by 110 and smoothScrollTo(0) scrolls by -40.
        int scrollTo = getScrollX();
        int delta = distance - scrollTo;
        scroller.startScroll(scrollTo, 0, delta, 0, 500);
        invalidate();
    }
}
