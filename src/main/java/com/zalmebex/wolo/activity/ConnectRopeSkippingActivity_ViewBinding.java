/*
 * Binds the connect screen's back button, title and device list from the inflated layout into the
 * activity's fields. The back button gets a debounced listener that calls onClickView. unbind
 * nulls the fields, detaches the listener and may run only once.
 */
package com.zalmebex.wolo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;

public class ConnectRopeSkippingActivity_ViewBinding<T extends ConnectRopeSkippingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can detach the listener after the target's field is cleared.
   */
  private View llBackView;

  public ConnectRopeSkippingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_ble = Utils.findRequiredViewAsType(source, R.id.rv_ble, "field 'rv_ble'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here rather than failing on the already-null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_back = null;
    target.tv_title = null;
    target.rv_ble = null;

    llBackView.setOnClickListener(null);
    llBackView = null;

    this.target = null;
  }
}
