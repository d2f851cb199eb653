/*
 * Binds ForgotPasswordActivity's back button, title, phone and code inputs, send-code button and
 * next button into its fields. Clicks on back, send-code and next go to onClickView, which
 * branches on the view id. unbind nulls the fields, detaches the three listeners and clears
 * target; calling it twice throws.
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

public class ForgotPasswordActivity_ViewBinding<T extends ForgotPasswordActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means already unbound.
   */
  protected T target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners.
   */
  private View llBackView;

  private View tvSendCodeView;

  private View tvNextView;

  public ForgotPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    // Debounced, so a double tap on back finishes the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The phone input is bound as the custom ZpPhoneEditText, so the layout must use that class
    // for the cast to succeed.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", ZpPhoneEditText.class);
    target.et_ver_code = Utils.findRequiredViewAsType(source, R.id.et_ver_code, "field 'et_ver_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tv_send_code' and method 'onClickView'");
    target.tv_send_code = Utils.castView(view, R.id.tv_send_code, "field 'tv_send_code'", TextView.class);
    tvSendCodeView = view;
    // Debouncing also stops a quick double tap from requesting two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClickView'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
    // A double tap is dropped here, and verify also disables the button while its request is
    // pending.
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
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_back = null;
    target.tv_title = null;
    target.et_phone = null;
    target.et_ver_code = null;
    target.tv_send_code = null;
    target.tv_next = null;

    // Removing listeners stops taps made after unbind from reaching a torn-down activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;

    this.target = null;
  }
}
