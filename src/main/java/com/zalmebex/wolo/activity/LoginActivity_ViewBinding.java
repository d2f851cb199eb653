/*
 * Binds LoginActivity's view fields and click handler with ButterKnife's helpers: the constructor
 * finds each view in source, casts it to the field's type and assigns it on the target. The four
 * clickable views get a DebouncingOnClickListener that forwards to onClickView and are also kept
 * here, so unbind can detach their listeners. unbind clears every field on the target and here,
 * and a second call throws because target is already null.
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Becomes null after unbind; that null is how a repeated unbind is detected.
   */
  protected T target;

  private View llCheckView;

  private View tvSendCodeView;

  private View tvLoginView;

  private View llPasswordLoginView;

  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field if the id is missing or the view has the wrong type;
    // the description string is used only in that message.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", ZpPhoneEditText.class);
    target.et_ver_code = Utils.findRequiredViewAsType(source, R.id.et_ver_code, "field 'et_ver_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tv_send_code' and method 'onClickView'");
    target.tv_send_code = Utils.castView(view, R.id.tv_send_code, "field 'tv_send_code'", TextView.class);
    tvSendCodeView = view;
    // The debouncing listener ignores a further click that arrives before it re-enables itself on
    // the next main-thread post, which guards against double taps reaching onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onClickView'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.ck_is_default = Utils.findRequiredViewAsType(source, R.id.ck_is_default, "field 'ck_is_default'", CheckBox.class);
    // The row carries the click listener; the checkbox itself is bound as a plain field only.
    view = Utils.findRequiredView(source, R.id.ll_check, "field 'll_check' and method 'onClickView'");
    target.ll_check = Utils.castView(view, R.id.ll_check, "field 'll_check'", LinearLayout.class);
    llCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_password_login, "field 'll_password_login' and method 'onClickView'");
    target.ll_password_login = Utils.castView(view, R.id.ll_password_login, "field 'll_password_login'", LinearLayout.class);
    llPasswordLoginView = view;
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
    // Unbinding twice is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_phone = null;
    target.et_ver_code = null;
    target.tv_send_code = null;
    target.tv_login = null;
    target.ck_is_default = null;
    target.ll_check = null;
    target.ll_password_login = null;

    // Listeners are removed through the views stored here, because the target's fields were just
    // cleared.
    llCheckView.setOnClickListener(null);
    llCheckView = null;
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    llPasswordLoginView.setOnClickListener(null);
    llPasswordLoginView = null;

    this.target = null;
  }
}
