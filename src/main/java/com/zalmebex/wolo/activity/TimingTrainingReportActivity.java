package com.zalmebex.wolo.activity;

import android.content.Context;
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

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.BitmapUtils;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.TimeUtils;
import com.zalmebex.wolo.widget.CircleImageView;
import com.zalmebex.wolo.widget.GlideUrlModel;

/**
 * Shows the result of one timed session from the intent extras and lets the user save a picture of
 * it.
 */
public class TimingTrainingReportActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_complete)
    TextView tv_complete;//完成训练

    @BindView(R.id.tv_complete_date)
    TextView tv_complete_date;//完成时间的日期
    @BindView(R.id.tv_complete_time)
    TextView tv_complete_time;//完成时间
    @BindView(R.id.tv_target_time)
    TextView tv_target_time;//目标时间
    @BindView(R.id.tv_average_velocity)
    TextView tv_average_velocity;//平均速度
    @BindView(R.id.tv_exercise_number)
    TextView tv_exercise_number;//运动次数
    @BindView(R.id.tv_consumption_kcal)
    TextView tv_consumption_kcal;//运动消耗的热量值
    @BindView(R.id.tv_complete_show)
    TextView tv_complete_show;
    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;//页面
    @BindView(R.id.iv_upload)
    ImageView iv_upload;//分享
    @BindView(R.id.iv_logo)
    ImageView iv_logo;//logo所在
    @BindView(R.id.rl_all)
    RelativeLayout rl_all;
    @BindView(R.id.iv_head_img)
    CircleImageView iv_head_img;//头像
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;//用户昵称
    private long exerciseCount;//跳绳训练次数
    private long targetTime;//目标时间
    private double calories;//消耗的热量值
    private long exerciseTime;//完成时间
    private long bpm;//平均速度
    private String token;
    private int reportState;//训练结果报告
    private String userId;//用户
    private String completeTime;//完成时间
    private LayoutInflater layoutInflater;
    private ImageView sharePreview;//预览
    private Bitmap shareBitmap;
    private View shareView;
    private PopupWindow sharePopup;
    private String portraitUrl;//头像
    private String nickname;//登录账号用户昵称


    @OnClick({R.id.iv_upload, R.id.tv_complete})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_upload:
                // The logo is made visible only for the capture, so it appears in the saved image.
                // Save and cancel hide it again.
                iv_logo.setVisibility(View.VISIBLE);
                // Captures rl_all as currently drawn. Each tap replaces shareBitmap.
                shareBitmap = BitmapUtils.captureView(rl_all);
                sharePreview.setImageBitmap(shareBitmap);
                sharePopup.setAnimationStyle(R.style.AnimBottom);
                sharePopup.showAtLocation(ll_all, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_complete:
                addToStack();
                finishAllActivities();
                break;
        }
    }

    @Override
    protected void onBackKey(final int keyCode, final KeyEvent event) {
        super.onBackKey(keyCode, event);
        //结束训练
        addToStack();
        finishAllActivities();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_save_album:
                sharePopup.dismiss();
                iv_logo.setVisibility(View.INVISIBLE);
                // Null when the capture produced no bitmap.
                if (shareBitmap != null) {
                    BitmapUtils.saveBitmap(TimingTrainingReportActivity.this, shareBitmap, "saveImage");
                }
                break;
            case R.id.btn_cancel:
                sharePopup.dismiss();
                iv_logo.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
        // The isRecycled check keeps a second pass harmless.
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
    }

    @Override
    protected void applyStatusBar() {
        super.applyStatusBar();
        setLightStatusBar(false);
    }

    @Override
    protected View getContentView() {
        View contentView = View.inflate(this, R.layout.activity_timing_training_report, null);
        setContentView(contentView);
        initView();
        return contentView;
    }

    /**
     * Loads avatar and nickname by keys suffixed with userId. It then builds the share popup and
     * fills the report from the extras.
     */
    private void initView() {
        //获取token
        token = PrefsUtils.getString(this, "token");
        userId = StringUtils.getUidFromToken(token);
        //头像
        String portraitKey = "PortraitKey" + userId;
        portraitUrl = PrefsUtils.getString(this, portraitKey);
        if (!TextUtils.isEmpty(portraitUrl)) {
            DrawableTypeRequest<GlideUrlModel> load = Glide.with(this).load(new GlideUrlModel(portraitUrl));
            load.placeholder(R.mipmap.mine_default);
            load.into(iv_head_img);
        }
        String nickNameKey = "NicknameKey" + userId;
        nickname = PrefsUtils.getString(this, nickNameKey);
        if (!TextUtils.isEmpty(nickname)) {
            tv_nickname.setText(nickname);
        }
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_complete_time);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_target_time);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_average_velocity);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_exercise_number);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_consumption_kcal);
        if (layoutInflater == null) {
            // Created once from the application context and reused on later calls.
            layoutInflater = (LayoutInflater) MutiApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        shareView = layoutInflater.inflate(R.layout.share_choose, null);
        sharePopup = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        shareView.findViewById(R.id.btn_save_album).setOnClickListener(this);
        // Alpha runs from 0 to 255, so 100 is about 39% opaque.
        shareView.findViewById(R.id.bg_photo).getBackground().setAlpha(100);
        shareView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        sharePreview = (ImageView) shareView.findViewById(R.id.iv_img);
        //意图数据
        Intent intent = getIntent();
        // Keys must match those put by TimingTrainingDoingActivity. A missing extra reads as 0,
        // and a missing completeTime as null.
        exerciseCount = intent.getLongExtra("cuCount", 0);//跳绳训练次数
        targetTime = intent.getLongExtra("targetTime", 0);//目标时间
        calories = intent.getDoubleExtra("kcal", 0);//消耗的热量值
        exerciseTime = intent.getLongExtra("exerciseTime", 0);//完成时间
        bpm = intent.getLongExtra("bpm", 0);//平均速度
        reportState = intent.getIntExtra("report", 0);
        completeTime = intent.getStringExtra("completeTime");
        // 1 means the target time was reached. Any other value, including a missing extra, shows
        // the not-achieved look.
        if (reportState == 1) {
            //完成
            tv_complete_show.setText(AppUtils.getString(R.string.goal_achieved));
            iv_top.setImageResource(R.mipmap.img_fin_sports);
            ll_all.setBackgroundResource(R.color.background_orange);
        } else {
            tv_complete_show.setText(AppUtils.getString(R.string.goal_not_achieved));
            iv_top.setImageResource(R.mipmap.img_unfin_sports);
            ll_all.setBackgroundResource(R.color.text_color_light_blue);
        }
        //完成时间
        if (!TextUtils.isEmpty(completeTime)) {
            tv_complete_date.setText(completeTime);
        }
        //完成时间
        tv_complete_time.setText(TimeUtils.formatElapsedShort(exerciseTime));
        //目标时间
        tv_target_time.setText(TimeUtils.formatClock(targetTime));
        //跳绳速度
        tv_average_velocity.setText(String.valueOf(bpm));
        //运动次数
        tv_exercise_number.setText(String.valueOf(exerciseCount));
        //运动消耗的热量值
        tv_consumption_kcal.setText(StringUtils.formatDecimal(String.valueOf(calories)));
    }
}
