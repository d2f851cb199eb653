package com.zalmebex.wolo.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmebex.wolo.R;

public class BottomBarTab extends FrameLayout {

    private Context context; // context

    private int tabPosition = -1; // tab在bar中的位置，从0开始

    private ImageView icon; // 显示的图标

    private TextView title; // 显示的文字

    private TextView badge;


    public BottomBarTab(Context context, @DrawableRes int icon, CharSequence title) {
        this(context, null, icon, title);
    }


    public BottomBarTab(Context context, AttributeSet attrs,
                        @DrawableRes int icon, CharSequence title) {
        this(context, attrs, 0, icon, title);
    }

    public BottomBarTab(Context context,
                        AttributeSet attrs, int defStyleAttr, @DrawableRes int icon,
                        CharSequence title) {
        super(context, attrs, defStyleAttr);
        initView(context, icon, title);
    }

    private void initView(Context context, @DrawableRes int iconId, CharSequence titleStr) {
        this.context = context;
        // 点击出现背景
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        setBackgroundDrawable(typedArray.getDrawable(0));
        typedArray.recycle();

        // 竖直垂直排列
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        LayoutParams containerLP = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        containerLP.gravity = Gravity.CENTER;
        container.setLayoutParams(containerLP);


        this.icon = new ImageView(context);
        // 尺寸
        int dividerSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams iconLP = new LinearLayout.LayoutParams(dividerSize, dividerSize);
        this.icon.setImageResource(iconId);
        this.icon.setLayoutParams(iconLP);
        this.icon.setColorFilter(ContextCompat.getColor(context, R.color.tab_unselect));
        container.addView(this.icon);


        title = new TextView(context);
        title.setText(titleStr);
        LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int marginDivider = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        titleLP.topMargin = marginDivider;
        title.setTextSize(10);
        title.setTextColor(ContextCompat.getColor(context, R.color.tab_unselect));
        title.setLayoutParams(titleLP);
        container.addView(title);

        addView(container);


        int bubbleSize = dp2px(context, 20);
        int bubblePadding = dp2px(context, 5);

        badge = new TextView(context);
        badge.setBackgroundResource(R.drawable.bg_msg_bubble);
        badge.setMinWidth(bubbleSize);
        badge.setTextColor(Color.WHITE);
        badge.setPadding(bubblePadding, 0, bubblePadding, 0);
        badge.setGravity(Gravity.CENTER);
        LayoutParams badgeLP = new LayoutParams(LayoutParams.WRAP_CONTENT, bubbleSize);
        badgeLP.gravity = Gravity.CENTER;
        badgeLP.leftMargin = dp2px(context, 17);
        badgeLP.bottomMargin = dp2px(context, 14);
        badge.setLayoutParams(badgeLP);
        badge.setVisibility(GONE);

        addView(badge);
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public int getUnreadCount() {
        if (TextUtils.isEmpty(badge.getText())) {
            return 0;
        }
        if (badge.getText().toString().equals("99+")){
            return 99;
        }
        try {
            return Integer.valueOf(badge.getText().toString());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) { // 点击时的状态
            icon.setColorFilter(ContextCompat.getColor(context, R.color.text_color_blue));
            title.setTextColor(ContextCompat.getColor(context, R.color.text_color_blue));
        } else { // 不点击时的状态
            icon.setColorFilter(ContextCompat.getColor(context, R.color.text_color_gray));
            title.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray));
        }
    }

    public void setTabPosition(int position) {
        this.tabPosition = position;
        if (position == 0) {
            setSelected(true);
        }
    }

    public void setUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            badge.setText(String.valueOf(0));
            badge.setVisibility(GONE);
        } else {
            badge.setVisibility(VISIBLE);
            if (unreadCount > 99) {
                badge.setText("99+");
            } else {
                badge.setText(String.valueOf(unreadCount));
            }
        }
    }

    private int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
