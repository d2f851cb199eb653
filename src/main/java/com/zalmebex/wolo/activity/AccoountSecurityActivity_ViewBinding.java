/*
 * Binds views from an account-security screen layout into fields of the target activity, and sends
 * clicks on five row views to the target's single onClickView handler. The constructor looks up
 * each required view by id in the source view and casts it to its widget type. It stores the view
 * on the target and keeps its own reference to each clickable view. unbind may run once after
 * construction: it clears the target's fields, detaches the listeners and drops every reference.
 */
package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;

public class AccoountSecurityActivity_ViewBinding<T extends AccoountSecurityActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Held apart from the target's field so unbind can still detach the listener after that field is
   * nulled.
   */
  private View llBackView;

  private View llChangePhoneView;

  private View llSettingPasswordView;

  private View llCancelAccountView;

  private View llQuiteAccountView;

  public AccoountSecurityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener ignores clicks that arrive before the previous one is released, so a
    // quick double tap calls onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The text views get no listener, so they are bound straight by type and need no saved
    // reference.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_has_set = Utils.findRequiredViewAsType(source, R.id.tv_has_set, "field 'tv_has_set'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_change_phone, "field 'll_change_phone' and method 'onClickView'");
    target.ll_change_phone = Utils.castView(view, R.id.ll_change_phone, "field 'll_change_phone'", LinearLayout.class);
    llChangePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_password, "field 'll_setting_password' and method 'onClickView'");
    target.ll_setting_password = Utils.castView(view, R.id.ll_setting_password, "field 'll_setting_password'", LinearLayout.class);
    llSettingPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cancel_account, "field 'll_cancel_account' and method 'onClickView'");
    target.ll_cancel_account = Utils.castView(view, R.id.ll_cancel_account, "field 'll_cancel_account'", LinearLayout.class);
    llCancelAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_quite_account, "field 'll_quite_account' and method 'onClickView'");
    target.ll_quite_account = Utils.castView(view, R.id.ll_quite_account, "field 'll_quite_account'", LinearLayout.class);
    llQuiteAccountView = view;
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
    // Fails fast rather than silently re-clearing bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_back = null;
    target.tv_title = null;
    target.tv_phone = null;
    target.tv_has_set = null;
    target.ll_change_phone = null;
    target.ll_setting_password = null;
    target.ll_cancel_account = null;
    target.ll_quite_account = null;

    // Uses the saved references because the matching target fields were already nulled above.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llChangePhoneView.setOnClickListener(null);
    llChangePhoneView = null;
    llSettingPasswordView.setOnClickListener(null);
    llSettingPasswordView = null;
    llCancelAccountView.setOnClickListener(null);
    llCancelAccountView = null;
    llQuiteAccountView.setOnClickListener(null);
    llQuiteAccountView = null;

    // Clearing target makes any later unbind call hit the guard above.
    this.target = null;
  }
}
