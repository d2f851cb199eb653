/*
 * Draws sticky section headers over a RecyclerView. getItemOffsets leaves room above the first
 * item of each section, and onDrawOver renders each visible section's header into that space,
 * pinned to the top and pushed up as its section scrolls away. Titles and header views come from a
 * CalendarItemProvider, where a null title means no header and consecutive items with equal titles
 * form one section. The Builder sets the header height in pixels before the decoration is
 * attached.
 */
package com.zalmebex.wolo.widget.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalmebex.wolo.util.DeviceInfo;
import com.zalmebex.wolo.util.Logger;

public class SectionDecoration extends RecyclerView.ItemDecoration {


    private CalendarItemProvider sectionProvider;
    /**
     * Header height in pixels, used for the reserved gap, the header layout and the draw offset;
     * it stays 80 unless the Builder changes it.
     */
    private int headerHeight = 80;

    public static class Builder {
        SectionDecoration decoration;

        private Builder(Context context, CalendarItemProvider provider){
            decoration = new SectionDecoration(context,provider);
        }

        public static Builder create(Context context, CalendarItemProvider provider){
            return new Builder(context, provider);
        }

        public Builder setHeaderHeight(int height){
            decoration.headerHeight = height;
            return this;
        }

        /**
         * Returns the same instance the Builder holds, so calling setHeaderHeight after build
         * still changes it.
         */
        public SectionDecoration build(){
            return decoration;
        }
    }

    private SectionDecoration(Context context, CalendarItemProvider sectionProvider){
        this.sectionProvider = sectionProvider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        String sectionName = getSectionTitle(position);
        if (sectionName == null) {
            return;
        }
        // Only a section's first item gets the header gap. In the date popup every month is its
        // own item with its own title, so each month gets one.
        if (position == 0 || isSectionStart(position)) {
            outRect.top = headerHeight;
        }

    }
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int dataSize = state.getItemCount();   //拿取数据总量
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // preTitle holds the previous visible child's title, so a section whose header is already
        // drawn is skipped.
        String preTitle = null;

        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(view);
            String sectionName = getSectionTitle(index);    //拿取view对应的数据
            if (sectionName == null || TextUtils.equals(sectionName, preTitle)) {
                preTitle = sectionName;
                continue;
            }
            //获取recyclerview的ItemView高度
            preTitle = sectionName;
            int bottom = view.getBottom();
            // Keeping top at least headerHeight pins a header to the top once its section's first
            // row has scrolled above it.
            int top = Math.max(headerHeight, view.getTop());
            //当下一个View还未到达，先触发上一个View的compactTop,达到顶部贴边的效果
            if (index + 1 < dataSize) {
                String nextTitle = getSectionTitle(index + 1);
                if (!sectionName.equals(nextTitle) && bottom < top) {
                    top = bottom;
                }
            }

            View groupView =  getSectionView(index);
            if (groupView==null){
                // A null header view ends drawing for the rest of this pass.
                return;
            }
            int width = DeviceInfo.getScreenWidth();
            // The header is given the screen width and headerHeight, laid out to the list's inner
            // right edge, and rendered to a bitmap through the drawing cache.
            groupView.setLayoutParams(new RelativeLayout.LayoutParams(width,headerHeight));
            groupView.setDrawingCacheEnabled(true);
            groupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            groupView.layout(0, 0,right,headerHeight);
            groupView.buildDrawingCache();
            Bitmap bitmap = groupView.getDrawingCache();
            Logger.error("right"+right);
            Logger.error("groupView.getMeasuredWidth()"+groupView.getMeasuredWidth());
            // Drawn so that the bitmap's bottom edge sits at top.
            c.drawBitmap(bitmap,0,top-headerHeight,null);
        }
    }

    /**
     * A section starts at position 0 or wherever the title differs from the one before it.
     */
    private boolean isSectionStart(int index) {
        if (index == 0) {
            return true;
        }
        return !TextUtils.equals(getSectionTitle(index - 1), getSectionTitle(index));
    }

    private String getSectionTitle(int index) {
        if (sectionProvider != null) {
            return sectionProvider.getItemTitle(index);
        } else {
            return null;
        }
    }
    private View getSectionView(int index) {
        if (sectionProvider != null) {
            return sectionProvider.getItemView(index);
        } else {
            return null;
        }
    }
}
