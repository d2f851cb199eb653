/*
 * Connects ChangePhonePasswordActivity's view fields to its layout and sends clicks on the back,
 * next and forgot-password views to onClickView. Each id is looked up, cast to the field's type
 * and assigned to the target. The three clickable views are also kept here so their listeners can
 * be removed later. unbind sets the target's six fields and the listeners to null, and clears the
 * target reference last.
 */
package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.widget.ZpPhoneEditText;

public class ChangePhonePasswordActivity_ViewBinding<T extends ChangePhonePasswordActivity> implements Unbinder {
  protected T target;

  private View llBackView;

  private View tvNextView;

  private View tvForgotPasswordView;

  /**
   * Every lookup is required, so a missing id or a view of another type makes construction fail
   * with the given field description.
   */
  public ChangePhonePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View ll_back;
    ll_back = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
    target.ll_back = Utils.castView(ll_back, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    this.llBackView = ll_back;
    ll_back.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // tv_title, et_phone and et_password get no listener, so only the three stored views send
    // clicks to onClickView.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", ZpPhoneEditText.class);
    View tv_next;
    tv_next = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClickView'");
    target.tv_next = Utils.castView(tv_next, R.id.tv_next, "field 'tv_next'", TextView.class);
    this.tvNextView = tv_next;
    tv_next.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    View tv_forgot_password;
    tv_forgot_password = Utils.findRequiredView(source, R.id.tv_forgot_password, "field 'tv_forgot_password' and method 'onClickView'");
    target.tv_forgot_password = Utils.castView(tv_forgot_password, R.id.tv_forgot_password, "field 'tv_forgot_password'", TextView.class);
    this.tvForgotPasswordView = tv_forgot_password;
    // As with the other two views, the debouncing listener filters quick repeated taps before
    // onClickView runs.
    tv_forgot_password.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_back = null;
    target.tv_title = null;
    target.et_phone = null;
    target.tv_next = null;
    target.et_password = null;
    target.tv_forgot_password = null;

    // Removing the listeners drops their references to the target activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvForgotPasswordView.setOnClickListener(null);
    tvForgotPasswordView = null;

    this.target = null;
  }
}
