/*
 * Binds the views of an inflated weight-history layout into a WeightHistoryActivity's fields and
 * sends clicks from eleven of them to its onClickView method, then undoes both in unbind. The
 * constructor looks up each id under source and casts it where the field has a concrete type. For
 * every clickable view it also keeps its own reference, so unbind can still detach the listener
 * after the activity's fields have been cleared. The constructor runs once against the laid-out
 * tree, and unbind may run at most once after it.
 */
package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.widget.expandablelistview.DelSlideExpandableListView;
import com.zalmebex.wolo.widget.swipe.SwipeRefreshLayout;

/**
 * T is bounded by WeightHistoryActivity so the binding can write the activity's view fields
 * directly, and it works for any subclass of it.
 */
public class WeightHistoryActivity_ViewBinding<T extends WeightHistoryActivity> implements Unbinder {
  /**
   * Cleared to null by unbind, and that null is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept apart from target.ll_back because unbind nulls that field before it removes this view's
   * listener.
   */
  private View viewLlBack;

  private View viewTvRightTitle;

  private View viewLlChooseAll;

  private View viewTvComparison;

  private View viewTvDelete;

  private View viewLlAllDay;

  private View viewLlMorning;

  private View viewLlForenoon;

  private View viewLlNoon;

  private View viewLlAfternoon;

  private View viewLlEvening;

