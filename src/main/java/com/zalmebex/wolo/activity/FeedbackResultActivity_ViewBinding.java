/*
 * Connects the views of a FeedbackResultActivity layout to the activity's fields and sends clicks
 * on the back, solved and unsolved views to its onClickView method. The constructor finds each
 * view by id, checks its type and assigns it, and it keeps the three clickable views so their
 * listeners can be removed later. unbind clears the six assigned fields, detaches those listeners
 * and drops the target, and a second call throws.
 */
package com.zalmebex.wolo.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;

public class FeedbackResultActivity_ViewBinding<T extends FeedbackResultActivity> implements Unbinder {
  protected T target;

  private View llBackView;

  private View tvSolvedView;

  private View tvUnsolvedView;

  /**
   * Any id missing from the layout or bound to a view of the wrong class makes this constructor
   * throw IllegalStateException, which names the field in its message.
   */
  public FeedbackResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_solved, "field 'tv_solved' and method 'onClickView'");
    target.tv_solved = Utils.castView(view, R.id.tv_solved, "field 'tv_solved'", TextView.class);
    tvSolvedView = view;
    // Every listener calls the same onClickView, which picks its action from the clicked view's
    // id; the debouncing drops a second tap that comes before the next frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unsolved, "field 'tv_unsolved' and method 'onClickView'");
    target.tv_unsolved = Utils.castView(view, R.id.tv_unsolved, "field 'tv_unsolved'", TextView.class);
    tvUnsolvedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_problem_title = Utils.findRequiredViewAsType(source, R.id.tv_problem_title, "field 'tv_problem_title'", TextView.class);
    // Bound without a listener; the activity loads HTML into it after its request returns.
    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_back = null;
    target.tv_title = null;
    target.tv_solved = null;
    target.tv_unsolved = null;
    target.tv_problem_title = null;
    target.wv_content = null;

    // The listeners hold the target, so removing them before clearing target keeps the views from
    // holding on to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvSolvedView.setOnClickListener(null);
    tvSolvedView = null;
    tvUnsolvedView.setOnClickListener(null);
    tvUnsolvedView = null;

    this.target = null;
  }
}
