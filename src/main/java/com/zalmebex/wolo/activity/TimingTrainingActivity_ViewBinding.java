/*
 * Connects TimingTrainingActivity's annotated view fields to views found in source, and forwards
 * clicks on the back, target-time, submit, settings-icon and connect-device views to onClickView.
 * unbind undoes every field assignment and listener so the activity no longer holds the views.
 */
package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;

/**
 * 计时训练
 */
public class TimingTrainingActivity_ViewBinding<T extends TimingTrainingActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View llBackView;
  private View tvTargetTimeView;
  private View tvSubmitView;
  private View ivRightIconView;
  private View llConnectDeviceView;

  public TimingTrainingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the layout lacks the
    // id, so a layout change that drops one of these views fails at binding time rather than
    // later.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding the clicked
    // view, whose id onClickView switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    // Views with no click handler are looked up and cast in one step.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_target_time, "field 'tv_target_time' and method 'onClickView'");
    target.tv_target_time = Utils.castView(view, R.id.tv_target_time, "field 'tv_target_time'", TextView.class);
    tvTargetTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClickView'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_icon, "field 'iv_right_icon' and method 'onClickView'");
    target.iv_right_icon = Utils.castView(view, R.id.iv_right_icon, "field 'iv_right_icon'", ImageView.class);
    ivRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_connect_device, "field 'll_connect_device' and method 'onClickView'");
    target.ll_connect_device = Utils.castView(view, R.id.ll_connect_device, "field 'll_connect_device'", LinearLayout.class);
    llConnectDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    // These last two views get no click listener here; the activity only reads and sets their text
    // and visibility.
    target.tv_connect_state = Utils.findRequiredViewAsType(source, R.id.tv_connect_state, "field 'tv_connect_state'", TextView.class);
    target.tv_electricity_quantity = Utils.findRequiredViewAsType(source, R.id.tv_electricity_quantity, "field 'tv_electricity_quantity'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ll_back = null;
    target.tv_title = null;
    target.tv_target_time = null;
    target.tv_submit = null;
    target.iv_right_icon = null;
    target.ll_connect_device = null;
    target.tv_connect_state = null;
    target.tv_electricity_quantity = null;

    // Listeners are cleared because each anonymous listener holds the activity through target.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvTargetTimeView.setOnClickListener(null);
    tvTargetTimeView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    ivRightIconView.setOnClickListener(null);
    ivRightIconView = null;
    llConnectDeviceView.setOnClickListener(null);
    llConnectDeviceView = null;

    // Clearing target last marks the binding as released.
    this.target = null;
  }
}
