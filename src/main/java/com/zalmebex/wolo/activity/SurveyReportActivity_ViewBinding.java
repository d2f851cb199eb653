/*
 * Wires the survey report screen's views into fields of a SurveyReportActivity and routes taps on
 * its buttons and metric rows to that activity. The constructor finds each view by resource id
 * under source, checks its type and stores it on the target. For each clickable view it also keeps
 * a private handle and attaches a debouncing listener that forwards to target.onClickView. unbind
 * reverses this: it nulls the target's view fields, detaches each listener through the private
 * handles, then drops the target. The constructor runs first, and unbind may be called only once
 * per instance.
 */
package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.widget.CircleImageView;

/**
 * Generic over T so a subclass of SurveyReportActivity can be bound and still have its inherited
 * view fields filled and its onClickView called.
 */
public class SurveyReportActivity_ViewBinding<T extends SurveyReportActivity> implements Unbinder {
  /**
   * The activity being bound; it is non-null from construction until unbind, which sets it to null
   * and relies on that null to reject a second call.
   */
  protected T target;

  /**
   * Private copies of each view that gets a click listener; unbind nulls the target's own fields
   * first and still needs these references to remove the listeners.
   */
  private View uploadView;

  private View completeView;

  private View bmiRowView;

  private View fatRowView;

  private View muscleRowView;

  private View basalMetabolicRateRowView;

  private View visceralFatGradeRowView;

  private View boneMassRowView;

  private View fatFreeWeightRowView;

  private View waterContentRowView;

  private View proteinRowView;

  private View subcutaneousFatRowView;

  private View skeletalMuscleRowView;

  private View bodyTypeRowView;

  private View currentWeightLayout;

  private View dreamWeightLayout;