  /**
   * source is the root the ids are searched under. A missing id makes the lookup throw, and the
   * description string names the field and method in that error. castView throws if the view is
   * not of the expected class.
   */
  public WeightHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view, so that the listener is set on the same object that was
    // stored for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    this.viewLlBack = view;
    // The anonymous listener captures target, so the activity stays reachable from this view until
    // unbind removes the listener. Every clickable view here routes to the same onClickView, which
    // has to tell them apart by the clicked view, p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Views that take no click use findRequiredViewAsType, which does the lookup and the cast in
    // one call, so no private reference is kept for them.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'tv_right_title' and method 'onClickView'");
    target.tv_right_title = Utils.castView(view, R.id.tv_right_title, "field 'tv_right_title'", TextView.class);
    this.viewTvRightTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.exListView = Utils.findRequiredViewAsType(source, R.id.exListView, "field 'exListView'", DelSlideExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_all, "field 'll_choose_all' and method 'onClickView'");
    target.ll_choose_all = Utils.castView(view, R.id.ll_choose_all, "field 'll_choose_all'", LinearLayout.class);
    this.viewLlChooseAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.ck_all = Utils.findRequiredViewAsType(source, R.id.ck_all, "field 'ck_all'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_comparison, "field 'tv_comparison' and method 'onClickView'");
    target.tv_comparison = Utils.castView(view, R.id.tv_comparison, "field 'tv_comparison'", TextView.class);
    this.viewTvComparison = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClickView'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    this.viewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_all_day, "field 'll_all_day' and method 'onClickView'");
    target.ll_all_day = Utils.castView(view, R.id.ll_all_day, "field 'll_all_day'", LinearLayout.class);
    this.viewLlAllDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_all_day = Utils.findRequiredViewAsType(source, R.id.tv_all_day, "field 'tv_all_day'", TextView.class);
    // The iv_* views are fetched with no cast and stay plain View, so any view class at that id in
    // the layout is accepted.
    target.iv_all_day = Utils.findRequiredView(source, R.id.iv_all_day, "field 'iv_all_day'");
    view = Utils.findRequiredView(source, R.id.ll_morning, "field 'll_morning' and method 'onClickView'");
    target.ll_morning = Utils.castView(view, R.id.ll_morning, "field 'll_morning'", LinearLayout.class);
    this.viewLlMorning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_morning = Utils.findRequiredViewAsType(source, R.id.tv_morning, "field 'tv_morning'", TextView.class);
    target.iv_morning = Utils.findRequiredView(source, R.id.iv_morning, "field 'iv_morning'");
    view = Utils.findRequiredView(source, R.id.ll_forenoon, "field 'll_forenoon' and method 'onClickView'");
    target.ll_forenoon = Utils.castView(view, R.id.ll_forenoon, "field 'll_forenoon'", LinearLayout.class);
    this.viewLlForenoon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_forenoon = Utils.findRequiredViewAsType(source, R.id.tv_forenoon, "field 'tv_forenoon'", TextView.class);
    target.iv_forenoon = Utils.findRequiredView(source, R.id.iv_forenoon, "field 'iv_forenoon'");
    view = Utils.findRequiredView(source, R.id.ll_noon, "field 'll_noon' and method 'onClickView'");
    target.ll_noon = Utils.castView(view, R.id.ll_noon, "field 'll_noon'", LinearLayout.class);
    this.viewLlNoon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_noon = Utils.findRequiredViewAsType(source, R.id.tv_noon, "field 'tv_noon'", TextView.class);
    target.iv_noon = Utils.findRequiredView(source, R.id.iv_noon, "field 'iv_noon'");
    view = Utils.findRequiredView(source, R.id.ll_afternoon, "field 'll_afternoon' and method 'onClickView'");
    target.ll_afternoon = Utils.castView(view, R.id.ll_afternoon, "field 'll_afternoon'", LinearLayout.class);
    this.viewLlAfternoon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_afternoon = Utils.findRequiredViewAsType(source, R.id.tv_afternoon, "field 'tv_afternoon'", TextView.class);
    target.iv_afternoon = Utils.findRequiredView(source, R.id.iv_afternoon, "field 'iv_afternoon'");
    view = Utils.findRequiredView(source, R.id.ll_evening, "field 'll_evening' and method 'onClickView'");
    target.ll_evening = Utils.castView(view, R.id.ll_evening, "field 'll_evening'", LinearLayout.class);
    this.viewLlEvening = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_evening = Utils.findRequiredViewAsType(source, R.id.tv_evening, "field 'tv_evening'", TextView.class);
    target.iv_evening = Utils.findRequiredView(source, R.id.iv_evening, "field 'iv_evening'");
    // This is the app's own widget.swipe.SwipeRefreshLayout, so the layout has to use that class
    // or the cast throws.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the null check and the field clearing work on one value.
    T target = this.target;
    // After the first unbind, target is null, so a second call fails here instead of calling
    // setOnClickListener on the nulled references below.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    // Clearing the activity's fields lets the views be released while the activity object lives
    // on. Activity code that touches them after unbind will read null.
    target.ll_back = null;
    target.tv_title = null;
    target.tv_right_title = null;
    target.exListView = null;
    target.ll_choose_all = null;
    target.ck_all = null;
    target.tv_comparison = null;
    target.tv_delete = null;
    target.ll_bottom = null;
    target.ll_all_day = null;
    target.tv_all_day = null;
    target.iv_all_day = null;
    target.ll_morning = null;
    target.tv_morning = null;
    target.iv_morning = null;
    target.ll_forenoon = null;
    target.tv_forenoon = null;
    target.iv_forenoon = null;
    target.ll_noon = null;
    target.tv_noon = null;
    target.iv_noon = null;
    target.ll_afternoon = null;
    target.tv_afternoon = null;
    target.iv_afternoon = null;
    target.ll_evening = null;
    target.tv_evening = null;
    target.iv_evening = null;
    target.swipeLayout = null;
    // Removing each listener drops the anonymous object that captured target, which ends the
    // view-to-activity reference made in the constructor.
    this.viewLlBack.setOnClickListener(null);
    this.viewLlBack = null;
    this.viewTvRightTitle.setOnClickListener(null);
    this.viewTvRightTitle = null;
    this.viewLlChooseAll.setOnClickListener(null);
    this.viewLlChooseAll = null;
    this.viewTvComparison.setOnClickListener(null);
    this.viewTvComparison = null;
    this.viewTvDelete.setOnClickListener(null);
    this.viewTvDelete = null;
    this.viewLlAllDay.setOnClickListener(null);
    this.viewLlAllDay = null;
    this.viewLlMorning.setOnClickListener(null);
    this.viewLlMorning = null;
    this.viewLlForenoon.setOnClickListener(null);
    this.viewLlForenoon = null;
    this.viewLlNoon.setOnClickListener(null);
    this.viewLlNoon = null;
    this.viewLlAfternoon.setOnClickListener(null);
    this.viewLlAfternoon = null;
    this.viewLlEvening.setOnClickListener(null);
    this.viewLlEvening = null;
    // Done last, so the check at the top only trips once every field and listener has been
    // cleared.
    this.target = null;
  }
}
