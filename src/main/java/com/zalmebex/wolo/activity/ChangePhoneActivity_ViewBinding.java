/*
 * Connects ChangePhoneActivity's bound fields to its layout: each id is looked up in source, cast
 * and assigned to target. The four tappable views get debounced listeners that all call
 * onClickView, which tells them apart by id. unbind reverses this by detaching those listeners and
 * nulling every field, and it throws if run twice.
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

public class ChangePhoneActivity_ViewBinding<T extends ChangePhoneActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listeners on the four clickable views.
   */
  private View tvSendCodeView;

  private View llBackView;

  private View tvNextView;

  private View tvPhoneNotUsedView;

  public ChangePhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing required id throws during construction, with the field and method named in the
    // message.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    // The debounced listener ignores a rapid second tap, so one press reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClickView'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // et_ver_code and the other non-clickable views are only looked up and cast.
    target.et_ver_code = Utils.findRequiredViewAsType(source, R.id.et_ver_code, "field 'et_ver_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tv_send_code' and method 'onClickView'");
    target.tv_send_code = Utils.castView(view, R.id.tv_send_code, "field 'tv_send_code'", TextView.class);
    tvSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_not_used, "field 'tv_phone_not_used' and method 'onClickView'");
    target.tv_phone_not_used = Utils.castView(view, R.id.tv_phone_not_used, "field 'tv_phone_not_used'", TextView.class);
    tvPhoneNotUsedView = view;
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
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_back = null;
    target.tv_title = null;
    target.tv_phone = null;
    target.tv_next = null;
    target.et_ver_code = null;
    target.tv_send_code = null;
    target.tv_phone_not_used = null;

    // Each listener captures target, so it is removed to stop the view from keeping the activity
    // reachable.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    tvPhoneNotUsedView.setOnClickListener(null);
    tvPhoneNotUsedView = null;

    this.target = null;
  }
}