  /**
   * source is the root that every id is searched under; if any id is missing or has the wrong
   * type, the whole binding fails here. The target's fields are assigned directly, so they must be
   * visible from this package.
   */
  public SurveyReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException carrying this description when the id is
    // absent, so the text only feeds the error message.
    view = Utils.findRequiredView(source, R.id.iv_upload, "field 'iv_upload' and method 'onClickView'");
    // castView checks that the found view is an ImageView and throws with the field description if
    // not, so changing the element type in the layout breaks binding here.
    target.iv_upload = Utils.castView(view, R.id.iv_upload, "field 'iv_upload'", ImageView.class);
    // Kept so unbind can still remove the listener after target.iv_upload has been nulled.
    uploadView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // quick double tap reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view here calls the same onClickView, so the activity must tell them
        // apart by v.getId(). The listener captures the constructor's final target parameter, not
        // the field, so it keeps the activity reachable until it is detached.
        target.onClickView(v);
      }
    });
    // Same pattern as the upload view: a required lookup, a type check to TextView, a private
    // handle and a debounced forward to onClickView.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tv_complete' and method 'onClickView'");
    target.tv_complete = Utils.castView(view, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Views bound without listeners need no private handle. findRequiredViewAsType combines the
    // lookup and the type check, and cv_head must be the app's CircleImageView widget.
    target.cv_head = Utils.findRequiredViewAsType(source, R.id.cv_head, "field 'cv_head'", CircleImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_body_score = Utils.findRequiredViewAsType(source, R.id.tv_body_score, "field 'tv_body_score'", TextView.class);
    target.tv_physical_age = Utils.findRequiredViewAsType(source, R.id.tv_physical_age, "field 'tv_physical_age'", TextView.class);
    target.tv_shape = Utils.findRequiredViewAsType(source, R.id.tv_shape, "field 'tv_shape'", TextView.class);
    target.tv_current_weight = Utils.findRequiredViewAsType(source, R.id.tv_current_weight, "field 'tv_current_weight'", TextView.class);
    target.tv_dream_weight = Utils.findRequiredViewAsType(source, R.id.tv_dream_weight, "field 'tv_dream_weight'", TextView.class);
    target.tv_dream_weight_unit = Utils.findRequiredViewAsType(source, R.id.tv_dream_weight_unit, "field 'tv_dream_weight_unit'", TextView.class);
    target.tv_nbw = Utils.findRequiredViewAsType(source, R.id.tv_nbw, "field 'tv_nbw'", TextView.class);
    // Each metric row from here on is a RelativeLayout that is clickable as a whole. Its value and
    // type TextViews are bound separately and get no listener of their own.
    view = Utils.findRequiredView(source, R.id.rl_bmi, "field 'rl_bmi' and method 'onClickView'");
    target.rl_bmi = Utils.castView(view, R.id.rl_bmi, "field 'rl_bmi'", RelativeLayout.class);
    bmiRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Value and type labels for the BMI row; the binding only locates them, and the activity fills
    // them.
    target.tv_bmi = Utils.findRequiredViewAsType(source, R.id.tv_bmi, "field 'tv_bmi'", TextView.class);
    target.tv_bmi_type = Utils.findRequiredViewAsType(source, R.id.tv_bmi_type, "field 'tv_bmi_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_fat, "field 'rl_fat' and method 'onClickView'");
    target.rl_fat = Utils.castView(view, R.id.rl_fat, "field 'rl_fat'", RelativeLayout.class);
    fatRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The fat row also has a separate unit label. Rows differ in which value, unit and type labels
    // they carry, so each lookup here must match the layout exactly.
    target.tv_fat = Utils.findRequiredViewAsType(source, R.id.tv_fat, "field 'tv_fat'", TextView.class);
    target.tv_fat_unit = Utils.findRequiredViewAsType(source, R.id.tv_fat_unit, "field 'tv_fat_unit'", TextView.class);
    target.tv_fat_type = Utils.findRequiredViewAsType(source, R.id.tv_fat_type, "field 'tv_fat_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_muscle, "field 'rl_muscle' and method 'onClickView'");
    target.rl_muscle = Utils.castView(view, R.id.rl_muscle, "field 'rl_muscle'", RelativeLayout.class);
    muscleRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_muscle = Utils.findRequiredViewAsType(source, R.id.tv_muscle, "field 'tv_muscle'", TextView.class);
    target.tv_muscle_type = Utils.findRequiredViewAsType(source, R.id.tv_muscle_type, "field 'tv_muscle_type'", TextView.class);
    // The basal metabolic rate row follows the same pattern: a clickable RelativeLayout, then its
    // value and type labels.
    view = Utils.findRequiredView(source, R.id.rl_basal_metabolic_rate, "field 'rl_basal_metabolic_rate' and method 'onClickView'");
    target.rl_basal_metabolic_rate = Utils.castView(view, R.id.rl_basal_metabolic_rate, "field 'rl_basal_metabolic_rate'", RelativeLayout.class);
    basalMetabolicRateRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_basal_metabolic_rate = Utils.findRequiredViewAsType(source, R.id.tv_basal_metabolic_rate, "field 'tv_basal_metabolic_rate'", TextView.class);
    target.tv_basal_metabolic_rate_type = Utils.findRequiredViewAsType(source, R.id.tv_basal_metabolic_rate_type, "field 'tv_basal_metabolic_rate_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_visceral_fat_grade, "field 'rl_visceral_fat_grade' and method 'onClickView'");
    target.rl_visceral_fat_grade = Utils.castView(view, R.id.rl_visceral_fat_grade, "field 'rl_visceral_fat_grade'", RelativeLayout.class);
    visceralFatGradeRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_visceral_fat_grade = Utils.findRequiredViewAsType(source, R.id.tv_visceral_fat_grade, "field 'tv_visceral_fat_grade'", TextView.class);
    target.tv_visceral_fat_grade_type = Utils.findRequiredViewAsType(source, R.id.tv_visceral_fat_grade_type, "field 'tv_visceral_fat_grade_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_bone_mass, "field 'rl_bone_mass' and method 'onClickView'");
    target.rl_bone_mass = Utils.castView(view, R.id.rl_bone_mass, "field 'rl_bone_mass'", RelativeLayout.class);
    boneMassRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_bone_mass = Utils.findRequiredViewAsType(source, R.id.tv_bone_mass, "field 'tv_bone_mass'", TextView.class);
    target.tv_bone_mass_type = Utils.findRequiredViewAsType(source, R.id.tv_bone_mass_type, "field 'tv_bone_mass_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_fat_free_weight, "field 'rl_fat_free_weight' and method 'onClickView'");
    target.rl_fat_free_weight = Utils.castView(view, R.id.rl_fat_free_weight, "field 'rl_fat_free_weight'", RelativeLayout.class);
    fatFreeWeightRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The fat-free weight row binds only its value here; its unit label is bound further down, and
    // it has no type label.
    target.tv_fat_free_weight = Utils.findRequiredViewAsType(source, R.id.tv_fat_free_weight, "field 'tv_fat_free_weight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_water_content, "field 'rl_water_content' and method 'onClickView'");
    target.rl_water_content = Utils.castView(view, R.id.rl_water_content, "field 'rl_water_content'", RelativeLayout.class);
    waterContentRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_water_content = Utils.findRequiredViewAsType(source, R.id.tv_water_content, "field 'tv_water_content'", TextView.class);
    target.tv_water_content_unit = Utils.findRequiredViewAsType(source, R.id.tv_water_content_unit, "field 'tv_water_content_unit'", TextView.class);
    target.tv_water_content_type = Utils.findRequiredViewAsType(source, R.id.tv_water_content_type, "field 'tv_water_content_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_protein, "field 'rl_protein' and method 'onClickView'");
    target.rl_protein = Utils.castView(view, R.id.rl_protein, "field 'rl_protein'", RelativeLayout.class);
    proteinRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_protein = Utils.findRequiredViewAsType(source, R.id.tv_protein, "field 'tv_protein'", TextView.class);
    target.tv_protein_unit = Utils.findRequiredViewAsType(source, R.id.tv_protein_unit, "field 'tv_protein_unit'", TextView.class);
    target.tv_protein_type = Utils.findRequiredViewAsType(source, R.id.tv_protein_type, "field 'tv_protein_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_subcutaneous_fat, "field 'rl_subcutaneous_fat' and method 'onClickView'");
    target.rl_subcutaneous_fat = Utils.castView(view, R.id.rl_subcutaneous_fat, "field 'rl_subcutaneous_fat'", RelativeLayout.class);
    subcutaneousFatRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // For this row the unit is looked up before the value. The order of these independent lookups
    // does not matter, since each searches source by id alone.
    target.tv_subcutaneous_fat_unit = Utils.findRequiredViewAsType(source, R.id.tv_subcutaneous_fat_unit, "field 'tv_subcutaneous_fat_unit'", TextView.class);
    target.tv_subcutaneous_fat = Utils.findRequiredViewAsType(source, R.id.tv_subcutaneous_fat, "field 'tv_subcutaneous_fat'", TextView.class);
    target.tv_subcutaneous_fat_type = Utils.findRequiredViewAsType(source, R.id.tv_subcutaneous_fat_type, "field 'tv_subcutaneous_fat_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_skeletal_muscle, "field 'rl_skeletal_muscle' and method 'onClickView'");
    target.rl_skeletal_muscle = Utils.castView(view, R.id.rl_skeletal_muscle, "field 'rl_skeletal_muscle'", RelativeLayout.class);
    skeletalMuscleRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_skeletal_muscle = Utils.findRequiredViewAsType(source, R.id.tv_skeletal_muscle, "field 'tv_skeletal_muscle'", TextView.class);
    target.tv_skeletal_muscle_type = Utils.findRequiredViewAsType(source, R.id.tv_skeletal_muscle_type, "field 'tv_skeletal_muscle_type'", TextView.class);
    // Unit labels for several rows bound earlier are collected here; they come from the same
    // source root and are required like the others.
    target.tv_current_weight_unit = Utils.findRequiredViewAsType(source, R.id.tv_current_weight_unit, "field 'tv_current_weight_unit'", TextView.class);
    target.tv_nbw_unit = Utils.findRequiredViewAsType(source, R.id.tv_nbw_unit, "field 'tv_nbw_unit'", TextView.class);
    target.tv_bone_mass_unit = Utils.findRequiredViewAsType(source, R.id.tv_bone_mass_unit, "field 'tv_bone_mass_unit'", TextView.class);
    target.tv_fat_free_weight_unit = Utils.findRequiredViewAsType(source, R.id.tv_fat_free_weight_unit, "field 'tv_fat_free_weight_unit'", TextView.class);
    target.tv_skeletal_muscle_unit = Utils.findRequiredViewAsType(source, R.id.tv_skeletal_muscle_unit, "field 'tv_skeletal_muscle_unit'", TextView.class);
    target.tv_muscle_unit = Utils.findRequiredViewAsType(source, R.id.tv_muscle_unit, "field 'tv_muscle_unit'", TextView.class);
    // tv_body_type is bound before its row rl_body_type; again only the ids matter, not the
    // sequence.
    target.tv_body_type = Utils.findRequiredViewAsType(source, R.id.tv_body_type, "field 'tv_body_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_body_type, "field 'rl_body_type' and method 'onClickView'");
    target.rl_body_type = Utils.castView(view, R.id.rl_body_type, "field 'rl_body_type'", RelativeLayout.class);
    bodyTypeRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The outer scroll container, its content column and the logo image are bound for the
    // activity's own use, with no click handling.
    target.sv_all = Utils.findRequiredViewAsType(source, R.id.sv_all, "field 'sv_all'", ScrollView.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    // The current and dream weight blocks are LinearLayouts rather than RelativeLayouts, so
    // castView checks for LinearLayout here; they also forward to onClickView.
    view = Utils.findRequiredView(source, R.id.ll_current_weight, "field 'll_current_weight' and method 'onClickView'");
    target.ll_current_weight = Utils.castView(view, R.id.ll_current_weight, "field 'll_current_weight'", LinearLayout.class);
    currentWeightLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // This is the last required lookup. Any throw in this constructor reaches the caller with the
    // earlier views already assigned and their listeners already attached.
    view = Utils.findRequiredView(source, R.id.ll_dream_weight, "field 'll_dream_weight' and method 'onClickView'");
    target.ll_dream_weight = Utils.castView(view, R.id.ll_dream_weight, "field 'll_dream_weight'", LinearLayout.class);
    dreamWeightLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  /**
   * Clears the bindings so the views no longer hold the activity through their listeners. Calling
   * it a second time throws, because target is null after the first call.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind; no state is touched before this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field the constructor assigned is cleared, so the activity must not use these views
    // after unbind or it gets a NullPointerException.
    target.iv_upload = null;
    target.tv_complete = null;
    target.cv_head = null;
    target.tv_nickname = null;
    target.tv_time = null;
    target.tv_body_score = null;
    target.tv_physical_age = null;
    target.tv_shape = null;
    target.tv_current_weight = null;
    target.tv_dream_weight = null;
    target.tv_dream_weight_unit = null;
    target.tv_nbw = null;
    target.rl_bmi = null;
    target.tv_bmi = null;
    target.tv_bmi_type = null;
    target.rl_fat = null;
    target.tv_fat = null;
    target.tv_fat_unit = null;
    target.tv_fat_type = null;
    target.rl_muscle = null;
    target.tv_muscle = null;
    target.tv_muscle_type = null;
    target.rl_basal_metabolic_rate = null;
    target.tv_basal_metabolic_rate = null;
    target.tv_basal_metabolic_rate_type = null;
    target.rl_visceral_fat_grade = null;
    target.tv_visceral_fat_grade = null;
    target.tv_visceral_fat_grade_type = null;
    target.rl_bone_mass = null;
    target.tv_bone_mass = null;
    target.tv_bone_mass_type = null;
    target.rl_fat_free_weight = null;
    target.tv_fat_free_weight = null;
    target.rl_water_content = null;
    target.tv_water_content = null;
    target.tv_water_content_unit = null;
    target.tv_water_content_type = null;
    target.rl_protein = null;
    target.tv_protein = null;
    target.tv_protein_unit = null;
    target.tv_protein_type = null;
    target.rl_subcutaneous_fat = null;
    target.tv_subcutaneous_fat_unit = null;
    target.tv_subcutaneous_fat = null;
    target.tv_subcutaneous_fat_type = null;
    target.rl_skeletal_muscle = null;
    target.tv_skeletal_muscle = null;
    target.tv_skeletal_muscle_type = null;
    target.tv_current_weight_unit = null;
    target.tv_nbw_unit = null;
    target.tv_bone_mass_unit = null;
    target.tv_fat_free_weight_unit = null;
    target.tv_skeletal_muscle_unit = null;
    target.tv_muscle_unit = null;
    target.tv_body_type = null;
    target.rl_body_type = null;
    target.sv_all = null;
    target.ll_all = null;
    target.iv_logo = null;
    target.ll_current_weight = null;
    target.ll_dream_weight = null;

    // Listeners are removed through the private handles because the target fields are already
    // null; removing them drops each listener's captured reference to the activity.
    uploadView.setOnClickListener(null);
    uploadView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    bmiRowView.setOnClickListener(null);
    bmiRowView = null;
    fatRowView.setOnClickListener(null);
    fatRowView = null;
    muscleRowView.setOnClickListener(null);
    muscleRowView = null;
    basalMetabolicRateRowView.setOnClickListener(null);
    basalMetabolicRateRowView = null;
    visceralFatGradeRowView.setOnClickListener(null);
    visceralFatGradeRowView = null;
    boneMassRowView.setOnClickListener(null);
    boneMassRowView = null;
    fatFreeWeightRowView.setOnClickListener(null);
    fatFreeWeightRowView = null;
    waterContentRowView.setOnClickListener(null);
    waterContentRowView = null;
    proteinRowView.setOnClickListener(null);
    proteinRowView = null;
    subcutaneousFatRowView.setOnClickListener(null);
    subcutaneousFatRowView = null;
    skeletalMuscleRowView.setOnClickListener(null);
    skeletalMuscleRowView = null;
    bodyTypeRowView.setOnClickListener(null);
    bodyTypeRowView = null;
    currentWeightLayout.setOnClickListener(null);
    currentWeightLayout = null;
    dreamWeightLayout.setOnClickListener(null);
    dreamWeightLayout = null;

    // Cleared last, so a later unbind call hits the guard above.
    this.target = null;
  }
}
