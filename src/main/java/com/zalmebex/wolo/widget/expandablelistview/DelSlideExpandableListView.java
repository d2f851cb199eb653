/*
 * Turns an ExpandableListView into a list whose rows can be dragged left to reveal a hidden area
 * slideWidth pixels wide, with at most one row open at a time. The view listens to its own
 * touches: onTouch settles each gesture on ACTION_UP or ACTION_CANCEL and passes every other event
 * to a GestureDetector. That detector calls onDown to record the row and onScroll to move it. The
 * moving row must be a ScrollLinerLayout, which animates itself. The flags sliding, expanded,
 * consumeTouch, downOnExpanded and scrollChecked carry state between these callbacks, and
 * onTouchEvent blocks normal list scrolling while a row is being dragged or is open.
 */
package com.zalmebex.wolo.widget.expandablelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.zalmebex.wolo.R;

/**
 * 自定义ExpandableListView，每个item可横向滑动展开
 */
public class DelSlideExpandableListView extends ExpandableListView implements GestureDetector.OnGestureListener, View.OnTouchListener{

    /**
     * Created in initView with this view as listener, so onDown and onScroll below are driven only
     * by events that onTouch forwards.
     */
    private GestureDetector gestureDetector;

    /** 记录手指按下时的横坐标。 */
    private float downX;

    /** 获取当前手指触摸的是哪一个item */
    private int touchedPosition;

    /** 当前滑动的ListView item*/
    private ScrollLinerLayout slidingLayout = null;

    /**  滑动是否进行 ，是否View一直跟随手指移动*/
    private boolean sliding = false;

    /**  用于判定是否MOVE事件 */
    private boolean scrollChecked = false;

    /**
     * Set when a press lands on the row that is already open. On release it makes the row close
     * unless the drag keeps it open.
     */
    private boolean downOnExpanded = false;

    /**
     * Set when a press lands on a different row while one is open. onTouch then swallows the rest
     * of the gesture and closes the open row on release.
     */
    private boolean consumeTouch = false;

    /**
     * The maximum reveal distance in pixels, taken from a dimension resource. It is also the snap
     * target, and half of it is the open/close threshold.
     */
    private int slideWidth = 0;

    /**
     * 按住后是否完全展开，有两种状态，StateOpen和StateClose
     */
    public boolean expanded = false;

    public DelSlideExpandableListView(Context context) {
        super(context);
        initView(context);
    }

    public DelSlideExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Registers this view as its own OnTouchListener, which is how onTouch sees events before the
     * list's own onTouchEvent.
     */
    private void initView(Context context) {
        // 获得GestureDetector对象
        gestureDetector = new GestureDetector(context, this);

        // 获取可滑动的最大宽度
        slideWidth = (int)getResources().getDimension(
                R.dimen.dp_56);

        //设置touch监听
        this.setOnTouchListener(this);
    }

