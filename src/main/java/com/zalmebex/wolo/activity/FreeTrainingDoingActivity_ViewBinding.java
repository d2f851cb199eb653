/*
 * Binds a training screen's finish button and three text views to the activity and forwards the
 * button's clicks to onClickView. Only that button is kept for listener removal, and unbind clears
 * all four target fields and may be called once.
 */
package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;

public class FreeTrainingDoingActivity_ViewBinding<T extends FreeTrainingDoingActivity> implements Unbinder {
  protected T target;

  private View view2131165888;

  public FreeTrainingDoingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_finishing_training, "field 'tv_finishing_training' and method 'onClickView'");
    target.tv_finishing_training = Utils.castView(view, R.id.tv_finishing_training, "field 'tv_finishing_training'", TextView.class);
    // Kept so unbind can detach the listener. The three text views carry no listener and need no
    // such field.
    view2131165888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_numbers_of_jumps = Utils.findRequiredViewAsType(source, R.id.tv_numbers_of_jumps, "field 'tv_numbers_of_jumps'", TextView.class);
    target.tv_exercise_duration = Utils.findRequiredViewAsType(source, R.id.tv_exercise_duration, "field 'tv_exercise_duration'", TextView.class);
    target.tv_consumption_kcal = Utils.findRequiredViewAsType(source, R.id.tv_consumption_kcal, "field 'tv_consumption_kcal'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_finishing_training = null;
    target.tv_numbers_of_jumps = null;
    target.tv_exercise_duration = null;
    target.tv_consumption_kcal = null;

    view2131165888.setOnClickListener(null);
    view2131165888 = null;
  }
}
