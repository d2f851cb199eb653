/*
 * Wires TargetGenerateActivity to its layout. The constructor finds each required view by id in
 * source, casts it and assigns it to the activity's field, and gives three of them click listeners
 * that call onClickView. It keeps those three views so unbind can remove the listeners. unbind
 * then clears every assigned field and the stored target, so a second call fails.
 */
package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.zalmebex.wolo.R;

public class TargetGenerateActivity_ViewBinding<T extends TargetGenerateActivity> implements Unbinder {
  /**
   * It becomes null in unbind, and that is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View llBackView;

  private View tvRightTitleView;

  private View tvAdjustmentPlanView;

  /**
   * Every lookup is required: if an id is missing from source, ButterKnife throws, and its message
   * includes the field description given here.
   */
  public TargetGenerateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before passing a click to onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // findRequiredViewAsType finds and casts in a single call, for views that need no listener.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'tv_right_title' and method 'onClickView'");
    target.tv_right_title = Utils.castView(view, R.id.tv_right_title, "field 'tv_right_title'", TextView.class);
    tvRightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", CombinedChart.class);
    view = Utils.findRequiredView(source, R.id.tv_adjustment_plan, "field 'tv_adjustment_plan' and method 'onClickView'");
    target.tv_adjustment_plan = Utils.castView(view, R.id.tv_adjustment_plan, "field 'tv_adjustment_plan'", TextView.class);
    tvAdjustmentPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The remaining views only receive their references; none of them gets a click handler.
    target.tv_play_type = Utils.findRequiredViewAsType(source, R.id.tv_play_type, "field 'tv_play_type'", TextView.class);
    target.tv_cumulative_weight_gain = Utils.findRequiredViewAsType(source, R.id.tv_cumulative_weight_gain, "field 'tv_cumulative_weight_gain'", TextView.class);
    target.tv_cumulative_weight_gain_show = Utils.findRequiredViewAsType(source, R.id.tv_cumulative_weight_gain_show, "field 'tv_cumulative_weight_gain_show'", TextView.class);
    target.tv_days_in_progress = Utils.findRequiredViewAsType(source, R.id.tv_days_in_progress, "field 'tv_days_in_progress'", TextView.class);
    target.tv_days_remaining = Utils.findRequiredViewAsType(source, R.id.tv_days_remaining, "field 'tv_days_remaining'", TextView.class);
    target.tv_start_weight = Utils.findRequiredViewAsType(source, R.id.tv_start_weight, "field 'tv_start_weight'", TextView.class);
    target.pb_update_bar = Utils.findRequiredViewAsType(source, R.id.pb_update_bar, "field 'pb_update_bar'", ProgressBar.class);
    target.tv_target_weight = Utils.findRequiredViewAsType(source, R.id.tv_target_weight, "field 'tv_target_weight'", TextView.class);
    target.tv_starting_weight = Utils.findRequiredViewAsType(source, R.id.tv_starting_weight, "field 'tv_starting_weight'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_targeting_weight = Utils.findRequiredViewAsType(source, R.id.tv_targeting_weight, "field 'tv_targeting_weight'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_week_average = Utils.findRequiredViewAsType(source, R.id.tv_week_average, "field 'tv_week_average'", TextView.class);
    target.tv_target_days = Utils.findRequiredViewAsType(source, R.id.tv_target_days, "field 'tv_target_days'", TextView.class);
    target.tv_plan_weekly_weight_show = Utils.findRequiredViewAsType(source, R.id.tv_plan_weekly_weight_show, "field 'tv_plan_weekly_weight_show'", TextView.class);
    target.tv_weight_type = Utils.findRequiredViewAsType(source, R.id.tv_weight_type, "field 'tv_weight_type'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target is cleared, throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each bound field is set back to null so the activity no longer refers to the views.
    target.ll_back = null;
    target.tv_title = null;
    target.tv_right_title = null;
    target.chart = null;
    target.tv_adjustment_plan = null;
    target.tv_play_type = null;
    target.tv_cumulative_weight_gain = null;
    target.tv_cumulative_weight_gain_show = null;
    target.tv_days_in_progress = null;
    target.tv_days_remaining = null;
    target.tv_start_weight = null;
    target.pb_update_bar = null;
    target.tv_target_weight = null;
    target.tv_starting_weight = null;
    target.tv_start_time = null;
    target.tv_targeting_weight = null;
    target.tv_end_time = null;
    target.tv_week_average = null;
    target.tv_target_days = null;
    target.tv_plan_weekly_weight_show = null;
    target.tv_weight_type = null;

    // Listeners are removed before the references are dropped, so the views no longer call
    // onClickView.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvRightTitleView.setOnClickListener(null);
    tvRightTitleView = null;
    tvAdjustmentPlanView.setOnClickListener(null);
    tvAdjustmentPlanView = null;

    // Clearing target marks the binding as released for the check above.
    this.target = null;
  }
}
