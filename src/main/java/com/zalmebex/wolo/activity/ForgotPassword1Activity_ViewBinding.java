/*
 * Binds ForgotPassword1Activity's two password inputs and title, plus four clickable views (back,
 * ll_password_state, ll_password_repeat, submit), into its fields. All four click listeners call
 * the same onClickView, which must tell the sources apart by view id. Each lookup is required, so
 * a layout missing any of these ids fails at bind time. unbind nulls every field, detaches the
 * four listeners and clears target, and a second call throws.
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

public class ForgotPassword1Activity_ViewBinding<T extends ForgotPassword1Activity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null is the cleared marker checked in unbind.
   */
  protected T target;

  /**
   * The four View fields keep the clickable views so their listeners can be removed in unbind.
   */
  private View llBackView;

  private View tvSubmitView;

  private View llPasswordRepeatView;

  private View llPasswordStateView;

  public ForgotPassword1Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The inputs only need lookup and cast; their text is read by the activity itself.
    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", EditText.class);
    target.et_repeat_password = Utils.findRequiredViewAsType(source, R.id.et_repeat_password, "field 'et_repeat_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    // Debounced so one quick double tap reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The state row and repeat row each get their own listener but share one handler method.
    view = Utils.findRequiredView(source, R.id.ll_password_state, "field 'll_password_state' and method 'onClickView'");
    target.ll_password_state = Utils.castView(view, R.id.ll_password_state, "field 'll_password_state'", LinearLayout.class);
    llPasswordStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_password_repeat, "field 'll_password_repeat' and method 'onClickView'");
    target.ll_password_repeat = Utils.castView(view, R.id.ll_password_repeat, "field 'll_password_repeat'", LinearLayout.class);
    llPasswordRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The submit view is bound last; the order of lookups has no effect because each is
    // independent.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClickView'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    tvSubmitView = view;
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
    // A repeated unbind stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_new_password = null;
    target.et_repeat_password = null;
    target.ll_back = null;
    target.ll_password_state = null;
    target.ll_password_repeat = null;
    target.tv_title = null;
    target.tv_submit = null;

    // Listeners are detached in a different order from binding, which is fine because each view is
    // handled on its own.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    llPasswordRepeatView.setOnClickListener(null);
    llPasswordRepeatView = null;
    llPasswordStateView.setOnClickListener(null);
    llPasswordStateView = null;

    // Clearing target makes any later unbind hit the guard above.
    this.target = null;
  }
}
