/*
 * Binds the timing-training report screen's views into the fields of a
 * TimingTrainingReportActivity and sends clicks on two of them, tv_complete and iv_upload, to the
 * activity's onClickView. The constructor looks up every view by id in source and assigns it to
 * the target. unbind later clears those fields and detaches the listeners. The two run in that
 * order, once each, on the same target.
 */
package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.widget.CircleImageView;

public class TimingTrainingReportActivity_ViewBinding<T extends TimingTrainingReportActivity> implements Unbinder {
  /**
   * Held until unbind. It is set to null at the very end of unbind, and that null is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener installed here, because target.tv_complete is
   * nulled before the listeners are detached.
   */
  private View tvCompleteView;

  private View ivUploadView;

  public TimingTrainingReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when the id is
    // absent from source. A layout without tv_complete therefore fails here rather than later with
    // a null field. The found view is also captured in view for the listener below.
    target.tv_complete = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tv_complete' and method 'onClickView'"), R.id.tv_complete, "field 'tv_complete'", TextView.class);
    tvCompleteView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches onClickView once.
    // The view is passed on so onClickView can tell this button from iv_upload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Each lookup also checks the view's class and fails if the layout declares a different type
    // than the one given.
    target.tv_complete_show = Utils.findRequiredViewAsType(source, R.id.tv_complete_show, "field 'tv_complete_show'", TextView.class);
    target.iv_head_img = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'iv_head_img'", CircleImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_complete_date = Utils.findRequiredViewAsType(source, R.id.tv_complete_date, "field 'tv_complete_date'", TextView.class);
    target.tv_complete_time = Utils.findRequiredViewAsType(source, R.id.tv_complete_time, "field 'tv_complete_time'", TextView.class);
    target.tv_target_time = Utils.findRequiredViewAsType(source, R.id.tv_target_time, "field 'tv_target_time'", TextView.class);
    target.tv_average_velocity = Utils.findRequiredViewAsType(source, R.id.tv_average_velocity, "field 'tv_average_velocity'", TextView.class);
    target.tv_exercise_number = Utils.findRequiredViewAsType(source, R.id.tv_exercise_number, "field 'tv_exercise_number'", TextView.class);
    target.tv_consumption_kcal = Utils.findRequiredViewAsType(source, R.id.tv_consumption_kcal, "field 'tv_consumption_kcal'", TextView.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    target.rl_all = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
    // Uses the same pattern as tv_complete, so both clickable views report to the single
    // onClickView.
    target.iv_upload = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_upload, "field 'iv_upload' and method 'onClickView'"), R.id.iv_upload, "field 'iv_upload'", ImageView.class);
    ivUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated call finds this.target already null from the last step below and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_complete = null;
    target.tv_complete_show = null;
    target.iv_head_img = null;
    target.tv_nickname = null;
    target.tv_complete_date = null;
    target.tv_complete_time = null;
    target.tv_target_time = null;
    target.tv_average_velocity = null;
    target.tv_exercise_number = null;
    target.tv_consumption_kcal = null;
    target.ll_all = null;
    target.rl_all = null;
    target.iv_upload = null;
    target.iv_top = null;
    target.iv_logo = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which capture
    // target.
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    ivUploadView.setOnClickListener(null);
    ivUploadView = null;

    this.target = null;
  }
}
