/*
 * Binds MissionChallengeActivity's back row, title, count and task list to their layout views.
 * Only the back row gets a click listener, which forwards to onClickView, and its view is kept so
 * unbind can remove that listener. unbind clears every bound field and throws if called a second
 * time.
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

public class MissionChallengeActivity_ViewBinding<T extends MissionChallengeActivity> implements Unbinder {
  protected T target;

  private View llBackView;

  public MissionChallengeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_count and rv_task must exist in the layout with these types; findRequiredViewAsType
    // throws at bind time otherwise.
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.rv_task = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'rv_task'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_back = null;
    target.tv_title = null;
    target.tv_count = null;
    target.rv_task = null;

    // Detaching the listener releases the anonymous class that holds target.
    llBackView.setOnClickListener(null);
    llBackView = null;

    this.target = null;
  }
}
