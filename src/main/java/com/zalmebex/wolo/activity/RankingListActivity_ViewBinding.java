/*
 * Connects RankingListActivity to its layout. The constructor finds each view by id in source,
 * casts it, stores it in the matching activity field, and links ll_back, tv_title and iv_title to
 * the activity's onClickView. unbind reverses all of this, setting every field to null and
 * removing the three click listeners, and may run only once.
 */
package com.zalmebex.wolo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.widget.CircleImageView;

public class RankingListActivity_ViewBinding<T extends RankingListActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings have already been released.
   */
  protected T target;

  /**
   * These three views are kept so that unbind can remove their click listeners.
   */
  private View llBackView;

  private View tvTitleView;

  private View ivTitleView;

  public RankingListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in source, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener ignores further clicks until it re-enables itself after the current
    // one. It passes the clicked view to onClickView, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onClickView'");
    target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.cv_top_head = Utils.findRequiredViewAsType(source, R.id.cv_top_head, "field 'cv_top_head'", CircleImageView.class);
    target.tv_top_nickname = Utils.findRequiredViewAsType(source, R.id.tv_top_nickname, "field 'tv_top_nickname'", TextView.class);
    target.cv_head = Utils.findRequiredViewAsType(source, R.id.cv_head, "field 'cv_head'", CircleImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_love_count = Utils.findRequiredViewAsType(source, R.id.tv_love_count, "field 'tv_love_count'", TextView.class);
    target.rv_ranking = Utils.findRequiredViewAsType(source, R.id.rv_ranking, "field 'rv_ranking'", RecyclerView.class);
    // line is used as a plain View, so it needs no cast.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.iv_title, "field 'iv_title' and method 'onClickView'");
    target.iv_title = Utils.castView(view, R.id.iv_title, "field 'iv_title'", ImageView.class);
    ivTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_date_count = Utils.findRequiredViewAsType(source, R.id.tv_date_count, "field 'tv_date_count'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_back = null;
    target.tv_title = null;
    target.cv_top_head = null;
    target.tv_top_nickname = null;
    target.cv_head = null;
    target.tv_nickname = null;
    target.tv_love_count = null;
    target.rv_ranking = null;
    target.line = null;
    target.iv_title = null;
    target.tv_date_count = null;

    // Removing the listeners drops their references to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    ivTitleView.setOnClickListener(null);
    ivTitleView = null;

    this.target = null;
  }
}
