/*
 * Binds the target-setting screen's views into fields of a TargetActivity and sends taps on its
 * back, submit, measure-supplement and record-weight views to onClickView. The constructor finds
 * each view by id under source, checks its type and assigns it. The four clickable views are also
 * kept privately, each with a debouncing listener attached. unbind nulls the activity's fields,
 * detaches those listeners and clears target, and it throws if called again.
 */
package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.widget.scale.HorizontalScaleView;

public class TargetActivity_ViewBinding<T extends TargetActivity> implements Unbinder {
  /**
   * Non-null until unbind; its null state is what makes a second unbind throw.
   */
  protected T target;

  /**
   * Private handles for the four clickable views, needed by unbind after the target's fields are
   * nulled.
   */
  private View backView;

  private View submitView;

  private View measureSupplementView;

  private View recordWeightView;

  /**
   * Every id must exist under source with the declared type, or Butter Knife's Utils throws
   * IllegalStateException, so the layout and this list must change together.
   */
  public TargetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views share onClickView, which must branch on v.getId(); the
        // debouncing listener passes on one of several rapid taps.
        target.onClickView(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_target_weight = Utils.findRequiredViewAsType(source, R.id.tv_target_weight, "field 'tv_target_weight'", TextView.class);
    target.tv_target_days = Utils.findRequiredViewAsType(source, R.id.tv_target_days, "field 'tv_target_days'", TextView.class);
    // hss_weight and hss_days must be the app's HorizontalScaleView, which findRequiredViewAsType
    // checks.
    target.hss_weight = Utils.findRequiredViewAsType(source, R.id.hss_weight, "field 'hss_weight'", HorizontalScaleView.class);
    target.hss_days = Utils.findRequiredViewAsType(source, R.id.hss_days, "field 'hss_days'", HorizontalScaleView.class);
    // The scroll view and the LinearLayout are both bound whatever is currently shown; the binding
    // itself sets no visibility.
    target.sv_has_weight = Utils.findRequiredViewAsType(source, R.id.sv_has_weight, "field 'sv_has_weight'", ScrollView.class);
    target.ll_not_has_weight = Utils.findRequiredViewAsType(source, R.id.ll_not_has_weight, "field 'll_not_has_weight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClickView'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_current_weight = Utils.findRequiredViewAsType(source, R.id.tv_current_weight, "field 'tv_current_weight'", TextView.class);
    target.tv_dream_weight = Utils.findRequiredViewAsType(source, R.id.tv_dream_weight, "field 'tv_dream_weight'", TextView.class);
    target.tv_nbw = Utils.findRequiredViewAsType(source, R.id.tv_nbw, "field 'tv_nbw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_measure_supplement, "field 'tv_measure_supplement' and method 'onClickView'");
    target.tv_measure_supplement = Utils.castView(view, R.id.tv_measure_supplement, "field 'tv_measure_supplement'", TextView.class);
    measureSupplementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record_weight, "field 'tv_record_weight' and method 'onClickView'");
    target.tv_record_weight = Utils.castView(view, R.id.tv_record_weight, "field 'tv_record_weight'", TextView.class);
    recordWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_back = null;
    target.tv_title = null;
    target.tv_target_weight = null;
    target.tv_target_days = null;
    target.hss_weight = null;
    target.hss_days = null;
    target.sv_has_weight = null;
    target.ll_not_has_weight = null;
    target.tv_submit = null;
    target.tv_current_weight = null;
    target.tv_dream_weight = null;
    target.tv_nbw = null;
    target.tv_measure_supplement = null;
    target.tv_record_weight = null;

    // Removing the listeners releases their captured reference to the activity; the private
    // handles are used because the target fields are already null.
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    measureSupplementView.setOnClickListener(null);
    measureSupplementView = null;
    recordWeightView.setOnClickListener(null);
    recordWeightView = null;

    // Cleared last, so the guard above rejects any later call.
    this.target = null;
  }
}
