/*
 * Binds the complete-info screen's widgets from an inflated view tree into the activity's fields.
 * Seven of them (back, avatar, male, female, birthday, height and next) get debounced click
 * listeners that all call the activity's onClickView, which tells them apart by view id. The
 * title, nickname box and outer layout are bound with no listener. The constructor must run once
 * before the fields are used; unbind reverses it and may be called only once.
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
 * The type parameter lets the same binding serve subclasses of the activity, because it writes
 * only to fields the activity declares.
 */
public class CompleteInfoActivity_ViewBinding<T extends CompleteInfoActivity> implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared; a second unbind then throws.
   */
  protected T target;

  /**
   * Keeps the clicked views here as well as in the target, so unbind can still detach their
   * listeners after nulling the target's fields.
   */
  private View llBackView;

  private View ivHeadImgView;

  private View tvMaleView;

  private View tvFemaleView;

  private View tvBirthdayView;

  private View tvHeightView;

  private View tvNextView;

  /**
   * Each required lookup fails at once with the quoted field description if the id is missing from
   * source or the view has the wrong type, so a layout change shows up here rather than later as a
   * null field.
   */
  public CompleteInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Finds the view, casts and stores it, remembers it for unbind, then attaches the listener;
    // the same four steps repeat for each clickable view below.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    // Butter Knife's debouncing listener drops a click that arrives right after another, so a fast
    // double tap calls onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Views bound with findRequiredViewAsType get no listener and no private copy, since unbind
    // only needs to null the target field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_head_img, "field 'iv_head_img' and method 'onClickView'");
    target.iv_head_img = Utils.castView(view, R.id.iv_head_img, "field 'iv_head_img'", CircleImageView.class);
    ivHeadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_male, "field 'tv_male' and method 'onClickView'");
    target.tv_male = Utils.castView(view, R.id.tv_male, "field 'tv_male'", TextView.class);
    tvMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_female, "field 'tv_female' and method 'onClickView'");
    target.tv_female = Utils.castView(view, R.id.tv_female, "field 'tv_female'", TextView.class);
    tvFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The nickname field is an EditText; only the text views and layouts around it react to
    // clicks.
    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tv_birthday' and method 'onClickView'");
    target.tv_birthday = Utils.castView(view, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    tvBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_height, "field 'tv_height' and method 'onClickView'");
    target.tv_height = Utils.castView(view, R.id.tv_height, "field 'tv_height'", TextView.class);
    tvHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClickView'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The outer layout is bound last, with no click handling.
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
  }

  /**
   * Clears the activity's fields first, then removes each listener, so the views no longer hold
   * the activity once this returns.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, which would otherwise call setOnClickListener on the
    // already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_back = null;
    target.tv_title = null;
    target.iv_head_img = null;
    target.tv_male = null;
    target.tv_female = null;
    target.et_nickname = null;
    target.tv_birthday = null;
    target.tv_height = null;
    target.tv_next = null;
    target.ll_all = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    ivHeadImgView.setOnClickListener(null);
    ivHeadImgView = null;
    tvMaleView.setOnClickListener(null);
    tvMaleView = null;
    tvFemaleView.setOnClickListener(null);
    tvFemaleView = null;
    tvBirthdayView.setOnClickListener(null);
    tvBirthdayView = null;
    tvHeightView.setOnClickListener(null);
    tvHeightView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;

    this.target = null;
  }
}
