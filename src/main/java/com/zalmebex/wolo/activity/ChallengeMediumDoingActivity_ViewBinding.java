/*
 * Binds ChallengeMediumDoingActivity's seven views into its fields. Only the finish button gets a
 * click listener, and it calls onClickView, which ends the challenge. unbind nulls the fields,
 * detaches that listener and clears the target. A second unbind call throws.
 */
package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalmebex.wolo.R;

public class ChallengeMediumDoingActivity_ViewBinding<T extends ChallengeMediumDoingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener after the target field is nulled.
   */
  private View tvFinishingChallengesView;

  public ChallengeMediumDoingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_challenges = Utils.findRequiredViewAsType(source, R.id.tv_challenges, "field 'tv_challenges'", TextView.class);
    target.tv_target_number = Utils.findRequiredViewAsType(source, R.id.tv_target_number, "field 'tv_target_number'", TextView.class);
    target.tv_numbers_of_jumps = Utils.findRequiredViewAsType(source, R.id.tv_numbers_of_jumps, "field 'tv_numbers_of_jumps'", TextView.class);
    // The lookup is required: if tv_finishing_challenges is missing from the layout, binding fails
    // with a message that names the field and the handler.
    view = Utils.findRequiredView(source, R.id.tv_finishing_challenges, "field 'tv_finishing_challenges' and method 'onClickView'");
    target.tv_finishing_challenges = Utils.castView(view, R.id.tv_finishing_challenges, "field 'tv_finishing_challenges'", TextView.class);
    tvFinishingChallengesView = view;
    // Debounced, so a quick double tap gives one call; repeat calls would be harmless anyway,
    // because endTraining saves only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The remaining display views are only looked up and cast; they need no listeners.
    target.tv_exercise_duration = Utils.findRequiredViewAsType(source, R.id.tv_exercise_duration, "field 'tv_exercise_duration'", TextView.class);
    target.tv_consumption_kcal = Utils.findRequiredViewAsType(source, R.id.tv_consumption_kcal, "field 'tv_consumption_kcal'", TextView.class);
    target.pb_count = Utils.findRequiredViewAsType(source, R.id.pb_count, "field 'pb_count'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the bindings were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_challenges = null;
    target.tv_target_number = null;
    target.tv_numbers_of_jumps = null;
    target.tv_finishing_challenges = null;
    target.tv_exercise_duration = null;
    target.tv_consumption_kcal = null;
    target.pb_count = null;

    // Detaching the listener stops taps after unbind from reaching the activity.
    tvFinishingChallengesView.setOnClickListener(null);
    tvFinishingChallengesView = null;

    this.target = null;
  }
}
