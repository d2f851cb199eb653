/*
 * Connects the views of a FeedbackActivity layout to the activity's fields and sends clicks on
 * three of them to its onClickView method. The constructor looks up each view by id in the source
 * view, checks its type and assigns it to the target. The back button, the add area and the submit
 * text also get a click listener, and those three views are kept here. unbind clears every
 * assigned field, detaches the three listeners and drops the target, and it can run only once.
 */
package com.zalmebex.wolo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.widget.ZpPhoneEditText;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which marks the binding as
   * spent.
   */
  protected T target;

  /**
   * Kept so unbind can remove the listener set on this view; the next two fields serve the same
   * purpose.
   */
  private View llBackView;

  private View rlAddView;

  private View tvSubmitView;

  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if the layout has no view with this id,
    // so every id bound here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener drops a click that comes before the next frame after an earlier
    // one, so a quick double tap reaches onClickView once; all three listeners call the same
    // method, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // A plain lookup with a type check; these views get no listener and are not kept in this
    // object.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_pictures = Utils.findRequiredViewAsType(source, R.id.rv_pictures, "field 'rv_pictures'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_add, "field 'rl_add' and method 'onClickView'");
    target.rl_add = Utils.castView(view, R.id.rl_add, "field 'rl_add'", RelativeLayout.class);
    rlAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClickView'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_show = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tv_show'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.rv_feedback_type = Utils.findRequiredViewAsType(source, R.id.rv_feedback_type, "field 'rv_feedback_type'", RecyclerView.class);
    target.rv_functional_module = Utils.findRequiredViewAsType(source, R.id.rv_functional_module, "field 'rv_functional_module'", RecyclerView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", ZpPhoneEditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reached on a second call, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_back = null;
    target.tv_title = null;
    target.rv_pictures = null;
    target.rl_add = null;
    target.ll_all = null;
    target.tv_submit = null;
    target.tv_show = null;
    target.et_content = null;
    target.rv_feedback_type = null;
    target.rv_functional_module = null;
    target.et_phone = null;

    // Each listener holds the target, so detaching them stops the views from keeping the activity
    // reachable.
    llBackView.setOnClickListener(null);
    llBackView = null;
    rlAddView.setOnClickListener(null);
    rlAddView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;

    this.target = null;
  }
}
