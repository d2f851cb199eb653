/*
 * Binds UseAndHelpActivity's back button, title and list views by id and routes debounced
 * back-button clicks to onClickView. unbind clears the fields and the listener, and it can run
 * only once.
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

public class UseAndHelpActivity_ViewBinding<T extends UseAndHelpActivity> implements Unbinder {
  protected T target;

  /**
   * Retained so unbind can detach the listener after target.ll_back has been cleared.
   */
  private View llBackView;

  public UseAndHelpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the layout lacks ll_back or if it is not a LinearLayout.
    target.ll_back = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'"), R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_user_help = Utils.findRequiredViewAsType(source, R.id.rv_user_help, "field 'rv_user_help'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds target already cleared by the last line and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ll_back = null;
    target.tv_title = null;
    target.rv_user_help = null;

    llBackView.setOnClickListener(null);
    llBackView = null;

    this.target = null;
  }
}
