/*
 * Connects LoginPasswordActivity to its layout. The constructor finds each required view in
 * source, stores it in the matching field of target, and sends clicks on the five clickable views
 * to onClickView through debouncing listeners. unbind undoes this by clearing those fields and
 * removing the listeners, and it may run only once.
 */
package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.widget.ZpPhoneEditText;

public class LoginPasswordActivity_ViewBinding<T extends LoginPasswordActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * The clickable views are kept here as well, so unbind can still remove their listeners after
   * the target's fields are cleared.
   */
  private View tvLoginView;

  private View forgotPasswordView;

  private View loginView;

  private View passwordStateView;

  private View checkView;

  public LoginPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The Utils lookups fail with the quoted description if the id is missing from the layout or
    // the view has the wrong type, so the layout and the fields must stay in step.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", ZpPhoneEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onClickView'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    tvLoginView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on tv_login does
    // not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_forgot_password, "field 'll_forgot_password' and method 'onClickView'");
    target.ll_forgot_password = Utils.castView(view, R.id.ll_forgot_password, "field 'll_forgot_password'", LinearLayout.class);
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login, "field 'll_login' and method 'onClickView'");
    target.ll_login = Utils.castView(view, R.id.ll_login, "field 'll_login'", LinearLayout.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_password_state, "field 'll_password_state' and method 'onClickView'");
    target.ll_password_state = Utils.castView(view, R.id.ll_password_state, "field 'll_password_state'", LinearLayout.class);
    passwordStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.ck_is_default = Utils.findRequiredViewAsType(source, R.id.ck_is_default, "field 'ck_is_default'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_check, "field 'll_check' and method 'onClickView'");
    target.ll_check = Utils.castView(view, R.id.ll_check, "field 'll_check'", LinearLayout.class);
    checkView = view;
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
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_phone = null;
    target.tv_login = null;
    target.et_password = null;
    target.ll_forgot_password = null;
    target.ll_login = null;
    target.ll_password_state = null;
    target.ck_is_default = null;
    target.ll_check = null;

    // Removing the listeners means the views no longer keep references to the activity through
    // this binding.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    passwordStateView.setOnClickListener(null);
    passwordStateView = null;
    checkView.setOnClickListener(null);
    checkView = null;

    this.target = null;
  }
}
