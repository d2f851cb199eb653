/*
 * Binds the views of a layout to fields of a DataComparisonActivity and wires its one click
 * handler, using ButterKnife's lookup helpers. The constructor runs once with the activity and the
 * root view. It looks up each required view by resource id, stores it in the matching field of the
 * target and attaches a debounced click listener to the back container that forwards to
 * target.onClickView. unbind reverses that work: it nulls every field the constructor set,
 * detaches the listener and drops its own target reference, so each binding can be unbound only
 * once.
 */
package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;

/**
 * The type parameter lets a subclass of DataComparisonActivity reuse this binder while the fields
 * stay reachable through target. Implementing Unbinder gives the activity one unbind call to
 * release everything set up here.
 */
public class DataComparisonActivity_ViewBinding<T extends DataComparisonActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and uses that null as its
   * "already cleared" marker.
   */
  protected T target;

  /**
   * Kept apart from target.ll_back so that unbind can still detach the click listener after it has
   * nulled the activity's own field.
   */
  private View backButtonView;

  /**
   * Each lookup below searches source, so source must be the inflated root that holds every listed
   * id. A missing view or a view of the wrong class throws from ButterKnife's Utils while the
   * binder is being built, leaving the activity only partly bound.
   */
  public DataComparisonActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message if the id is absent, so it
    // names both the field and the method that need this view.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
    // castView checks the found view against LinearLayout and throws with the given description if
    // it is another class, instead of failing later with a bare ClassCastException.
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    // The same view object is stored twice: once in the activity for its own use and once here so
    // unbind can reach it.
    backButtonView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before its earlier click
    // has been handled on the main thread, so a fast double tap on the back container calls
    // onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The anonymous listener captures target, so while it stays on the view, the view keeps
        // the activity reachable; unbind clears it for that reason.
        target.onClickView(clicked);
      }
    });
    // findRequiredViewAsType does the lookup and the type check of the two calls above in one
    // step, for views that need no listener.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The start time, day count and end time text views are read in that order from the same root;
    // their order here has no effect because each lookup is independent.
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_days = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tv_days'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    // From here most metrics follow one pattern of text views: an optional state label, a first
    // value, a change value, a second value and an optional closing state label. Weight has only
    // value, change and value.
    target.tv_start_weight1 = Utils.findRequiredViewAsType(source, R.id.tv_start_weight1, "field 'tv_start_weight1'", TextView.class);
    target.tv_weight_change = Utils.findRequiredViewAsType(source, R.id.tv_weight_change, "field 'tv_weight_change'", TextView.class);
    target.tv_end_weight1 = Utils.findRequiredViewAsType(source, R.id.tv_end_weight1, "field 'tv_end_weight1'", TextView.class);
    // BMI has state labels on both sides of its start, change and end values, unlike weight just
    // above.
    target.tv_start_bmi_state = Utils.findRequiredViewAsType(source, R.id.tv_start_bmi_state, "field 'tv_start_bmi_state'", TextView.class);
    target.tv_start_bmi1 = Utils.findRequiredViewAsType(source, R.id.tv_start_bmi1, "field 'tv_start_bmi1'", TextView.class);
    target.tv_bmi_change = Utils.findRequiredViewAsType(source, R.id.tv_bmi_change, "field 'tv_bmi_change'", TextView.class);
    target.tv_end_bmi1 = Utils.findRequiredViewAsType(source, R.id.tv_end_bmi1, "field 'tv_end_bmi1'", TextView.class);
    target.tv_end_bmi_state = Utils.findRequiredViewAsType(source, R.id.tv_end_bmi_state, "field 'tv_end_bmi_state'", TextView.class);
    // These metrics have only a first and a second value, with no change view and no state labels.
    target.tv_body_one = Utils.findRequiredViewAsType(source, R.id.tv_body_one, "field 'tv_body_one'", TextView.class);
    target.tv_body_two = Utils.findRequiredViewAsType(source, R.id.tv_body_two, "field 'tv_body_two'", TextView.class);
    target.tv_body_score_one = Utils.findRequiredViewAsType(source, R.id.tv_body_score_one, "field 'tv_body_score_one'", TextView.class);
    // The double underscore in this name and id must stay as written; the field, the R.id constant
    // and the layout id all have to match exactly or the build or the lookup fails.
    target.tv__body_score_two = Utils.findRequiredViewAsType(source, R.id.tv__body_score_two, "field 'tv__body_score_two'", TextView.class);
    target.tv_physical_age_one = Utils.findRequiredViewAsType(source, R.id.tv_physical_age_one, "field 'tv_physical_age_one'", TextView.class);
    // Same double-underscore naming as tv__body_score_two; renaming one side alone breaks the
    // binding.
    target.tv__physical_age_two = Utils.findRequiredViewAsType(source, R.id.tv__physical_age_two, "field 'tv__physical_age_two'", TextView.class);
    target.tv_fat_free_weight_one1 = Utils.findRequiredViewAsType(source, R.id.tv_fat_free_weight_one1, "field 'tv_fat_free_weight_one1'", TextView.class);
    target.tv_fat_free_weight_change = Utils.findRequiredViewAsType(source, R.id.tv_fat_free_weight_change, "field 'tv_fat_free_weight_change'", TextView.class);
    target.tv_fat_free_weight_two1 = Utils.findRequiredViewAsType(source, R.id.tv_fat_free_weight_two1, "field 'tv_fat_free_weight_two1'", TextView.class);
    // The standard weight pair has neither a change view nor an arrow ImageView below.
    target.tv_standard_weight_one = Utils.findRequiredViewAsType(source, R.id.tv_standard_weight_one, "field 'tv_standard_weight_one'", TextView.class);
    target.tv_standard_weight_two = Utils.findRequiredViewAsType(source, R.id.tv_standard_weight_two, "field 'tv_standard_weight_two'", TextView.class);
    // From fat onward, each metric binds five text views in the order state1, value one, change,
    // value two, state2.
    target.tv_fat_state1 = Utils.findRequiredViewAsType(source, R.id.tv_fat_state1, "field 'tv_fat_state1'", TextView.class);
    target.tv_fat_percentage_one1 = Utils.findRequiredViewAsType(source, R.id.tv_fat_percentage_one1, "field 'tv_fat_percentage_one1'", TextView.class);
    target.tv_fat_change = Utils.findRequiredViewAsType(source, R.id.tv_fat_change, "field 'tv_fat_change'", TextView.class);
    target.tv_fat_percentage_two1 = Utils.findRequiredViewAsType(source, R.id.tv_fat_percentage_two1, "field 'tv_fat_percentage_two1'", TextView.class);
    target.tv_fat_state2 = Utils.findRequiredViewAsType(source, R.id.tv_fat_state2, "field 'tv_fat_state2'", TextView.class);
    target.tv_muscle_state1 = Utils.findRequiredViewAsType(source, R.id.tv_muscle_state1, "field 'tv_muscle_state1'", TextView.class);
    target.tv_muscle_content_one1 = Utils.findRequiredViewAsType(source, R.id.tv_muscle_content_one1, "field 'tv_muscle_content_one1'", TextView.class);
    target.tv_muscle_change = Utils.findRequiredViewAsType(source, R.id.tv_muscle_change, "field 'tv_muscle_change'", TextView.class);
    target.tv_muscle_content_two1 = Utils.findRequiredViewAsType(source, R.id.tv_muscle_content_two1, "field 'tv_muscle_content_two1'", TextView.class);
    target.tv_muscle_state2 = Utils.findRequiredViewAsType(source, R.id.tv_muscle_state2, "field 'tv_muscle_state2'", TextView.class);
    target.tv_bmr_state1 = Utils.findRequiredViewAsType(source, R.id.tv_bmr_state1, "field 'tv_bmr_state1'", TextView.class);
    target.tv_bmr_one = Utils.findRequiredViewAsType(source, R.id.tv_bmr_one, "field 'tv_bmr_one'", TextView.class);
    target.tv_bmr_change = Utils.findRequiredViewAsType(source, R.id.tv_bmr_change, "field 'tv_bmr_change'", TextView.class);
    target.tv_bmr_two = Utils.findRequiredViewAsType(source, R.id.tv_bmr_two, "field 'tv_bmr_two'", TextView.class);
    target.tv_bmr_state2 = Utils.findRequiredViewAsType(source, R.id.tv_bmr_state2, "field 'tv_bmr_state2'", TextView.class);
    target.tv_moisture_content_state1 = Utils.findRequiredViewAsType(source, R.id.tv_moisture_content_state1, "field 'tv_moisture_content_state1'", TextView.class);
    target.tv_moisture_content_one1 = Utils.findRequiredViewAsType(source, R.id.tv_moisture_content_one1, "field 'tv_moisture_content_one1'", TextView.class);
    target.tv_moisture_content_change = Utils.findRequiredViewAsType(source, R.id.tv_moisture_content_change, "field 'tv_moisture_content_change'", TextView.class);
    target.tv_moisture_content_two1 = Utils.findRequiredViewAsType(source, R.id.tv_moisture_content_two1, "field 'tv_moisture_content_two1'", TextView.class);
    target.tv_moisture_content_state2 = Utils.findRequiredViewAsType(source, R.id.tv_moisture_content_state2, "field 'tv_moisture_content_state2'", TextView.class);
    target.tv_bone_mass_state1 = Utils.findRequiredViewAsType(source, R.id.tv_bone_mass_state1, "field 'tv_bone_mass_state1'", TextView.class);
    target.tv_bone_mass_one1 = Utils.findRequiredViewAsType(source, R.id.tv_bone_mass_one1, "field 'tv_bone_mass_one1'", TextView.class);
    target.tv_bone_mass_change = Utils.findRequiredViewAsType(source, R.id.tv_bone_mass_change, "field 'tv_bone_mass_change'", TextView.class);
    target.tv_bone_mass_two1 = Utils.findRequiredViewAsType(source, R.id.tv_bone_mass_two1, "field 'tv_bone_mass_two1'", TextView.class);
    target.tv_bone_mass_state2 = Utils.findRequiredViewAsType(source, R.id.tv_bone_mass_state2, "field 'tv_bone_mass_state2'", TextView.class);
    target.tv_protein_percentage_state1 = Utils.findRequiredViewAsType(source, R.id.tv_protein_percentage_state1, "field 'tv_protein_percentage_state1'", TextView.class);
    target.tv_protein_percentage_one1 = Utils.findRequiredViewAsType(source, R.id.tv_protein_percentage_one1, "field 'tv_protein_percentage_one1'", TextView.class);
    target.tv_protein_percentage_change = Utils.findRequiredViewAsType(source, R.id.tv_protein_percentage_change, "field 'tv_protein_percentage_change'", TextView.class);
    target.tv_protein_percentage_two1 = Utils.findRequiredViewAsType(source, R.id.tv_protein_percentage_two1, "field 'tv_protein_percentage_two1'", TextView.class);
    target.tv_protein_percentage_state2 = Utils.findRequiredViewAsType(source, R.id.tv_protein_percentage_state2, "field 'tv_protein_percentage_state2'", TextView.class);
    target.tv_skeletal_muscle_mass_state1 = Utils.findRequiredViewAsType(source, R.id.tv_skeletal_muscle_mass_state1, "field 'tv_skeletal_muscle_mass_state1'", TextView.class);
    target.tv_skeletal_muscle_mass_one1 = Utils.findRequiredViewAsType(source, R.id.tv_skeletal_muscle_mass_one1, "field 'tv_skeletal_muscle_mass_one1'", TextView.class);
    target.tv_skeletal_muscle_mass_change = Utils.findRequiredViewAsType(source, R.id.tv_skeletal_muscle_mass_change, "field 'tv_skeletal_muscle_mass_change'", TextView.class);
    target.tv_skeletal_muscle_mass_two1 = Utils.findRequiredViewAsType(source, R.id.tv_skeletal_muscle_mass_two1, "field 'tv_skeletal_muscle_mass_two1'", TextView.class);
    target.tv_skeletal_muscle_mass_state2 = Utils.findRequiredViewAsType(source, R.id.tv_skeletal_muscle_mass_state2, "field 'tv_skeletal_muscle_mass_state2'", TextView.class);
    target.tv_subcutaneous_fat_percentage_state1 = Utils.findRequiredViewAsType(source, R.id.tv_subcutaneous_fat_percentage_state1, "field 'tv_subcutaneous_fat_percentage_state1'", TextView.class);
    target.tv_subcutaneous_fat_percentage_one1 = Utils.findRequiredViewAsType(source, R.id.tv_subcutaneous_fat_percentage_one1, "field 'tv_subcutaneous_fat_percentage_one1'", TextView.class);
    target.tv_subcutaneous_fat_percentage_change = Utils.findRequiredViewAsType(source, R.id.tv_subcutaneous_fat_percentage_change, "field 'tv_subcutaneous_fat_percentage_change'", TextView.class);
    target.tv_subcutaneous_fat_percentage_two1 = Utils.findRequiredViewAsType(source, R.id.tv_subcutaneous_fat_percentage_two1, "field 'tv_subcutaneous_fat_percentage_two1'", TextView.class);
    target.tv_subcutaneous_fat_percentage_state2 = Utils.findRequiredViewAsType(source, R.id.tv_subcutaneous_fat_percentage_state2, "field 'tv_subcutaneous_fat_percentage_state2'", TextView.class);
    // The visceral fat grade binds state labels and two values but has no change text view and no
    // change ImageView, unlike the metrics before it.
    target.tv_visceral_fat_grade_state1 = Utils.findRequiredViewAsType(source, R.id.tv_visceral_fat_grade_state1, "field 'tv_visceral_fat_grade_state1'", TextView.class);
    target.tv_visceral_fat_grade_one = Utils.findRequiredViewAsType(source, R.id.tv_visceral_fat_grade_one, "field 'tv_visceral_fat_grade_one'", TextView.class);
    target.tv_visceral_fat_grade_two = Utils.findRequiredViewAsType(source, R.id.tv_visceral_fat_grade_two, "field 'tv_visceral_fat_grade_two'", TextView.class);
    target.tv_visceral_fat_grade_state2 = Utils.findRequiredViewAsType(source, R.id.tv_visceral_fat_grade_state2, "field 'tv_visceral_fat_grade_state2'", TextView.class);
    // Eleven ImageViews follow, one for each metric that has a change text view: weight, BMI,
    // fat-free weight, fat, muscle, BMR, moisture, bone mass, protein, skeletal muscle and
    // subcutaneous fat.
    target.iv_weight_change = Utils.findRequiredViewAsType(source, R.id.iv_weight_change, "field 'iv_weight_change'", ImageView.class);
    target.iv_bmi_change = Utils.findRequiredViewAsType(source, R.id.iv_bmi_change, "field 'iv_bmi_change'", ImageView.class);
    target.iv_fat_free_weight_change = Utils.findRequiredViewAsType(source, R.id.iv_fat_free_weight_change, "field 'iv_fat_free_weight_change'", ImageView.class);
    target.iv_fat_change = Utils.findRequiredViewAsType(source, R.id.iv_fat_change, "field 'iv_fat_change'", ImageView.class);
    target.iv_muscle_change = Utils.findRequiredViewAsType(source, R.id.iv_muscle_change, "field 'iv_muscle_change'", ImageView.class);
    target.iv_bmr_change = Utils.findRequiredViewAsType(source, R.id.iv_bmr_change, "field 'iv_bmr_change'", ImageView.class);
    target.iv_moisture_content_change = Utils.findRequiredViewAsType(source, R.id.iv_moisture_content_change, "field 'iv_moisture_content_change'", ImageView.class);
    target.iv_bone_mass_change = Utils.findRequiredViewAsType(source, R.id.iv_bone_mass_change, "field 'iv_bone_mass_change'", ImageView.class);
    target.iv_protein_percentage_change = Utils.findRequiredViewAsType(source, R.id.iv_protein_percentage_change, "field 'iv_protein_percentage_change'", ImageView.class);
    target.iv_skeletal_muscle_mass_change = Utils.findRequiredViewAsType(source, R.id.iv_skeletal_muscle_mass_change, "field 'iv_skeletal_muscle_mass_change'", ImageView.class);
    target.iv_subcutaneous_fat_percentage_change = Utils.findRequiredViewAsType(source, R.id.iv_subcutaneous_fat_percentage_change, "field 'iv_subcutaneous_fat_percentage_change'", ImageView.class);
  }

  /**
   * Must run once, after the views are no longer needed; any call to a bound field after this sees
   * null.
   */
  @Override
  public void unbind() {
    // Reads the field into a local so the null check and all the assignments below use one
    // consistent reference.
    T target = this.target;
    // A second unbind finds target already null because the last step below clears it, so the
    // double call fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here, so the activity stops holding the view
    // tree through these fields. A field added to the constructor must also be added here, or it
    // will keep its view after unbind.
    target.ll_back = null;
    target.iv_back = null;
    target.tv_title = null;
    target.tv_start_time = null;
    target.tv_days = null;
    target.tv_end_time = null;
    target.tv_start_weight1 = null;
    target.tv_weight_change = null;
    target.tv_end_weight1 = null;
    target.tv_start_bmi_state = null;
    target.tv_start_bmi1 = null;
    target.tv_bmi_change = null;
    target.tv_end_bmi1 = null;
    target.tv_end_bmi_state = null;
    target.tv_body_one = null;
    target.tv_body_two = null;
    target.tv_body_score_one = null;
    target.tv__body_score_two = null;
    target.tv_physical_age_one = null;
    target.tv__physical_age_two = null;
    target.tv_fat_free_weight_one1 = null;
    target.tv_fat_free_weight_change = null;
    target.tv_fat_free_weight_two1 = null;
    target.tv_standard_weight_one = null;
    target.tv_standard_weight_two = null;
    target.tv_fat_state1 = null;
    target.tv_fat_percentage_one1 = null;
    target.tv_fat_change = null;
    target.tv_fat_percentage_two1 = null;
    target.tv_fat_state2 = null;
    target.tv_muscle_state1 = null;
    target.tv_muscle_content_one1 = null;
    target.tv_muscle_change = null;
    target.tv_muscle_content_two1 = null;
    target.tv_muscle_state2 = null;
    target.tv_bmr_state1 = null;
    target.tv_bmr_one = null;
    target.tv_bmr_change = null;
    target.tv_bmr_two = null;
    target.tv_bmr_state2 = null;
    target.tv_moisture_content_state1 = null;
    target.tv_moisture_content_one1 = null;
    target.tv_moisture_content_change = null;
    target.tv_moisture_content_two1 = null;
    target.tv_moisture_content_state2 = null;
    target.tv_bone_mass_state1 = null;
    target.tv_bone_mass_one1 = null;
    target.tv_bone_mass_change = null;
    target.tv_bone_mass_two1 = null;
    target.tv_bone_mass_state2 = null;
    target.tv_protein_percentage_state1 = null;
    target.tv_protein_percentage_one1 = null;
    target.tv_protein_percentage_change = null;
    target.tv_protein_percentage_two1 = null;
    target.tv_protein_percentage_state2 = null;
    target.tv_skeletal_muscle_mass_state1 = null;
    target.tv_skeletal_muscle_mass_one1 = null;
    target.tv_skeletal_muscle_mass_change = null;
    target.tv_skeletal_muscle_mass_two1 = null;
    target.tv_skeletal_muscle_mass_state2 = null;
    target.tv_subcutaneous_fat_percentage_state1 = null;
    target.tv_subcutaneous_fat_percentage_one1 = null;
    target.tv_subcutaneous_fat_percentage_change = null;
    target.tv_subcutaneous_fat_percentage_two1 = null;
    target.tv_subcutaneous_fat_percentage_state2 = null;
    target.tv_visceral_fat_grade_state1 = null;
    target.tv_visceral_fat_grade_one = null;
    target.tv_visceral_fat_grade_two = null;
    target.tv_visceral_fat_grade_state2 = null;
    target.iv_weight_change = null;
    target.iv_bmi_change = null;
    target.iv_fat_free_weight_change = null;
    target.iv_fat_change = null;
    target.iv_muscle_change = null;
    target.iv_bmr_change = null;
    target.iv_moisture_content_change = null;
    target.iv_bone_mass_change = null;
    target.iv_protein_percentage_change = null;
    target.iv_skeletal_muscle_mass_change = null;
    target.iv_subcutaneous_fat_percentage_change = null;

    // Removing the listener breaks the link from the view back to the activity that the anonymous
    // listener held through its captured target.
    backButtonView.setOnClickListener(null);
    // Dropping this reference too means the binder itself no longer holds any view once unbound.
    backButtonView = null;

    // Cleared last, after all fields are reset, so that the guard at the top only trips once the
    // whole release has finished.
    this.target = null;
  }
}
