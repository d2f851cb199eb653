/*
 * Binds PersonalTrainingActivity's back view, title and three training rows from a source view.
 * Clicks on the back view and on each row go to onClickView. The clickable views are also kept in
 * private fields so that unbind can remove their listeners. unbind then nulls the target's fields
 * and refuses a second call.
 */
package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;

public class PersonalTrainingActivity_ViewBinding<T extends PersonalTrainingActivity> implements Unbinder {
  /**
   * Null after unbind; unbind checks this field to detect a repeated call.
   */
  protected T target;

  private View llBackView;

  private View rlCountingTrainingView;

  private View rlTimingTrainingView;

  private View rlFreeTrainingView;

  public PersonalTrainingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws here, so the layout must supply all five ids with
    // matching types.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    // Every listener forwards to the same onClickView, which switches on the id of the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The title has no click handler, so no View is kept for it.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_counting_training, "field 'rl_counting_training' and method 'onClickView'");
    target.rl_counting_training = Utils.castView(view, R.id.rl_counting_training, "field 'rl_counting_training'", RelativeLayout.class);
    rlCountingTrainingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_timing_training, "field 'rl_timing_training' and method 'onClickView'");
    target.rl_timing_training = Utils.castView(view, R.id.rl_timing_training, "field 'rl_timing_training'", RelativeLayout.class);
    rlTimingTrainingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_free_training, "field 'rl_free_training' and method 'onClickView'");
    target.rl_free_training = Utils.castView(view, R.id.rl_free_training, "field 'rl_free_training'", RelativeLayout.class);
    rlFreeTrainingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field once into a local, so the null check and the clearing below act on the same
    // object.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_back = null;
    target.tv_title = null;
    target.rl_counting_training = null;
    target.rl_timing_training = null;
    target.rl_free_training = null;

    // The four kept views are exactly those given listeners in the constructor. Each one is
    // cleared so it no longer refers to the target.
    llBackView.setOnClickListener(null);
    llBackView = null;
    rlCountingTrainingView.setOnClickListener(null);
    rlCountingTrainingView = null;
    rlTimingTrainingView.setOnClickListener(null);
    rlTimingTrainingView = null;
    rlFreeTrainingView.setOnClickListener(null);
    rlFreeTrainingView = null;

    this.target = null;
  }
}
