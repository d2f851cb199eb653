/*
 * Binds the activity's six view fields by id and routes taps on the finish button to onClickView.
 * The constructor fails fast through Utils when a required view is missing, and unbind clears
 * every field and the listener.
 */
package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;

public class CountingTrainingDoingActivity_ViewBinding<T extends CountingTrainingDoingActivity> implements Unbinder {
  protected T target;

  private View viewFinishingTraining;

  public CountingTrainingDoingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_numbers_of_jumps = Utils.findRequiredViewAsType(source, R.id.tv_numbers_of_jumps, "field 'tv_numbers_of_jumps'", TextView.class);
    target.tv_target_number = Utils.findRequiredViewAsType(source, R.id.tv_target_number, "field 'tv_target_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_finishing_training, "field 'tv_finishing_training' and method 'onClickView'");
    target.tv_finishing_training = Utils.castView(view, R.id.tv_finishing_training, "field 'tv_finishing_training'", TextView.class);
    viewFinishingTraining = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before passing one to
    // onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_exercise_duration = Utils.findRequiredViewAsType(source, R.id.tv_exercise_duration, "field 'tv_exercise_duration'", TextView.class);
    target.tv_consumption_kcal = Utils.findRequiredViewAsType(source, R.id.tv_consumption_kcal, "field 'tv_consumption_kcal'", TextView.class);
    target.pb_update_bar = Utils.findRequiredViewAsType(source, R.id.pb_update_bar, "field 'pb_update_bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_numbers_of_jumps = null;
    target.tv_target_number = null;
    target.tv_finishing_training = null;
    target.tv_exercise_duration = null;
    target.tv_consumption_kcal = null;
    target.pb_update_bar = null;

    // Removing the listener stops the view from holding a reference back to the activity.
    viewFinishingTraining.setOnClickListener(null);
    viewFinishingTraining = null;
  }
}
