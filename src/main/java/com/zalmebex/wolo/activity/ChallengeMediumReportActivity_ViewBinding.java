/*
 * Wires ChallengeMediumReportActivity's annotated fields to the inflated layout. The constructor
 * looks up every bound id in source, casts the view to the field's type and stores it on target.
 * It gives tv_complete and iv_upload debounced listeners that call onClickView, and keeps those
 * two views in fields so unbind can detach the listeners. unbind then nulls every bound field and
 * the target, and a second call throws.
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

public class ChallengeMediumReportActivity_ViewBinding<T extends ChallengeMediumReportActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listeners; the other views need nothing beyond
   * nulling the target's fields.
   */
  private View tvCompleteView;

  private View ivUploadView;

  public ChallengeMediumReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is missing, so a layout
    // lacking any of these ids fails here at construction.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tv_complete' and method 'onClickView'");
    target.tv_complete = Utils.castView(view, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    tvCompleteView = view;
    // DebouncingOnClickListener ignores clicks that come in rapid succession, so a double tap runs
    // onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Views without click handlers are looked up and cast in a single call.
    target.tv_complete_show = Utils.findRequiredViewAsType(source, R.id.tv_complete_show, "field 'tv_complete_show'", TextView.class);
    target.iv_head_img = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'iv_head_img'", CircleImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_complete_date = Utils.findRequiredViewAsType(source, R.id.tv_complete_date, "field 'tv_complete_date'", TextView.class);
    target.tv_complete_count = Utils.findRequiredViewAsType(source, R.id.tv_complete_count, "field 'tv_complete_count'", TextView.class);
    target.tv_target_count = Utils.findRequiredViewAsType(source, R.id.tv_target_count, "field 'tv_target_count'", TextView.class);
    target.tv_average_velocity = Utils.findRequiredViewAsType(source, R.id.tv_average_velocity, "field 'tv_average_velocity'", TextView.class);
    target.tv_exercise_duration = Utils.findRequiredViewAsType(source, R.id.tv_exercise_duration, "field 'tv_exercise_duration'", TextView.class);
    target.tv_consumption_kcal = Utils.findRequiredViewAsType(source, R.id.tv_consumption_kcal, "field 'tv_consumption_kcal'", TextView.class);
    target.tv_target_time = Utils.findRequiredViewAsType(source, R.id.tv_target_time, "field 'tv_target_time'", TextView.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    target.rl_all = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_upload, "field 'iv_upload' and method 'onClickView'");
    target.iv_upload = Utils.castView(view, R.id.iv_upload, "field 'iv_upload'", ImageView.class);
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
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_complete = null;
    target.tv_complete_show = null;
    target.iv_head_img = null;
    target.tv_nickname = null;
    target.tv_complete_date = null;
    target.tv_complete_count = null;
    target.tv_target_count = null;
    target.tv_average_velocity = null;
    target.tv_exercise_duration = null;
    target.tv_consumption_kcal = null;
    target.tv_target_time = null;
    target.ll_all = null;
    target.rl_all = null;
    target.iv_upload = null;
    target.iv_top = null;
    target.iv_logo = null;

    // Each listener captures target, so listeners are removed as well as fields nulled; otherwise
    // the views would still hold a path back to the activity.
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    ivUploadView.setOnClickListener(null);
    ivUploadView = null;

    this.target = null;
  }
}
