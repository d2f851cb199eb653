/*
 * Shows a workout report built from intent extras and per-user values in preferences, and lets the
 * user share it as an image. getContentView inflates the layout and then calls initView, which
 * fills the stat views and creates the full-screen share popup once. Tapping upload shows the
 * logo, captures rl_all into the screenshot field, previews it and opens the popup. The save
 * button writes that bitmap, and onDestroy recycles it. The back key and the complete button both
 * end with finishAllActivities.
 */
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
 * Acts as the click listener for the two popup buttons; the report's own views reach onClickView
 * through the binding class instead.
 */
public class FreeTrainingReportActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.rl_all)
    RelativeLayout rl_all;
    @BindView(R.id.tv_complete)
    TextView tv_complete;
    @BindView(R.id.iv_head_img)
    CircleImageView iv_head_img;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_complete_date)
    TextView tv_complete_date;
    @BindView(R.id.tv_complete_count)
    TextView tv_complete_count;
    @BindView(R.id.tv_average_velocity)
    TextView tv_average_velocity;
    @BindView(R.id.tv_exercise_duration)
    TextView tv_exercise_duration;
    @BindView(R.id.tv_consumption_kcal)
    TextView tv_consumption_kcal;
    @BindView(R.id.tv_complete_show)
    TextView tv_complete_show;
    @BindView(R.id.iv_upload)
    ImageView iv_upload;
    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    /**
     * Set once in initView from extras: a missing numeric extra gives 0, and a missing
     * completeTime gives null.
     */
    private long cuCount;
    private double kcal;
    private long exerciseTime;
    private long bpm;
    private int report;
    private String completeTime;

    /**
     * Created once in initView; onClick dismisses it and onDestroy dismisses it if it is still
     * showing.
     */
    private PopupWindow sharePopup;
    private LayoutInflater layoutInflater;
    private ImageView previewImage;
    /**
     * Holds the latest capture of rl_all; each upload tap replaces it, save reads it, and
     * onDestroy recycles it.
     */
    private Bitmap screenshot;
    /**
     * userId comes from the token and suffixes the preference keys used for portraitUrl and
     * nickname, so each account keeps its own values.
     */
    private String token;
    private String userId;
    private String portraitUrl;
    private String nickname;
    private View popupView;

    /**
     * Sets up fonts, the share popup, the stored user info and the
     * intent stats. It runs from getContentView right after setContentView and reads the bound
     * view fields, so they must be set by then.
     */
    private void initView() {
        // Gives the four numeric stat views the number typeface before any text is set.
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(),tv_complete_count);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(),tv_average_velocity);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(),tv_exercise_duration);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(),tv_consumption_kcal);
        //布局加载器
        if (layoutInflater == null)
            layoutInflater = (LayoutInflater) MutiApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.share_choose, null);
        // MATCH_PARENT in both directions makes the popup cover the whole window behind its
        // content.
        sharePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupView.findViewById(R.id.btn_save_album).setOnClickListener(this);
        // Alpha runs from 0 to 255, so 100 leaves the popup backdrop partly see-through over the
        // report.
        popupView.findViewById(R.id.bg_photo).getBackground().setAlpha(100);
        popupView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        previewImage = (ImageView) popupView.findViewById(R.id.iv_img);
        token = PrefsUtils.getString(this, "token");
        userId = StringUtils.getUidFromToken(token);
        portraitUrl = PrefsUtils.getString(this, "PortraitKey"+userId);
        // With no stored URL no load is started, and the avatar keeps whatever the layout gives
        // it; mine_default only shows while a load is pending.
        if (!TextUtils.isEmpty(portraitUrl)){
            DrawableTypeRequest request = Glide.with(this).load(new GlideUrlModel(portraitUrl));
            request.placeholder(R.mipmap.mine_default);
            request.into(iv_head_img);
        }
        nickname = PrefsUtils.getString(this, "NicknameKey"+userId);
        // An empty stored nickname leaves the layout's text in place.
        if (!TextUtils.isEmpty(nickname)){
            tv_nickname.setText(nickname);
        }
        Intent intent = getIntent();
        cuCount = intent.getLongExtra("cuCount",0);
        kcal = intent.getDoubleExtra("kcal",0);
        exerciseTime = intent.getLongExtra("exerciseTime",0);
        bpm = intent.getLongExtra("bpm",0);
        report = intent.getIntExtra("report",0);
        completeTime = intent.getStringExtra("completeTime");
        // Only report == 1 shows the achieved text, image and orange background; any other value,
        // including a missing extra read as 0, shows the not-achieved style.
        if (report == 1){
            tv_complete_show.setText(AppUtils.getString(R.string.goal_achieved1));
            iv_top.setImageResource(R.mipmap.img_fin_sports);
            ll_all.setBackgroundResource(R.color.background_orange);
        }else{
            tv_complete_show.setText(AppUtils.getString(R.string.goal_not_achieved1));
            iv_top.setImageResource(R.mipmap.img_unfin_sports);
            ll_all.setBackgroundResource(R.color.text_color_light_blue);
        }
        if (!TextUtils.isEmpty(completeTime)){
            tv_complete_date.setText(completeTime);
        }
        // The unit string is appended to the count, and start = length - 1 limits the size span to
        // the last character; for example, cuCount 25 with a one-character unit gives length 3 and
        // a span from 2 to 3.
        final String s = cuCount+AppUtils.getString(R.string.count_unit);
        final int length = s.length();
        int start = (length - 1);
        //单位文字使用sp_20字号
        tv_complete_count.setText(StringUtils.applySizeSpan(s,start,length,AppUtils.getDimensionPixelSize(R.dimen.sp_20)));
        tv_average_velocity.setText(String.valueOf(bpm));
        tv_exercise_duration.setText(TimeUtils.formatElapsedShort(exerciseTime));
        // kcal is turned into its default double text before StringUtils formats it.
        tv_consumption_kcal.setText(StringUtils.formatDecimal(String.valueOf(kcal)));
    }

    @Override
    protected void onBackKey(int keyCode, KeyEvent event) {
        super.onBackKey(keyCode, event);
        addToStack();
        finishAllActivities();//关闭所有的Activity
    }

    @Override
    protected View getContentView() {
        View view = View.inflate(this, R.layout.activity_free_training_report, null);
        setContentView(view);
        initView();
        return view;
    }

    @Override
    protected void applyStatusBar() {
        super.applyStatusBar();
        setLightStatusBar(false);
    }

    @Override
    public void onClick(View v) {
        // Both popup buttons hide the logo again, since it is only made visible for the capture.
        switch (v.getId()) {
            /**
             * 保存到手机相册
             */
            case R.id.btn_save_album:
                sharePopup.dismiss();
                iv_logo.setVisibility(View.INVISIBLE);
                // Save does nothing if no capture exists yet.
                if (screenshot != null) {
                    BitmapUtils.saveBitmap(this, screenshot, "saveImage");
                }
                break;

            /**
             * 点击取消弹框
             */
            case R.id.btn_cancel:
                iv_logo.setVisibility(View.INVISIBLE);
                sharePopup.dismiss();
                break;
        }
    }

    /**
     * 点击触发事件
     *
     * @param view
     */
    @OnClick({R.id.tv_complete, R.id.iv_upload})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_complete:
                addToStack();
                finishAllActivities();//关闭所有的Activity
                break;
            case R.id.iv_upload://分享
                // The logo is made visible before captureView, so it appears in the shared image
                // but not on the report once the popup closes.
                iv_logo.setVisibility(View.VISIBLE);
                screenshot = BitmapUtils.captureView(rl_all);
                previewImage.setImageBitmap(screenshot);
                sharePopup.setAnimationStyle(R.style.AnimBottom);
                // Anchored to ll_all at the bottom with no offset; AnimBottom has to be set before
                // showAtLocation to take effect for this show.
                sharePopup.showAtLocation(ll_all, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is dismissed so its window does not outlive the activity.
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
        // 回收截图
        if (screenshot != null && !screenshot.isRecycled()) {
            screenshot.recycle();
            screenshot = null;
        }
    }
}
