/*
 * Shows three training modes as shadowed rows and opens the matching activity when one is tapped.
 * getContentView inflates and sets the layout, then styles the rows in initView. Taps arrive
 * through onClickView, and onResume re-enables the rows that a tap disabled.
 */
package com.zalmebex.wolo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.widget.ShadowHelper;

public class PersonalTrainingActivity extends BaseActivity {

  @OnClick({
      R.id.ll_back, R.id.rl_counting_training, R.id.rl_free_training, R.id.rl_timing_training
  }) public void onClickView(View view) {
    switch (view.getId()) {
      case R.id.ll_back:
        finish();
        break;
      case R.id.rl_timing_training:
        rl_timing_training.setEnabled(false);
        Intent intent = new Intent(this, TimingTrainingActivity.class);
        AppUtils.startActivitySafely(intent);
        addToStack();
        break;
      case R.id.rl_counting_training:
        rl_counting_training.setEnabled(false);
        Intent countingIntent = new Intent(this, CountingTrainingActivity.class);
        AppUtils.startActivitySafely(countingIntent);
        addToStack();
        break;
      case R.id.rl_free_training:
        rl_free_training.setEnabled(false);
        Intent freeIntent = new Intent(this, FreeTrainingActivity.class);
        AppUtils.startActivitySafely(freeIntent);
        addToStack();
        break;
    }
  }

  @BindView(R.id.ll_back) LinearLayout ll_back;
  @BindView(R.id.tv_title) TextView tv_title;
  @BindView(R.id.rl_counting_training) RelativeLayout rl_counting_training;
  @BindView(R.id.rl_timing_training) RelativeLayout rl_timing_training;
  @BindView(R.id.rl_free_training) RelativeLayout rl_free_training;

  /**
   * The rows are styled straight after setContentView, so the layout must contain every view used
   * in initView.
   */
  @Override protected View getContentView() {
    View view = View.inflate(this, R.layout.activity_personal_training, null);
    setContentView(view);
    initView();
    return view;
  }

  /**
   * Gives all three rows identical shadow arguments, with sizes converted through AppUtils.dp2px;
   * the title is set from a string resource.
   */
  private void initView() {
    tv_title.setText(AppUtils.getString(R.string.personal_training));
    ShadowHelper.setShadow(rl_counting_training, AppUtils.getColor(R.color.white),
        AppUtils.dp2px(6), AppUtils.getColor(R.color.background_shadow_color),
            AppUtils.dp2px(6), 0, 0);

    ShadowHelper.setShadow(rl_timing_training, AppUtils.getColor(R.color.white),
        AppUtils.dp2px(6), AppUtils.getColor(R.color.background_shadow_color),
            AppUtils.dp2px(6), 0, 0);

    ShadowHelper.setShadow(rl_free_training, AppUtils.getColor(R.color.white),
        AppUtils.dp2px(6), AppUtils.getColor(R.color.background_shadow_color),
            AppUtils.dp2px(6), 0, 0);
  }

  /**
   * Runs on the first show and on every return to this screen, undoing the setEnabled(false) from
   * onClickView so the rows can be tapped again after coming back.
   */
  @Override protected void onResume() {
    super.onResume();
    rl_counting_training.setEnabled(true);
    rl_timing_training.setEnabled(true);
    rl_free_training.setEnabled(true);
  }
}
