/*
 * Binds PrivacySettingsActivity's back row, title, option row, option text and friend list from a
 * source view. Clicks on the back row and on the option row go to onClickView. Those two clickable
 * views are also held privately, so unbind can detach their listeners after nulling every bound
 * field.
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

public class PrivacySettingsActivity_ViewBinding<T extends PrivacySettingsActivity> implements Unbinder {
  protected T target;

  private View llBackView;

  private View llCheckYourDateView;

  public PrivacySettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if ll_back is absent or is not a LinearLayout; each id below fails the same way.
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
    view = Utils.findRequiredView(source, R.id.ll_check_your_date, "field 'll_check_your_date' and method 'onClickView'");
    target.ll_check_your_date = Utils.castView(view, R.id.ll_check_your_date, "field 'll_check_your_date'", LinearLayout.class);
    llCheckYourDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_check_your_data = Utils.findRequiredViewAsType(source, R.id.tv_check_your_data, "field 'tv_check_your_data'", TextView.class);
    // rv_friends must be a RecyclerView, because the activity gives it a layout manager and an
    // adapter.
    target.rv_friends = Utils.findRequiredViewAsType(source, R.id.rv_friends, "field 'rv_friends'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Blocks a second unbind, which would otherwise dereference the listener fields that the first
    // call already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_back = null;
    target.tv_title = null;
    target.ll_check_your_date = null;
    target.tv_check_your_data = null;
    target.rv_friends = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    llCheckYourDateView.setOnClickListener(null);
    llCheckYourDateView = null;

    this.target = null;
  }
}
