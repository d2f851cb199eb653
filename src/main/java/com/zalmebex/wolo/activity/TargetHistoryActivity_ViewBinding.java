/*
 * Attaches TargetHistoryActivity's annotated fields to views found under a source view and routes
 * clicks on the back and add views to onClickView; unbind reverses every step.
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
import com.zalmebex.wolo.widget.swipe.SwipeRefreshLayout;

public class TargetHistoryActivity_ViewBinding<T extends TargetHistoryActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View llBackView;

  private View addTargetView;

  public TargetHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws if the id is missing from source; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_target, "field 'tv_add_target' and method 'onClickView'");
    target.tv_add_target = Utils.castView(view, R.id.tv_add_target, "field 'tv_add_target'", TextView.class);
    addTargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    target.rc_history = Utils.findRequiredViewAsType(source, R.id.rc_history, "field 'rc_history'", RecyclerView.class);
    target.ll_has_not_goals = Utils.findRequiredViewAsType(source, R.id.ll_has_not_goals, "field 'll_has_not_goals'", LinearLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_back = null;
    target.tv_title = null;
    target.tv_add_target = null;
    target.rc_history = null;
    target.ll_has_not_goals = null;
    target.swipeLayout = null;

    // Detaching listeners stops the views from holding the activity through the anonymous click
    // handlers.
    llBackView.setOnClickListener(null);
    llBackView = null;
    addTargetView.setOnClickListener(null);
    addTargetView = null;

    this.target = null;
  }
}
