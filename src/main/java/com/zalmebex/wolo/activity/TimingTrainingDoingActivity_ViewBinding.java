package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;

/**
 * Wires the annotated views and the finish button's click into the activity. Every lookup is
 * required, so a layout missing one of these ids throws on construction.
 */
public class TimingTrainingDoingActivity_ViewBinding<T extends TimingTrainingDoingActivity> implements Unbinder {
  protected T target;

  private View finishingTrainingView;

  public TimingTrainingDoingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_target_time = Utils.findRequiredViewAsType(source, R.id.tv_target_time, "field 'tv_target_time'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_finishing_training, "field 'tv_finishing_training' and method 'onClickView'");
    target.tv_finishing_training = Utils.castView(view, R.id.tv_finishing_training, "field 'tv_finishing_training'", TextView.class);
    finishingTrainingView = view;
    // The debouncing listener drops a repeat click that arrives before the first is handled, so
    // one tap sends one end command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_time_spent = Utils.findRequiredViewAsType(source, R.id.tv_time_spent, "field 'tv_time_spent'", TextView.class);
    target.tv_consumption_kcal = Utils.findRequiredViewAsType(source, R.id.tv_consumption_kcal, "field 'tv_consumption_kcal'", TextView.class);
    target.tv_exercise_duration = Utils.findRequiredViewAsType(source, R.id.tv_exercise_duration, "field 'tv_exercise_duration'", TextView.class);
    target.pb_update_bar = Utils.findRequiredViewAsType(source, R.id.pb_update_bar, "field 'pb_update_bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws. After the first, the activity's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_target_time = null;
    target.tv_finishing_training = null;
    target.tv_time_spent = null;
    target.tv_consumption_kcal = null;
    target.tv_exercise_duration = null;
    target.pb_update_bar = null;

    finishingTrainingView.setOnClickListener(null);
    finishingTrainingView = null;

    this.target = null;
  }
}
