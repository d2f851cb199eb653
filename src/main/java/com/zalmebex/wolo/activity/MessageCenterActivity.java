/*
 * Shows a message centre screen with three tabs: all, system notifications and praised. A click on
 * a tab row stores that tab's index in selectedTab and restyles all three tabs from it, and the
 * back row closes the screen. getContentView inflates and installs the layout, then sets the title
 * through initViews, which relies on tv_title.
 */
package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.AppUtils;

public class MessageCenterActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_all)
    RelativeLayout rl_all;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.iv_all)
    View iv_all;
    @BindView(R.id.rl_system_notification)
    RelativeLayout rl_system_notification;
    @BindView(R.id.tv_system_notification)
    TextView tv_system_notification;
    @BindView(R.id.iv_system_notification)
    View iv_system_notification;
    @BindView(R.id.iv_system_notification_show)
    ImageView iv_system_notification_show;
    @BindView(R.id.rl_praised)
    RelativeLayout rl_praised;
    @BindView(R.id.tv_praised)
    TextView tv_praised;
    @BindView(R.id.iv_praised)
    View iv_praised;
    @BindView(R.id.iv_praised_show)
    ImageView iv_praised_show;
    
    /**
     * Index of the highlighted tab: 0 is all, 1 is system notifications, 2 is praised. It starts
     * at 0 and changes only on a tab click, so the look before the first click comes from the
     * layout itself.
     */
    private int selectedTab;

    @OnClick(value = {R.id.ll_back, R.id.rl_all, R.id.rl_system_notification, R.id.rl_praised})
    public void onClickView(View view) {
        // Each tab case sets the index first, because updateTabStyles reads only selectedTab and
        // never the clicked view.
        switch (view.getId()) {
            case R.id.ll_back:{
                finish();
            }
            break;
            case R.id.rl_all: {
                selectedTab = 0;
                updateTabStyles();
            }
            break;
            case R.id.rl_system_notification: {
                selectedTab = 1;
                updateTabStyles();
            }
            break;
            case R.id.rl_praised: {
                selectedTab = 2;
                updateTabStyles();
            }
            break;
        }
    }

    private void updateTabStyles() {
        // Exactly one tab gets blue text and a visible iv_ view, and the other two get middle-gray
        // text and GONE iv_ views. An index outside 0 to 2 matches no case and leaves every view
        // as it was.
        switch (selectedTab) {
            case 0:{
                tv_all.setTextColor(AppUtils.getColor(R.color.text_color_blue));
                tv_system_notification.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_praised.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                iv_all.setVisibility(View.VISIBLE);
                iv_system_notification.setVisibility(View.GONE);
                iv_praised.setVisibility(View.GONE);
            }
            break;
            case 1:{
                tv_all.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_system_notification.setTextColor(AppUtils.getColor(R.color.text_color_blue));
                tv_praised.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                iv_all.setVisibility(View.GONE);
                iv_system_notification.setVisibility(View.VISIBLE);
                iv_praised.setVisibility(View.GONE);
            }
            break;
            case 2:{
                tv_all.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_system_notification.setTextColor(AppUtils.getColor(R.color.text_color_middle_gray));
                tv_praised.setTextColor(AppUtils.getColor(R.color.text_color_blue));
                iv_all.setVisibility(View.GONE);
                iv_system_notification.setVisibility(View.GONE);
                iv_praised.setVisibility(View.VISIBLE);
            }
            break;
        }
    }

    private void initViews() {
        tv_title.setText(AppUtils.getString(R.string.message_center));
    }

    @Override
    protected View getContentView() {
        // Inflated with a null parent, so the root's layout params are supplied by setContentView
        // rather than by a parent.
        View view = View.inflate(this, R.layout.activity_message_center, null);
        setContentView(view);
        initViews();
        return view;
    }
}
