/*
 * Connects AboutUsActivity's annotated fields to the views in an inflated layout and sends taps on
 * the six clickable rows to the activity's onClickView. The constructor finds each required view
 * by id, casts it and assigns it to the target. For clickable rows it also keeps the view and
 * attaches a debouncing listener. unbind reverses this: it clears the target's fields, detaches
 * the listeners and drops the target, and a second call throws.
 */
package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  /**
   * The activity whose fields get filled; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * This field and the five view fields below are kept only so unbind can remove the click
   * listeners it attached.
   */
  private View llBackView;

  private View llOfficialWebsiteView;

  private View llMicroBlogView;

  private View llBusinessCooperationView;

  private View llGiveScoreView;

  private View llWechatView;

  public AboutUsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    // ButterKnife's debouncing listener filters rapid repeat taps before passing the tapped view
    // to onClickView, where the view's id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Views with no click handler are found and cast in a single findRequiredViewAsType call.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_current_version = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tv_current_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_official_website, "field 'll_official_website' and method 'onClickView'");
    target.ll_official_website = Utils.castView(view, R.id.ll_official_website, "field 'll_official_website'", LinearLayout.class);
    llOfficialWebsiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_micro_blog, "field 'll_micro_blog' and method 'onClickView'");
    target.ll_micro_blog = Utils.castView(view, R.id.ll_micro_blog, "field 'll_micro_blog'", LinearLayout.class);
    llMicroBlogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_wechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tv_wechat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_business_cooperation, "field 'll_business_cooperation' and method 'onClickView'");
    target.ll_business_cooperation = Utils.castView(view, R.id.ll_business_cooperation, "field 'll_business_cooperation'", LinearLayout.class);
    llBusinessCooperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_give_score, "field 'll_give_score' and method 'onClickView'");
    target.ll_give_score = Utils.castView(view, R.id.ll_give_score, "field 'll_give_score'", LinearLayout.class);
    llGiveScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'll_wechat' and method 'onClickView'");
    target.ll_wechat = Utils.castView(view, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
    llWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The divider lines are stored as plain View, so they need no cast.
    target.line_official_website = Utils.findRequiredView(source, R.id.line_official_website, "field 'line_official_website'");
    target.line_micro_blog = Utils.findRequiredView(source, R.id.line_micro_blog, "field 'line_micro_blog'");
    target.line_wechat = Utils.findRequiredView(source, R.id.line_wechat, "field 'line_wechat'");
    target.tv_show = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tv_show'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields means the activity holds no references to views after unbinding.
    target.ll_back = null;
    target.tv_title = null;
    target.tv_current_version = null;
    target.ll_official_website = null;
    target.ll_micro_blog = null;
    target.tv_wechat = null;
    target.ll_business_cooperation = null;
    target.ll_give_score = null;
    target.ll_wechat = null;
    target.line_official_website = null;
    target.line_micro_blog = null;
    target.line_wechat = null;
    target.tv_show = null;

    // Each listener holds a reference to target, so it is removed before the stored view is
    // dropped.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llOfficialWebsiteView.setOnClickListener(null);
    llOfficialWebsiteView = null;
    llMicroBlogView.setOnClickListener(null);
    llMicroBlogView = null;
    llBusinessCooperationView.setOnClickListener(null);
    llBusinessCooperationView = null;
    llGiveScoreView.setOnClickListener(null);
    llGiveScoreView = null;
    llWechatView.setOnClickListener(null);
    llWechatView = null;

    this.target = null;
  }
}
