/*
 * Shows the result of a challenge run and lets the user save a picture of it. initView reads the
 * user's avatar and nickname from preferences and the run's numbers from intent extras, then fills
 * the labels, with a report flag of 1 choosing the completed styling. Tapping upload shows the
 * logo, captures rl_all into a bitmap and opens a full-screen popup. In that popup, save writes
 * the picture to the album and cancel only closes it, and both hide the logo again. Back and the
 * complete button both leave through addToStack followed by finishAllActivities.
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

public class ChallengeInitialReportActivity extends BaseActivity implements View.OnClickListener {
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
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.rl_all)
    RelativeLayout rl_all;
    @BindView(R.id.iv_upload)
    ImageView iv_upload;
    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    private LayoutInflater layoutInflater;
    private View shareView;
    /**
     * Built once in initView and reused for every share, so each upload tap only swaps the image
     * it shows.
     */
    private PopupWindow sharePopup;
    /**
     * Holds the latest capture of rl_all. The save button reads it, and onDestroy recycles it.
     */
    private Bitmap shareBitmap;
    private ImageView shareImageView;
    private String token;
    private String userId;
    private String avatarUrl;
    private String nickname;
    private long completedCount;
    private int targetCount;
    private double kcal;
    private long exerciseTime;
    private long bpm;
    /**
     * A value of 1 selects the completed texts and colours. Any other value selects the
     * uncompleted ones, including 0 when the extra is missing.
     */
    private int reportStatus;
    private String completeTime;

    /**
     * Runs from getContentView right after setContentView and reads the bound views, so it also
     * creates the share popup before any click can need it.
     */
    private void initView() {
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_complete_count);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_target_count);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_average_velocity);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_exercise_duration);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_consumption_kcal);
        if (layoutInflater == null) {
            layoutInflater = (LayoutInflater) MutiApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // Inflating with a null parent drops the XML root's layout params, so the popup itself is
        // given MATCH_PARENT in both directions.
        shareView = layoutInflater.inflate(R.layout.share_choose, null);
        sharePopup = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        shareView.findViewById(R.id.btn_save_album).setOnClickListener(this);
        // Drawable alpha runs from 0 to 255, so 100 leaves the popup backdrop partly see-through.
        shareView.findViewById(R.id.bg_photo).getBackground().setAlpha(100);
        shareView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        shareImageView = shareView.findViewById(R.id.iv_img);
        token = PrefsUtils.getString(this, "token");
        // The user id taken from the token is the suffix of the per-user preference keys, such as
        // "PortraitKey" + userId.
        userId = StringUtils.getUidFromToken(token);
        avatarUrl = PrefsUtils.getString(this, "PortraitKey" + userId);
        // With no stored avatar, iv_head_img keeps whatever image the layout gives it, and a
        // stored URL shows mine_default until it loads.
        if (!TextUtils.isEmpty(avatarUrl)) {
            DrawableTypeRequest request = Glide.with(this).load(new GlideUrlModel(avatarUrl));
            request.placeholder(R.mipmap.mine_default);
            request.into(iv_head_img);
        }
        nickname = PrefsUtils.getString(this, "NicknameKey" + userId);
        if (!TextUtils.isEmpty(nickname)) {
            tv_nickname.setText(nickname);
        }
        Intent intent = getIntent();
        // Each missing numeric extra reads as 0. A missing completeTime is null, and then the date
        // label keeps its layout text.
        completedCount = intent.getLongExtra("cuCount", 0);
        targetCount = intent.getIntExtra("targetNumber", 0);
        kcal = intent.getDoubleExtra("kcal", 0.0d);
        exerciseTime = intent.getLongExtra("exerciseTime", 0);
        bpm = intent.getLongExtra("bpm", 0);
        reportStatus = intent.getIntExtra("report", 0);
        completeTime = intent.getStringExtra("completeTime");
        if (reportStatus == 1) {
            tv_complete_show.setText(AppUtils.getString(R.string.complete_challenge));
            iv_top.setImageResource(R.mipmap.img_fin_sports);
            ll_all.setBackgroundResource(R.color.background_orange);
        } else {
            tv_complete_show.setText(AppUtils.getString(R.string.uncompleted_challenge));
            iv_top.setImageResource(R.mipmap.img_unfin_sports);
            ll_all.setBackgroundResource(R.color.text_color_light_blue);
        }
        if (!TextUtils.isEmpty(completeTime)) {
            tv_complete_date.setText(completeTime);
        }
        // Only the last character is resized, so this assumes count_unit is one character long.
        // For example, a count of 35 with a one-character unit gives a three-character string, and
        // the span covers index 2 to 3.
        String s1 = completedCount + AppUtils.getString(R.string.count_unit);
        // The trailing unit character gets its own text size
        tv_complete_count.setText(StringUtils.applySizeSpan(s1, s1.length() - 1, s1.length()
                , AppUtils.getDimensionPixelSize(R.dimen.sp_20)));
        tv_target_count.setText(String.valueOf(targetCount));
        tv_average_velocity.setText(String.valueOf(bpm));
        tv_exercise_duration.setText(TimeUtils.formatElapsedShort(exerciseTime));
        // kcal is turned into text by String.valueOf before formatDecimal, so 12.5 goes in as
        // "12.5".
        tv_consumption_kcal.setText(StringUtils.formatDecimal(String.valueOf(kcal)));
    }

    @Override
    protected void onBackKey(int keyCode, KeyEvent event) {
        super.onBackKey(keyCode, event);
        // Back ends the same way as the complete button, so the two ways out of this screen behave
        // alike.
        addToStack();
        finishAllActivities();
    }

    @OnClick({R.id.tv_complete, R.id.iv_upload})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_upload:
                // The logo is shown before the capture so it appears in the shared picture. Both
                // popup buttons hide it again.
                iv_logo.setVisibility(View.VISIBLE);
                shareBitmap = BitmapUtils.captureView(rl_all);
                shareImageView.setImageBitmap(shareBitmap);
                sharePopup.setAnimationStyle(R.style.AnimBottom);
                // ll_all only supplies the window to attach to, because the popup fills the screen
                // and slides in with the AnimBottom style.
                sharePopup.showAtLocation(ll_all, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_complete:
                addToStack();
                finishAllActivities();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_album:
                sharePopup.dismiss();
                iv_logo.setVisibility(View.INVISIBLE);
                // The album is written only if a capture exists. Dismissing the popup and hiding
                // the logo happen either way.
                if (shareBitmap != null) {
                    BitmapUtils.saveBitmap(this, shareBitmap, "saveImage");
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
        // A popup still showing when the activity goes away would leak its window, so it is
        // dismissed first.
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
        // Recycling frees the capture's pixel memory, and setting the field to null keeps it from
        // being used after that.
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
        // Inflates the layout, sets it as content and fills it, then hands the same root view back
        // to the base class.
        View decorView = View.inflate(this, R.layout.activity_challenge_initial_report, null);
        setContentView(decorView);
        initView();
        return decorView;
    }
}
