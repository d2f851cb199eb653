/*
 * Binds ChallengeMediumActivity's layout views into the activity's fields and sends clicks on four
 * of them (back, right icon, submit, connect device) to the activity's single onClickView handler.
 * The constructor must run after the layout is inflated into source, because every lookup here is
 * required and ButterKnife's Utils throws when an id is missing or has the wrong type. unbind
 * reverses the work: it nulls the fields, detaches the listeners and drops the target.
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
import com.zalmebex.wolo.widget.CircleImageView;

public class ChallengeMediumActivity_ViewBinding<T extends ChallengeMediumActivity> implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Each clickable view is also kept in its own field, so unbind can still detach its listener
   * after the target's fields have been nulled.
   */
  private View llBackView;

  private View tvSubmitView;

  private View ivRightIconView;

  private View llConnectDeviceView;

  public ChallengeMediumActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the handler method; ButterKnife uses it in
    // the error message when the view is missing.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    // ButterKnife's DebouncingOnClickListener drops a second tap that arrives before the first
    // click has been handled, so onClickView is not called twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Views without a click handler need no listener field, so lookup and cast are done in one
    // call.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right_icon, "field 'iv_right_icon' and method 'onClickView'");
    target.iv_right_icon = Utils.castView(view, R.id.iv_right_icon, "field 'iv_right_icon'", ImageView.class);
    ivRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.iv_show = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'iv_show'", CircleImageView.class);
    target.tv_challenged_number = Utils.findRequiredViewAsType(source, R.id.tv_challenged_number, "field 'tv_challenged_number'", TextView.class);
    target.tv_target_number = Utils.findRequiredViewAsType(source, R.id.tv_target_number, "field 'tv_target_number'", TextView.class);
    target.tv_target_time = Utils.findRequiredViewAsType(source, R.id.tv_target_time, "field 'tv_target_time'", TextView.class);
    target.tv_connect_state = Utils.findRequiredViewAsType(source, R.id.tv_connect_state, "field 'tv_connect_state'", TextView.class);
    target.tv_electricity_quantity = Utils.findRequiredViewAsType(source, R.id.tv_electricity_quantity, "field 'tv_electricity_quantity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClickView'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_connect_device, "field 'll_connect_device' and method 'onClickView'");
    target.ll_connect_device = Utils.castView(view, R.id.ll_connect_device, "field 'll_connect_device'", LinearLayout.class);
    llConnectDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_back = null;
    target.tv_title = null;
    target.iv_right_icon = null;
    target.iv_show = null;
    target.tv_challenged_number = null;
    target.tv_target_number = null;
    target.tv_target_time = null;
    target.tv_connect_state = null;
    target.tv_electricity_quantity = null;
    target.tv_submit = null;
    target.ll_connect_device = null;

    // Listeners are removed through the stored View fields because the target's matching fields
    // were set to null just above.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    ivRightIconView.setOnClickListener(null);
    ivRightIconView = null;
    llConnectDeviceView.setOnClickListener(null);
    llConnectDeviceView = null;

    this.target = null;
  }
}
