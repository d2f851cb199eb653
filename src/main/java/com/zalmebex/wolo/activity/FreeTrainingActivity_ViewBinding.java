/*
 * Wires an activity's layout to its fields and click handler. The constructor looks up seven views
 * in the source hierarchy, stores each on the target, and sends clicks from four of them to the
 * target's single onClickView method. It also keeps those four clickable views in private fields
 * so that unbind can detach their listeners later. The constructor must run before the activity
 * uses its view fields, and unbind may run only once, leaving all seven target fields null.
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

public class FreeTrainingActivity_ViewBinding<T extends FreeTrainingActivity> implements Unbinder {
  protected T target;

  private View viewLlBack;

  private View viewTvSubmit;

  private View viewIvRightIcon;

  private View viewLlConnectDevice;

  /**
   * Each lookup throws an exception naming the field if the id is missing from source or the view
   * has the wrong type, so a layout mismatch shows up at bind time rather than as a later null.
   */
  public FreeTrainingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    viewLlBack = view;
    // Debouncing means a quick double tap delivers one onClickView call, not two. Each listener
    // passes in the tapped view, so onClickView can tell the four sources apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClickView'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_icon, "field 'iv_right_icon' and method 'onClickView'");
    target.iv_right_icon = Utils.castView(view, R.id.iv_right_icon, "field 'iv_right_icon'", ImageView.class);
    viewIvRightIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_connect_device, "field 'll_connect_device' and method 'onClickView'");
    target.ll_connect_device = Utils.castView(view, R.id.ll_connect_device, "field 'll_connect_device'", LinearLayout.class);
    viewLlConnectDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_connect_state = Utils.findRequiredViewAsType(source, R.id.tv_connect_state, "field 'tv_connect_state'", TextView.class);
    target.tv_electricity_quantity = Utils.findRequiredViewAsType(source, R.id.tv_electricity_quantity, "field 'tv_electricity_quantity'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.tv_title = null;
    target.tv_submit = null;
    target.iv_right_icon = null;
    target.ll_connect_device = null;
    target.tv_connect_state = null;
    target.tv_electricity_quantity = null;

    // Each anonymous listener holds the target activity, so the listeners are removed to keep the
    // views from holding on to it.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewIvRightIcon.setOnClickListener(null);
    viewIvRightIcon = null;
    viewLlConnectDevice.setOnClickListener(null);
    viewLlConnectDevice = null;
  }
}