    /**
     * The position is relative to the first visible row, so it can be passed straight to
     * getChildAt. Returning false lets the list keep handling the press, except when the press is
     * redirected to close another open row.
     */
    @Override
    public boolean onDown(MotionEvent e) {

        // 记录手指按下时的横坐标。
        downX = e.getX();
        // 获取当前手指触摸的是哪一个item
        int position = pointToPosition((int) e.getX(), (int) e.getY()) - getFirstVisiblePosition();
        // 如果是StateClose状态的，判断当前的touchPosition
        // 如果是StateOpen状态的，那么不相等的情况下，其它的不接受touch事件
        if (expanded) {
            // 如果隐藏布局展开并且已经有了正在滑动的view
            if (position != this.touchedPosition) {//如果当前点击的与展开的不同
                consumeTouch = true;
                // 拦截其它的事件
                return true;
            } else {
                // 隐藏的情况下展开，并且position相同，直接跳过，不处理
                downOnExpanded = true;
            }
        }

        // 获取当前手指触摸的是哪一个item，将滑动的view和position记录下来
        this.touchedPosition = position;
        // 表示没在滑动
        this.sliding = false;
        // 事件 返回false
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {}

    /**
     * Once sliding has started, each move sets the row to an absolute offset. The row keeps its
     * last offset while the finger is outside the allowed range.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // 如果手指方向与滑动方向一致，或者已经滑动过了，则处理
        if (this.sliding) {
            // 计算View位移的距离
            int distance = (int)(this.downX - e2.getX());
            // 如果StateOpen并且已经滑动调整过了，要在这个基础上再次进行调整
            if (this.expanded) {
                // An open row starts at slideWidth, so the drag adds to that offset. With
                // slideWidth 150, dragging right by 40 gives 150 - 40 = 110.
                distance += slideWidth;
            }
            // 范围约束
            if (distance < 0 || distance > slideWidth) {
                // Moves that would push past fully closed or fully open are ignored but still
                // consumed.
                return true;
            }
            // 位移以及重绘
            this.slidingLayout.scrollBy(distance - slidingLayout.getScrollX(),
                    0);
            return true;
        }
        // 如果没有进行判断是否应该滑动
        if (!this.scrollChecked) {
            // 标记True，表示进行一次 Move判断
            this.scrollChecked = true;
            // 如果 x轴滚动距离大于y轴，并且，ListView没有被滑动
            if (Math.abs(distanceX) > Math.abs(distanceY)) {

                // 获取当前手指触摸的是哪一个Item
                View view = getChildAt(this.touchedPosition);
                // 是否包含在 linerLayout中
                if (view instanceof ScrollLinerLayout) {
                    // 记录要滑动的ListView子项布局
                    this.slidingLayout = (ScrollLinerLayout)view;
                    // 可以滑动
                    this.sliding = true;
                    // 计算宽度
                    int distance = (int)(this.downX - e2.getX());
                    // The horizontal-or-vertical decision is made only on the first scroll of a
                    // gesture, because scrollChecked stays true until release. A gesture that
                    // starts vertically never slides a row.
                    if (this.expanded) {
                        distance += slideWidth;
                    }
                    // 范围约束
                    if (distance < 0 || distance > slideWidth) {
                        // The first move is out of range, but sliding is already on, so later
                        // moves are still clamped and applied.
                        return false;
                    }

                    // 滚动View
                    this.slidingLayout.scrollBy((int)(e1.getX() - e2.getX()),
                            0);
                    return false;
                }
            }
        }
        // 事件返回False
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {}

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 后续事件
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {

            // The flags are copied and cleared before anything else, so every return path below
            // leaves the next gesture starting clean.
            boolean clickExpanded = consumeTouch;

            consumeTouch = false;

            boolean needReset = downOnExpanded;

            downOnExpanded = false;

            // 还原状态 并关闭监听事件
            this.scrollChecked = false;
            // A press that was redirected to close another row only closes it. It is never passed
            // on as a click.
            if (clickExpanded) {
                this.closeSlide();
                return true;
            }
            // 获取位移以及宽度
            int distance = (int) (this.downX - event.getX());
            // 如果正在滑动
            if (this.sliding) {
                // 如果是StateClose状态，并且距离超过范围的一半，就展开到最大
                if (distance >= slideWidth / 2) {
                    // Dragging at least half the width opens the row. With slideWidth 150, a left
                    // drag of 80 snaps open, while one of 70 falls through and closes the row.
                    this.slidingLayout.smoothScrollTo(slideWidth);
                    this.expanded = true;
                    this.sliding = false;
                    return true;
                }
            }
            // 如果是StateOpen状态，并且距离没少于范围的一半，就保持展开
            if (this.expanded && sliding) {
                // An open row dragged right by less than half the width stays open. With
                // slideWidth 150, a right drag of 60 gives -60 >= -75 and the row stays open,
                // while a right drag of 100 closes it.
                if (distance >= -slideWidth / 2) {
                    this.slidingLayout.smoothScrollTo(slideWidth);
                    this.expanded = true;
                    this.sliding = false;
                    return true;
                }
            }
            // 归位 以及标志位状态置为默认状态
            if (needReset || sliding) {
                // Closes the row and consumes the release, so it does not reach the detector as a
                // tap.
                this.closeSlide();
                return true;
            }

            // A release with no slide and no open row still resets the state, then falls through
            // to the detector.
            this.closeSlide();

        }

        // Swallows the moves of a press that was redirected to close another row.
        if (consumeTouch) {
            return true;
        }

        return this.gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While a row is being dragged or stays open, the list gets no touch events of its own, so
        // it neither scrolls nor fires item clicks.
        if (!this.sliding && !this.expanded) {
            return super.onTouchEvent(ev);
        }
        return true;
    }

    /**
     * This replaces View.scrollTo(int, int), so any call of that signature is read as a group
     * index and a child index, not pixel offsets. Each earlier group counts one row plus its
     * children if expanded.
     */
    @Override
    public void scrollTo(int groupPosition, int childPosition) {
        int index = 0;
        for (int i = 0; i < groupPosition; i++) {
            index++;
            if (this.isGroupExpanded(i)) {
                index += this.getExpandableListAdapter().getChildrenCount(i);
            }
        }
        // The added row is the target group's own header. For example, with group 0 expanded with
        // 3 children and group 1 collapsed, scrollTo(2, 1) counts 4, then 5, then 6, and scrolls
        // to flat position 7.
        index++;
        super.smoothScrollToPosition(index + childPosition);
    }

    /****
     * 平滑收起已滑出的item
     */
    public void closeSlide() {
        resetSlide(false);
    }

    /****
     * 收起已滑出的item并重置滑动状态，isStable为true时直接归位
     */
    public void resetSlide(boolean isStable) {
        // Clears the touched row and the open state. A smooth close is animated by the row itself,
        // while isStable jumps straight to 0. The row reference is dropped either way, so the next
        // gesture must pick a row again.
        this.touchedPosition = -1;
        this.expanded = false;
        if (this.slidingLayout != null) {
            if (!isStable) {
                this.slidingLayout.smoothScrollTo(0);
                Log.e("SlideListView", "22");
            } else {
                this.slidingLayout.scrollTo(0, 0);
                Log.e("SlideListView", "11");
            }
            this.slidingLayout = null;
        }
        this.sliding = false;
    }
}
