package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;

/**
 * Binds the views by id and routes clicks on four of them to onClickView. A view that is missing
 * or of the wrong type makes the constructor throw.
 */
public class CountingTrainingActivity_ViewBinding<T extends CountingTrainingActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View llBackClickView;
  private View rightIconClickView;
  private View submitClickView;
  private View connectDeviceClickView;

  public CountingTrainingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The same view is both cast into the field and given the listener, so both refer to one
    // instance.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackClickView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right_icon, "field 'iv_right_icon' and method 'onClickView'");
    target.iv_right_icon = Utils.castView(view, R.id.iv_right_icon, "field 'iv_right_icon'", ImageView.class);
    rightIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClickView'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_connect_state = Utils.findRequiredViewAsType(source, R.id.tv_connect_state, "field 'tv_connect_state'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_connect_device, "field 'll_connect_device' and method 'onClickView'");
    target.ll_connect_device = Utils.castView(view, R.id.ll_connect_device, "field 'll_connect_device'", LinearLayout.class);
    connectDeviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.et_target_number = Utils.findRequiredViewAsType(source, R.id.et_target_number, "field 'et_target_number'", EditText.class);
    target.tv_electricity_quantity = Utils.findRequiredViewAsType(source, R.id.tv_electricity_quantity, "field 'tv_electricity_quantity'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_back = null;
    target.tv_title = null;
    target.iv_right_icon = null;
    target.tv_submit = null;
    target.tv_connect_state = null;
    target.ll_connect_device = null;
    target.et_target_number = null;
    target.tv_electricity_quantity = null;

    // The listeners are removed so the views stop holding a reference to target.
    llBackClickView.setOnClickListener(null);
    llBackClickView = null;
    rightIconClickView.setOnClickListener(null);
    rightIconClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
    connectDeviceClickView.setOnClickListener(null);
    connectDeviceClickView = null;

    this.target = null;
  }
}
