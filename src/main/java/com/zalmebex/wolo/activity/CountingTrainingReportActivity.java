/*
 * Shows the end-of-session report for a counting workout. It reads the user's token, avatar key
 * and nickname from preferences and the session figures from the launching Intent's extras, then
 * fills the bound views, choosing the header text, image and background by whether the "report"
 * extra is 1. Tapping upload shows the logo, snapshots rl_all into a bitmap and previews it in a
 * full-screen popup whose save button writes it out through BitmapUtils; either popup button hides
 * the logo again. The Done text and the back key both leave by calling addToStack and then
 * finishAllActivities.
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
import com.zalmebex.wolo.util.TimeUtils;
import com.zalmebex.wolo.util.BitmapUtils;
import com.zalmebex.wolo.util.PrefsUtils;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.widget.CircleImageView;
import com.zalmebex.wolo.widget.GlideUrlModel;

public class CountingTrainingReportActivity extends BaseActivity implements View.OnClickListener{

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

    /**
     * Token read from preferences; the user id derived from it keys the per-user portrait and
     * nickname entries below.
     */
    private String token;
    private String userId;
    private String portraitKey;
    private String nickname;
    /**
     * The popup, its root view and its preview image are created once in initViews and reused for
     * every share.
     */
    private PopupWindow sharePopup;
    private View shareView;
    private ImageView shareImageView;
    /**
     * Session figures, each taken from an Intent extra; missing numeric extras become 0 and a
     * missing completeTime stays null.
     */
    private long cuCount;
    private int targetNumber;
    private double kcal;
    private long bpm;
    private long exerciseTime;
    private int reportStatus;
    private String completeTime;

    private LayoutInflater inflater;
    /**
     * Latest snapshot taken on upload; it is saved by the save button and recycled in onDestroy.
     */
    private Bitmap shareBitmap;

    /**
     * Reads every bound view field, so the fields must already be bound when this runs.
     */
    private void initViews(){

        token = PrefsUtils.getString(this, "token");
        userId = StringUtils.getUidFromToken(token);

        // The key is "PortraitKey" followed by the user id, so for user id 42 the entry
        // "PortraitKey42" is read.
        portraitKey = PrefsUtils.getString(this, "PortraitKey" + userId);

        // Without a stored key no request is made, and whatever the layout set on the avatar
        // stays.
        if (!TextUtils.isEmpty(portraitKey)) {
            DrawableTypeRequest request = Glide.with(
                    this).load(
                    new GlideUrlModel(
                            portraitKey));
            request.placeholder(R.mipmap.mine_default);
            request.into(iv_head_img);
        }

        nickname = PrefsUtils.getString(this, "NicknameKey" + userId);
        if (!TextUtils.isEmpty(nickname)) {
            tv_nickname.setText(nickname);
        }

        // The inflater comes from the application's system service and is fetched only on the
        // first call.
        if (inflater == null){
            inflater = (LayoutInflater) MutiApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // Inflated with no parent, and the popup is given MATCH_PARENT for both sides so it covers
        // the screen.
        shareView = inflater.inflate(R.layout.share_choose, null);
        sharePopup = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        shareView.findViewById(R.id.btn_save_album).setOnClickListener(this);
        // Drawable alpha runs from 0 to 255, so 100 leaves the backdrop about 39% opaque.
        shareView.findViewById(R.id.bg_photo).getBackground().setAlpha(100);
        shareView.findViewById(R.id.btn_cancel).setOnClickListener(this);

        shareImageView = shareView.findViewById(R.id.iv_img);

        Intent intent = getIntent();
        cuCount = intent.getLongExtra("cuCount", 0L);
        targetNumber = intent.getIntExtra("targetNumber", 0);
        kcal = intent.getDoubleExtra("kcal", 0D);
        exerciseTime = intent.getLongExtra("exerciseTime", 0L);
        bpm = intent.getLongExtra("bpm", 0L);
        // Only the exact value 1 counts as achieved; the default 0 and every other value take the
        // not-achieved branch.
        reportStatus = intent.getIntExtra("report", 0);
        completeTime = intent.getStringExtra("completeTime");

        if (reportStatus == 1) {
            tv_complete_show.setText(AppUtils.getString(R.string.goal_achieved));
            iv_top.setImageResource(R.mipmap.img_fin_sports);
            ll_all.setBackgroundResource(R.color.background_orange);
        }else {
            tv_complete_show.setText(AppUtils.getString(R.string.goal_not_achieved));
            iv_top.setImageResource(R.mipmap.img_unfin_sports);
            ll_all.setBackgroundResource(R.color.text_color_light_blue);
        }

        // Without a completion time the date view keeps its layout text.
        if (!TextUtils.isEmpty(completeTime)){
            tv_complete_date.setText(completeTime);
        }

        // The trailing unit character is shown in a different text size
        String s = cuCount + AppUtils.getString(R.string.count_unit);
        // The span covers only the last character: for a count of 25 and a one-character unit, s
        // has length 3 and the span is 2 to 3. A longer unit would have only its final character
        // resized.
        tv_complete_count.setText(StringUtils.applySizeSpan(s, s.length()-1, s.length(), AppUtils.getDimensionPixelSize(R.dimen.sp_20)));
        tv_target_count.setText(String.valueOf(targetNumber));

        tv_average_velocity.setText(String.valueOf(bpm));
        tv_exercise_duration.setText(TimeUtils.formatElapsedShort(exerciseTime));
        // The double is turned into its Java string form, for example 12.5 becomes "12.5", before
        // formatDecimal formats it.
        tv_consumption_kcal.setText(StringUtils.formatDecimal(String.valueOf(kcal)));

        // The number typeface goes on the five figure views only; nickname and date keep the
        // default font.
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_complete_count);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_target_count);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_average_velocity);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_exercise_duration);
        StringUtils.applyNumberTypeface(MutiApplication.getInstance(), tv_consumption_kcal);
    }

    /**
     * Runs the base handling first, then leaves the same way as the Done text.
     */
    @Override
    protected void onBackKey(int style, KeyEvent event) {
        super.onBackKey(style, event);

        addToStack();
        finishAllActivities();
    }

    /**
     * Handles only the two popup buttons registered in initViews; iv_upload and tv_complete reach
     * onClickView instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_album:
                sharePopup.dismiss();
                // Hides the logo, which was shown only so that it would appear in the snapshot.
                iv_logo.setVisibility(View.GONE);
                // Guards against captureView having returned no bitmap.
                if (shareBitmap != null) {
                    BitmapUtils.saveBitmap(CountingTrainingReportActivity.this, shareBitmap, "saveImage");
                }
                break;
            case R.id.btn_cancel:
                sharePopup.dismiss();
                iv_logo.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Wired by the binding class through debounced listeners on iv_upload and tv_complete.
     */
    @OnClick({R.id.iv_upload, R.id.tv_complete})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_upload:
                // The logo is made visible before rl_all is captured so the shared image carries
                // it.
                iv_logo.setVisibility(View.VISIBLE);
                shareBitmap = BitmapUtils.captureView(rl_all);
                shareImageView.setImageBitmap(shareBitmap);
                sharePopup.setAnimationStyle(R.style.AnimBottom);
                // ll_all only supplies the window to attach to; the popup sits bottom-centred and
                // uses the AnimBottom animation.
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
        // A popup still showing when its activity is destroyed leaks its window, so it is closed
        // before super.onDestroy.
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
        super.onDestroy();
        // The bitmap is recycled to free its pixels and the field is nulled so nothing reuses it.
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
    }

    @Override
    protected void applyStatusBar() {
        super.applyStatusBar();
        this.setLightStatusBar(false);
    }

    @Override
    protected View getContentView() {
        View inflate_main = View.inflate(this, R.layout.activity_counting_training_report, null);
        setContentView(inflate_main);
        initViews();
        return inflate_main;
    }
}
