package com.zalmebex.wolo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;

/**
 * Binds the CancelActivity views and routes clicks on ll_back, ll_other and tv_submit to
 * onClickView.
 */
public class CancelActivity_ViewBinding<T extends CancelActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131165420;

  private View view2131165498;

  private View view2131166056;

  public CancelActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    view2131165420 = view;
    // The debouncing listener collapses rapid repeat taps into a single onClickView call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_reasons = Utils.findRequiredViewAsType(source, R.id.rv_reasons, "field 'rv_reasons'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_other, "field 'll_other' and method 'onClickView'");
    target.ll_other = Utils.castView(view, R.id.ll_other, "field 'll_other'", LinearLayout.class);
    view2131165498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.cb_other = Utils.findRequiredViewAsType(source, R.id.cb_other, "field 'cb_other'", CheckBox.class);
    target.et_other = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'et_other'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClickView'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    view2131166056 = view;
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
    // unbind may run only once. A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled so the activity no longer holds its views after unbinding.
    target.ll_back = null;
    target.tv_title = null;
    target.rv_reasons = null;
    target.ll_other = null;
    target.cb_other = null;
    target.et_other = null;
    target.tv_submit = null;

    // The listeners capture target, so they are removed as well.
    view2131165420.setOnClickListener(null);
    view2131165420 = null;
    view2131165498.setOnClickListener(null);
    view2131165498 = null;
    view2131166056.setOnClickListener(null);
    view2131166056 = null;

    // Cleared last; this null is what the check at the top of unbind detects.
    this.target = null;
  }
}
