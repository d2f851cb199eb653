/*
 * Connects PersonalMessageActivity's view fields to the views inside a given source view, and
 * routes clicks on six of those views to the activity's onClickView. The constructor looks up each
 * id in source, casts the view to its field's type and stores it on the target. For each clickable
 * view it also keeps the view in a private field, so that unbind can detach the listener later.
 * unbind reverses the binding and may run only once per instance.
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
import com.zalmebex.wolo.widget.CircleImageView;

/**
 * T may be PersonalMessageActivity or any subclass, because every field and method used here is
 * reached through that type.
 */
public class PersonalMessageActivity_ViewBinding<T extends PersonalMessageActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value afterwards marks the binding as
   * already undone.
   */
  protected T target;

  /**
   * Each View field like this one keeps a clickable view, so unbind can remove its listener after
   * the target's matching field has been cleared.
   */
  private View llBackView;

  private View tvRightTitleView;

  private View llHeadImgView;

  private View llHeightView;

  private View llBirthdayView;

  private View llInterestView;

  public PersonalMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, so the layout must contain every
    // id listed here; the description text only feeds that error message.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    // The listener debounces taps and passes the clicked view to onClickView, which must tell the
    // six clickable views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Views without a click handler are fetched and cast in one step, and no private View is kept
    // for them.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'tv_right_title' and method 'onClickView'");
    target.tv_right_title = Utils.castView(view, R.id.tv_right_title, "field 'tv_right_title'", TextView.class);
    tvRightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_head_img, "field 'll_head_img' and method 'onClickView'");
    target.ll_head_img = Utils.castView(view, R.id.ll_head_img, "field 'll_head_img'", LinearLayout.class);
    llHeadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_height, "field 'll_height' and method 'onClickView'");
    target.ll_height = Utils.castView(view, R.id.ll_height, "field 'll_height'", LinearLayout.class);
    llHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birthday, "field 'll_birthday' and method 'onClickView'");
    target.ll_birthday = Utils.castView(view, R.id.ll_birthday, "field 'll_birthday'", LinearLayout.class);
    llBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_interest, "field 'll_interest' and method 'onClickView'");
    target.ll_interest = Utils.castView(view, R.id.ll_interest, "field 'll_interest'", LinearLayout.class);
    llInterestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The remaining fields are display-only. A wrong view type at any of these ids makes the cast
    // throw, so the constructor fails partway through.
    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
    target.et_sign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'et_sign'", EditText.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    target.iv_head_img = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'iv_head_img'", CircleImageView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_interest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'tv_interest'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here, before it can dereference the view fields that the first call
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields drops its references to the view tree, so any activity code
    // that touches them after unbind sees null.
    target.ll_back = null;
    target.tv_title = null;
    target.tv_right_title = null;
    target.ll_head_img = null;
    target.ll_height = null;
    target.ll_birthday = null;
    target.ll_interest = null;
    target.et_nickname = null;
    target.et_sign = null;
    target.tv_birthday = null;
    target.tv_height = null;
    target.ll_all = null;
    target.iv_head_img = null;
    target.tv_sex = null;
    target.tv_interest = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that reach the target.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvRightTitleView.setOnClickListener(null);
    tvRightTitleView = null;
    llHeadImgView.setOnClickListener(null);
    llHeadImgView = null;
    llHeightView.setOnClickListener(null);
    llHeightView = null;
    llBirthdayView.setOnClickListener(null);
    llBirthdayView = null;
    llInterestView.setOnClickListener(null);
    llInterestView = null;

    // Cleared last, which arms the guard above for any later call.
    this.target = null;
  }
}
