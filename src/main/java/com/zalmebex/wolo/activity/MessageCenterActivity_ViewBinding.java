/*
 * Connects MessageCenterActivity to its layout. The constructor looks up each bound view in source
 * by id, casts it to the field's type and stores it on the target. It also gives the four
 * clickable rows a listener that forwards to onClickView. The row views are kept in private fields
 * so unbind can later detach those listeners. unbind reverses the constructor and may run only
 * once per binding.
 */
package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;

public class MessageCenterActivity_ViewBinding<T extends MessageCenterActivity> implements Unbinder {
  /**
   * Null after unbind, which is how unbind detects a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the typed field on the target is
   * cleared separately.
   */
  private View llBackView;

  private View rlAllView;

  private View rlSystemNotificationView;

  private View rlPraisedView;

  public MessageCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, naming the field and method from
    // this description string. A layout missing any bound id therefore fails here, at bind time.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_all, "field 'rl_all' and method 'onClickView'");
    target.rl_all = Utils.castView(view, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
    rlAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    // iv_all is declared as a plain View, so it is looked up without a type cast.
    target.iv_all = Utils.findRequiredView(source, R.id.iv_all, "field 'iv_all'");
    view = Utils.findRequiredView(source, R.id.rl_system_notification, "field 'rl_system_notification' and method 'onClickView'");
    target.rl_system_notification = Utils.castView(view, R.id.rl_system_notification, "field 'rl_system_notification'", RelativeLayout.class);
    rlSystemNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_system_notification = Utils.findRequiredViewAsType(source, R.id.tv_system_notification, "field 'tv_system_notification'", TextView.class);
    target.iv_system_notification = Utils.findRequiredView(source, R.id.iv_system_notification, "field 'iv_system_notification'");
    target.iv_system_notification_show = Utils.findRequiredViewAsType(source, R.id.iv_system_notification_show, "field 'iv_system_notification_show'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_praised, "field 'rl_praised' and method 'onClickView'");
    target.rl_praised = Utils.castView(view, R.id.rl_praised, "field 'rl_praised'", RelativeLayout.class);
    rlPraisedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_praised = Utils.findRequiredViewAsType(source, R.id.tv_praised, "field 'tv_praised'", TextView.class);
    target.iv_praised = Utils.findRequiredView(source, R.id.iv_praised, "field 'iv_praised'");
    target.iv_praised_show = Utils.findRequiredViewAsType(source, R.id.iv_praised_show, "field 'iv_praised_show'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_back = null;
    target.tv_title = null;
    target.rl_all = null;
    target.tv_all = null;
    target.iv_all = null;
    target.rl_system_notification = null;
    target.tv_system_notification = null;
    target.iv_system_notification = null;
    target.iv_system_notification_show = null;
    target.rl_praised = null;
    target.tv_praised = null;
    target.iv_praised = null;
    target.iv_praised_show = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer keep the activity reachable.
    llBackView.setOnClickListener(null);
    llBackView = null;
    rlAllView.setOnClickListener(null);
    rlAllView = null;
    rlSystemNotificationView.setOnClickListener(null);
    rlSystemNotificationView = null;
    rlPraisedView.setOnClickListener(null);
    rlPraisedView = null;

    this.target = null;
  }
}
