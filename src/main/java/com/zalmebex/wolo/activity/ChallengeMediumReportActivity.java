/*
 * Shows the end-of-challenge report. initView reads the user id from the stored token, then the
 * cached avatar and nickname from preferences, and the counts, times and status from the launching
 * Intent. It fills the bound views and picks a completed or uncompleted title, image and
 * background. It also builds a full-screen share popup once. Tapping the upload icon captures
 * rl_all, with the logo showing, into shareBitmap, and the popup's buttons hide the logo and may
 * save that bitmap. Leaving by the back key or the done button calls addToStack and then
 * finishAllActivities.
 */
package com.zalmebex.wolo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.BitmapUtils;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.TimeUtils;
import com.zalmebex.wolo.widget.CircleImageView;
import com.zalmebex.wolo.widget.GlideUrlModel;

/**
 * @desc 挑战报告
 */
public class ChallengeMediumReportActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Read from preferences in initView; userId comes from the token and suffixes the per-user
     * avatar and nickname keys.
     */
    private String token;
    private String portraitKey;
    private String nickname;
    private String userId;

    // 接收前一个页面传过来的值
    private long averageBpm, exerciseDuration, completeCount;
    private int targetCount, reportStatus, targetTime;
    private double kcal;
    private String completeDate;

    @BindView(R.id.tv_complete)
    TextView tv_complete;
    @BindView(R.id.tv_complete_show)
    TextView tv_complete_show;
    @BindView(R.id.iv_head_img)
    CircleImageView iv_head_img;

    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_complete_date)
    TextView tv_complete_date;
    @BindView(R.id.tv_complete_count)
    TextView tv_complete_count;
    @BindView(R.id.tv_target_count)
    TextView tv_target_count;
    @BindView(R.id.tv_average_velocity)
    TextView tv_average_velocity;
    @BindView(R.id.tv_exercise_duration)
    TextView tv_exercise_duration;
    @BindView(R.id.tv_consumption_kcal)
    TextView tv_consumption_kcal;
    @BindView(R.id.tv_target_time)
    TextView tv_target_time;

    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.rl_all)
    RelativeLayout rl_all;// 全部界面

    @BindView(R.id.iv_upload)
    ImageView iv_upload;
    @BindView(R.id.iv_top)
    ImageView iv_top;

    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    /**
     * Share popup state, all created in initView; shareBitmap holds the latest capture and is
     * recycled in onDestroy.
     */
    private LayoutInflater layoutInflater;
    private View shareView;
    private PopupWindow sharePopup;
    private Bitmap shareBitmap;
    private ImageView shareImageView;

    /**
     * The back key exits the same way as the done button, addToStack then finishAllActivities,
     * after the base handling.
     */
    @Override
    protected void onBackKey(int keyCode, KeyEvent event) {
        super.onBackKey(keyCode, event);
        addToStack();
        finishAllActivities();
    }

    /**
     * Handles the two buttons of the share popup; sharePopup only exists after
     * initView has built it, so these clicks cannot come earlier.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                sharePopup.dismiss();
                iv_logo.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_save_album:
                sharePopup.dismiss();
                iv_logo.setVisibility(View.INVISIBLE);
                // Guards against saving before any capture has run, or after a capture that
                // returned null.
                if (shareBitmap != null) {
                    BitmapUtils.saveBitmap(ChallengeMediumReportActivity.this, shareBitmap, "saveImage");
                }
                break;
        }
    }

    @OnClick({R.id.iv_upload, R.id.tv_complete})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_upload:
                // The logo is made visible before capturing so it appears in the shared image;
                // both popup buttons hide it again.
                iv_logo.setVisibility(View.VISIBLE);
                // Each tap replaces shareBitmap with a new capture of rl_all, the whole report
                // area.
                shareBitmap = BitmapUtils.captureView(rl_all);
                shareImageView.setImageBitmap(shareBitmap);
                sharePopup.setAnimationStyle(R.style.AnimBottom);
                sharePopup.showAtLocation(ll_all, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_complete:
                addToStack();
                finishAllActivities();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // A popup still showing when the activity is destroyed would leak its window, so it is
        // dismissed before super.onDestroy.
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
        super.onDestroy();
        // The bitmap is recycled last and the field cleared so nothing keeps a reference to the
        // recycled bitmap.
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
    }

    private void initView() {
        // 文字---设置字体
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_complete_count);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_target_count);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_average_velocity);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_exercise_duration);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_consumption_kcal);

        // 获取布局实例
        if (layoutInflater == null) {
            layoutInflater = (LayoutInflater) MutiApplication.getInstance().getSystemService(
                    Activity.LAYOUT_INFLATER_SERVICE);
        }

        // Inflated with a null parent, so the popup's full-screen size comes from the PopupWindow
        // constructor rather than from layout params.
        shareView = layoutInflater.inflate(R.layout.share_choose, null);
        sharePopup = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        shareView.findViewById(R.id.btn_save_album).setOnClickListener(this);
        // Drawable alpha runs from 0 to 255, so 100 makes the photo backdrop partly transparent.
        shareView.findViewById(R.id.bg_photo).getBackground().setAlpha(100);
        shareView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        shareImageView = (ImageView) shareView.findViewById(R.id.iv_img);

        // 用户Id
        token = PrefsUtils.getString(this, "token");
        userId = StringUtils.getUidFromToken(token);

        // 头像
        portraitKey = PrefsUtils.getString(this, "PortraitKey" + userId);
        if (!TextUtils.isEmpty(portraitKey)) {
            DrawableTypeRequest requestBuilder = Glide.with(this).load(new GlideUrlModel(portraitKey));
            requestBuilder.placeholder(R.mipmap.mine_default);
            requestBuilder.into(iv_head_img);
        }

        // 用户名
        nickname = PrefsUtils.getString(this, "NicknameKey" + userId);
        if (!TextUtils.isEmpty(nickname)) tv_nickname.setText(nickname);

        // 前一个页面传过来的值
        Intent intent = getIntent();
        completeCount = intent.getLongExtra("cuCount", 0L);
        targetCount = intent.getIntExtra("targetNumber", 0);
        kcal = intent.getDoubleExtra("kcal", 0.0);
        exerciseDuration = intent.getLongExtra("exerciseTime", 0);
        averageBpm = intent.getLongExtra("bpm", 0);
        reportStatus = intent.getIntExtra("report", 0);
        completeDate = intent.getStringExtra("completeTime");
        targetTime = intent.getIntExtra("targetTime", 0);

        // 标题
        if (reportStatus == 1) {
            tv_complete_show.setText(AppUtils.getString(R.string.complete_challenge));
            iv_top.setImageResource(R.mipmap.img_fin_sports);
            ll_all.setBackgroundResource(R.color.background_orange);
        } else {
            tv_complete_show.setText(AppUtils.getString(R.string.uncompleted_challenge));
            iv_top.setImageResource(R.mipmap.img_unfin_sports);
            ll_all.setBackgroundResource(R.color.text_color_light_blue);
        }

        // 日期
        if (!TextUtils.isEmpty(completeDate)) tv_complete_date.setText(completeDate);

        // 显示完成次数时,单位字比数字要小
        String finish_count = completeCount + AppUtils.getString(R.string.count_unit);
        // Only the last character is shrunk. For example, completeCount 25 with a one-character
        // unit gives a three-character string, start 2 and end 3. A longer unit would have only
        // its final character shrunk.
        int start = finish_count.length() - 1;// 设置小的字体开始的位置
        int end = finish_count.length();// 设置小的字体结束的位置
        int textSize = AppUtils.getDimensionPixelSize(R.dimen.sp_20);// 设置的字体大小
        CharSequence finish_complete_count = StringUtils.applySizeSpan(finish_count, start, end, textSize);
        tv_complete_count.setText(finish_complete_count);

        // 目标次数、平均速度、运动时长、消耗热量、目标时间
        tv_target_count.setText(String.valueOf(targetCount));
        tv_average_velocity.setText(String.valueOf(averageBpm));
        tv_exercise_duration.setText(TimeUtils.formatElapsedShort(exerciseDuration));
        // kcal passes through String.valueOf first, so formatDecimal receives text such as "12.5".
        tv_consumption_kcal.setText(StringUtils.formatDecimal(String.valueOf(kcal)));
        tv_target_time.setText(TimeUtils.formatClock(targetTime));
    }
    @Override
    protected View getContentView() {
        // The content view is set before initView runs, since initView fills views inside it.
        View view = View.inflate(this, R.layout.activity_challenge_medium_report, null);
        setContentView(view);

        initView();
        return view;
    }
}
