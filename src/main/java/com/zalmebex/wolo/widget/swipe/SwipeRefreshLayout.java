/*
 * Adds load-more to the support library pull-to-refresh layout. In Mode.BOTH, a finger lifted
 * after an upward swipe, with the list already at its end, sets loading and calls onLoadMore.
 * loading blocks further calls until setLoading(false) or any setRefreshing call clears it.
 * Touches are only observed, never consumed, in dispatchTouchEvent, so refresh and list scrolling
 * still work.
 */
package com.zalmebex.wolo.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 下拉刷新（支持库控件）加上拉加载更多：Mode.BOTH 时列表滑到底后继续上拉触发 onLoadMore
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public enum Mode {
        /** 只下拉刷新 */
        PULL_FROM_START,
        /** 下拉刷新和上拉加载 */
        BOTH
    }

    /**
     * This is the minimum upward travel, in pixels, that counts as a swipe for load-more.
     */
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean loadNoFull;
    private boolean loading;
    private float downY;
    private OnLoadListener onLoadListener;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The parameter is this class's own OnRefreshListener, so this overloads rather than overrides
     * the support library setter. Passing a support-library listener still reaches the superclass
     * method.
     */
    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefreshData();
            }
        });
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    /**
     * The arguments are color resource ids, not ARGB values.
     */
    public void setColor(int... colorResIds) {
        setColorSchemeResources(colorResIds);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * @param loadNoFull 列表不满一屏时是否也可上拉加载
     */
    public void setLoadNoFull(boolean loadNoFull) {
        this.loadNoFull = loadNoFull;
    }

    /**
     * 结束（或开始）刷新，同时结束加载
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // Both finishing and starting a refresh clear loading, so a refresh also re-enables
        // load-more.
        loading = false;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 列表排在支持库的圆形进度之后，是最后一个子控件
                View target = getChildAt(getChildCount() - 1);
                // For example, with touchSlop 24 px, a press at y 900 and release at 850 moves 50
                // px and passes. canScrollVertically(1) false means the list is at its bottom.
                // canScrollVertically(-1) true means it is scrolled away from the top, so a list
                // shorter than the screen qualifies only with loadNoFull.
                if (mode == Mode.BOTH && onLoadListener != null && !loading && !isRefreshing()
                        && downY - ev.getY() > touchSlop && !target.canScrollVertically(1)
                        && (loadNoFull || target.canScrollVertically(-1))) {
                    loading = true;
                    onLoadListener.onLoadMore();
                }
                break;
        }
        // The event always goes to the superclass, whether or not a load was started.
        return super.dispatchTouchEvent(ev);
    }

    public interface OnRefreshListener {
        void onRefreshData();
    }

    public interface OnLoadListener {
        void onLoadMore();
    }
}
