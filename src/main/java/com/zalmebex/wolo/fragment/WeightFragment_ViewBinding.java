/*
 * Connects a WeightFragment to the views of its inflated layout. The constructor looks up each
 * view by its R.id inside source, checks its type and stores it in a field of the fragment. For 21
 * of those views it also installs a click listener that forwards to the fragment's onClickView,
 * and keeps each of them in a private field of this object. unbind needs those private fields to
 * detach the listeners after the fragment's own fields have been cleared. The constructor runs
 * first, unbind may run once after it, and a second unbind throws.
 */
package com.zalmebex.wolo.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.widget.CircleImageView;

/**
 * Implements Butter Knife's Unbinder, so the fragment can keep the object and later release every
 * bound view with a single unbind call. It writes target fields and calls target.onClickView
 * directly, so each of those members on WeightFragment must be visible from this package, meaning
 * not private. Each field's declared type must also accept the class named in its cast below.
 */
public class WeightFragment_ViewBinding<T extends WeightFragment> implements Unbinder {
  /**
   * The fragment being bound. It becomes null once unbind has run, and that is how a repeated
   * unbind is detected. Being protected, it can also be read from subclasses in any package.
   */
  protected T target;

  /**
   * Each of these View fields keeps one view that received a click listener in the constructor.
   * They hold the same objects as the matching fragment fields, typed as plain View. They stay set
   * after unbind nulls the fragment fields, so unbind can still reach the views to remove their
   * listeners.
   */
  private View llHistoricalView;

  private View llCheckDetailView;

  private View llShowWeightInfoView;

  private View cvHeadView;

  private View rlBmiView;

  private View rlFatView;

  private View rlMuscleView;

  private View rlBasalMetabolicRateView;

  private View rlVisceralFatGradeView;

  private View rlBoneMassView;

  private View rlFatFreeWeightView;

  private View rlWaterContentView;

  private View rlProteinView;

  private View rlSubcutaneousFatView;

  private View rlSkeletalMuscleView;

  private View ivAddView;

  private View tvAddTargetView;

  private View tvAddTarget1View;

  private View rlBodyTypeView;

  private View llDreamWeightView;

  private View llCurrentWeightView;

  /**
   * Does every lookup in one pass over source, which must contain views with all of these ids.
   * Each lookup is required. If an id is absent, or the view found is not of the named class, the
   * library throws an IllegalStateException whose message includes the quoted description, for
   * example field 'tv_bmi'. After such a throw, the fields assigned before it stay set on the
   * fragment and their listeners stay attached, and no binding object is returned to undo them.
   */
  public WeightFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable for the views that get both a field and a listener. Each such block
    // overwrites it before using it, so no view carries over from one block into the next.
    View view;
    // Display-only bindings find and cast the view in one call. The LineChart cast means
    // line_chart_view must be declared in the layout as that chart class or a subclass of it.
    target.line_chart_view = Utils.findRequiredViewAsType(source, R.id.line_chart_view, "field 'line_chart_view'", LineChart.class);
    target.tv_ideal_1 = Utils.findRequiredViewAsType(source, R.id.tv_ideal_1, "field 'tv_ideal_1'", TextView.class);
    target.tv_ideal_3 = Utils.findRequiredViewAsType(source, R.id.tv_ideal_3, "field 'tv_ideal_3'", TextView.class);
    target.tv_today_1 = Utils.findRequiredViewAsType(source, R.id.tv_today_1, "field 'tv_today_1'", TextView.class);
    target.tv_today_3 = Utils.findRequiredViewAsType(source, R.id.tv_today_3, "field 'tv_today_3'", TextView.class);
    target.tv_today_4 = Utils.findRequiredViewAsType(source, R.id.tv_today_4, "field 'tv_today_4'", TextView.class);
    target.iv_compare_1 = Utils.findRequiredViewAsType(source, R.id.iv_compare_1, "field 'iv_compare_1'", ImageView.class);
    target.tv_compare_2 = Utils.findRequiredViewAsType(source, R.id.tv_compare_2, "field 'tv_compare_2'", TextView.class);
    target.tv_has_compare = Utils.findRequiredViewAsType(source, R.id.tv_has_compare, "field 'tv_has_compare'", TextView.class);
    target.tv_trend_unit = Utils.findRequiredViewAsType(source, R.id.tv_trend_unit, "field 'tv_trend_unit'", TextView.class);
    // Views that also get a click listener are found first as a plain View and cast separately.
    // That way the same object can be stored both in the typed fragment field and in the private
    // View field. The description names both the field and onClickView, so a failure message lists
    // every binding that depends on this id.
    view = Utils.findRequiredView(source, R.id.ll_historical, "field 'll_historical' and method 'onClickView'");
    target.ll_historical = Utils.castView(view, R.id.ll_historical, "field 'll_historical'", LinearLayout.class);
    llHistoricalView = view;
    // DebouncingOnClickListener calls doClick only when no other debounced click is in progress.
    // Butter Knife shares that flag across all of its listeners and resets it by posting to the
    // main thread. A quick second tap on this view, or on any other bound view, before that post
    // runs is therefore dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the constructor parameter target, which the anonymous class captures, not
        // through this.target. Clearing this.target in unbind does not stop this call, which is
        // why unbind must also remove the listener from the view.
        target.onClickView(v);
      }
    });
    target.tv_has_in_hand = Utils.findRequiredViewAsType(source, R.id.tv_has_in_hand, "field 'tv_has_in_hand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_check_detail, "field 'll_check_detail' and method 'onClickView'");
    target.ll_check_detail = Utils.castView(view, R.id.ll_check_detail, "field 'll_check_detail'", LinearLayout.class);
    llCheckDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_goals_1 = Utils.findRequiredViewAsType(source, R.id.tv_goals_1, "field 'tv_goals_1'", TextView.class);
    target.tv_goals_3 = Utils.findRequiredViewAsType(source, R.id.tv_goals_3, "field 'tv_goals_3'", TextView.class);
    target.tv_distance_2 = Utils.findRequiredViewAsType(source, R.id.tv_distance_2, "field 'tv_distance_2'", TextView.class);
    target.tv_distance_4 = Utils.findRequiredViewAsType(source, R.id.tv_distance_4, "field 'tv_distance_4'", TextView.class);
    target.tv_beginning_weight = Utils.findRequiredViewAsType(source, R.id.tv_beginning_weight, "field 'tv_beginning_weight'", TextView.class);
    target.tv_beginning_unit = Utils.findRequiredViewAsType(source, R.id.tv_beginning_unit, "field 'tv_beginning_unit'", TextView.class);
    target.tv_change_weight = Utils.findRequiredViewAsType(source, R.id.tv_change_weight, "field 'tv_change_weight'", TextView.class);
    target.tv_change_unit = Utils.findRequiredViewAsType(source, R.id.tv_change_unit, "field 'tv_change_unit'", TextView.class);
    target.tv_distance_day = Utils.findRequiredViewAsType(source, R.id.tv_distance_day, "field 'tv_distance_day'", TextView.class);
    // Every clickable view in this constructor takes the same four steps: find, cast into the
    // fragment field, remember in the private field, attach the forwarding listener. A new
    // clickable view needs all four, plus the two matching lines in unbind. Without those lines,
    // its listener stays attached after unbinding.
    view = Utils.findRequiredView(source, R.id.ll_show_weight_info, "field 'll_show_weight_info' and method 'onClickView'");
    target.ll_show_weight_info = Utils.castView(view, R.id.ll_show_weight_info, "field 'll_show_weight_info'", LinearLayout.class);
    llShowWeightInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // ll_weight_info_all gets no listener here, unlike ll_show_weight_info just above it, so no
    // tap on it is routed to onClickView by this binding.
    target.ll_weight_info_all = Utils.findRequiredViewAsType(source, R.id.ll_weight_info_all, "field 'll_weight_info_all'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cv_head, "field 'cv_head' and method 'onClickView'");
    // cv_head must be declared in the layout as com.zalmebex.wolo.widget.CircleImageView, because the
    // cast names that class, not ImageView.
    target.cv_head = Utils.castView(view, R.id.cv_head, "field 'cv_head'", CircleImageView.class);
    cvHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // ll_no_weight and ll_has_weight are both looked up unconditionally, so the layout must
    // contain both ids even though they look like alternatives.
    target.ll_no_weight = Utils.findRequiredViewAsType(source, R.id.ll_no_weight, "field 'll_no_weight'", LinearLayout.class);
    target.ll_has_weight = Utils.findRequiredViewAsType(source, R.id.ll_has_weight, "field 'll_has_weight'", LinearLayout.class);
    target.tv_bone_mass_unit = Utils.findRequiredViewAsType(source, R.id.tv_bone_mass_unit, "field 'tv_bone_mass_unit'", TextView.class);
    target.tv_fat_free_weight_unit = Utils.findRequiredViewAsType(source, R.id.tv_fat_free_weight_unit, "field 'tv_fat_free_weight_unit'", TextView.class);
    target.tv_skeletal_muscle_unit = Utils.findRequiredViewAsType(source, R.id.tv_skeletal_muscle_unit, "field 'tv_skeletal_muscle_unit'", TextView.class);
    // From here on, each metric row follows one pattern: the clickable RelativeLayout row, then
    // its value TextView, then for most rows a unit and a type TextView. Every row calls the same
    // onClickView, which receives the clicked row view as v.
    view = Utils.findRequiredView(source, R.id.rl_bmi, "field 'rl_bmi' and method 'onClickView'");
    target.rl_bmi = Utils.castView(view, R.id.rl_bmi, "field 'rl_bmi'", RelativeLayout.class);
    rlBmiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Value and type texts are bound after their row. The order of these lookups only affects
    // which missing id is reported first, not the resulting fields.
    target.tv_bmi = Utils.findRequiredViewAsType(source, R.id.tv_bmi, "field 'tv_bmi'", TextView.class);
    target.tv_bmi_type = Utils.findRequiredViewAsType(source, R.id.tv_bmi_type, "field 'tv_bmi_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_fat, "field 'rl_fat' and method 'onClickView'");
    target.rl_fat = Utils.castView(view, R.id.rl_fat, "field 'rl_fat'", RelativeLayout.class);
    rlFatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_fat = Utils.findRequiredViewAsType(source, R.id.tv_fat, "field 'tv_fat'", TextView.class);
    target.tv_fat_unit = Utils.findRequiredViewAsType(source, R.id.tv_fat_unit, "field 'tv_fat_unit'", TextView.class);
    target.tv_fat_type = Utils.findRequiredViewAsType(source, R.id.tv_fat_type, "field 'tv_fat_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_muscle, "field 'rl_muscle' and method 'onClickView'");
    target.rl_muscle = Utils.castView(view, R.id.rl_muscle, "field 'rl_muscle'", RelativeLayout.class);
    rlMuscleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_muscle = Utils.findRequiredViewAsType(source, R.id.tv_muscle, "field 'tv_muscle'", TextView.class);
    target.tv_muscle_type = Utils.findRequiredViewAsType(source, R.id.tv_muscle_type, "field 'tv_muscle_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_basal_metabolic_rate, "field 'rl_basal_metabolic_rate' and method 'onClickView'");
    target.rl_basal_metabolic_rate = Utils.castView(view, R.id.rl_basal_metabolic_rate, "field 'rl_basal_metabolic_rate'", RelativeLayout.class);
    rlBasalMetabolicRateView = view;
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
    rlVisceralFatGradeView = view;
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
    rlBoneMassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_bone_mass = Utils.findRequiredViewAsType(source, R.id.tv_bone_mass, "field 'tv_bone_mass'", TextView.class);
    target.tv_bone_mass_type = Utils.findRequiredViewAsType(source, R.id.tv_bone_mass_type, "field 'tv_bone_mass_type'", TextView.class);
    // rl_fat_free_weight binds only its value text at this point. Its unit text, like those for
    // bone mass and skeletal muscle, was looked up earlier, right after ll_has_weight.
    view = Utils.findRequiredView(source, R.id.rl_fat_free_weight, "field 'rl_fat_free_weight' and method 'onClickView'");
    target.rl_fat_free_weight = Utils.castView(view, R.id.rl_fat_free_weight, "field 'rl_fat_free_weight'", RelativeLayout.class);
    rlFatFreeWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_fat_free_weight = Utils.findRequiredViewAsType(source, R.id.tv_fat_free_weight, "field 'tv_fat_free_weight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_water_content, "field 'rl_water_content' and method 'onClickView'");
    target.rl_water_content = Utils.castView(view, R.id.rl_water_content, "field 'rl_water_content'", RelativeLayout.class);
    rlWaterContentView = view;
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
    rlProteinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_protein_unit = Utils.findRequiredViewAsType(source, R.id.tv_protein_unit, "field 'tv_protein_unit'", TextView.class);
    target.tv_protein = Utils.findRequiredViewAsType(source, R.id.tv_protein, "field 'tv_protein'", TextView.class);
    target.tv_protein_type = Utils.findRequiredViewAsType(source, R.id.tv_protein_type, "field 'tv_protein_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_subcutaneous_fat, "field 'rl_subcutaneous_fat' and method 'onClickView'");
    target.rl_subcutaneous_fat = Utils.castView(view, R.id.rl_subcutaneous_fat, "field 'rl_subcutaneous_fat'", RelativeLayout.class);
    rlSubcutaneousFatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_subcutaneous_fat_unit = Utils.findRequiredViewAsType(source, R.id.tv_subcutaneous_fat_unit, "field 'tv_subcutaneous_fat_unit'", TextView.class);
    target.tv_subcutaneous_fat = Utils.findRequiredViewAsType(source, R.id.tv_subcutaneous_fat, "field 'tv_subcutaneous_fat'", TextView.class);
    target.tv_subcutaneous_fat_type = Utils.findRequiredViewAsType(source, R.id.tv_subcutaneous_fat_type, "field 'tv_subcutaneous_fat_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_skeletal_muscle, "field 'rl_skeletal_muscle' and method 'onClickView'");
    target.rl_skeletal_muscle = Utils.castView(view, R.id.rl_skeletal_muscle, "field 'rl_skeletal_muscle'", RelativeLayout.class);
    rlSkeletalMuscleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_skeletal_muscle = Utils.findRequiredViewAsType(source, R.id.tv_skeletal_muscle, "field 'tv_skeletal_muscle'", TextView.class);
    target.tv_skeletal_muscle_type = Utils.findRequiredViewAsType(source, R.id.tv_skeletal_muscle_type, "field 'tv_skeletal_muscle_type'", TextView.class);
    target.tv_muscle_unit = Utils.findRequiredViewAsType(source, R.id.tv_muscle_unit, "field 'tv_muscle_unit'", TextView.class);
    target.tv_body_type = Utils.findRequiredViewAsType(source, R.id.tv_body_type, "field 'tv_body_type'", TextView.class);
    // iv_add is an ImageView that forwards to onClickView like the layout rows do, so the handler
    // receives the ImageView itself as v.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onClickView'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_compare_3 = Utils.findRequiredViewAsType(source, R.id.tv_compare_3, "field 'tv_compare_3'", TextView.class);
    target.ll_has_not_goals = Utils.findRequiredViewAsType(source, R.id.ll_has_not_goals, "field 'll_has_not_goals'", LinearLayout.class);
    target.ll_has_goals = Utils.findRequiredViewAsType(source, R.id.ll_has_goals, "field 'll_has_goals'", LinearLayout.class);
    // tv_add_target and tv_add_target1 are separate views with separate ids. Each has its own
    // listener and its own private field, although both call the same handler.
    view = Utils.findRequiredView(source, R.id.tv_add_target, "field 'tv_add_target' and method 'onClickView'");
    target.tv_add_target = Utils.castView(view, R.id.tv_add_target, "field 'tv_add_target'", TextView.class);
    tvAddTargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_target1, "field 'tv_add_target1' and method 'onClickView'");
    target.tv_add_target1 = Utils.castView(view, R.id.tv_add_target1, "field 'tv_add_target1'", TextView.class);
    tvAddTarget1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // rl_body_type gets a listener here, while tv_body_type, bound earlier, was attached with
    // none.
    view = Utils.findRequiredView(source, R.id.rl_body_type, "field 'rl_body_type' and method 'onClickView'");
    target.rl_body_type = Utils.castView(view, R.id.rl_body_type, "field 'rl_body_type'", RelativeLayout.class);
    rlBodyTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The completion, comparison and pager views below receive no listener in this constructor;
    // they are only stored on the fragment.
    target.ll_not_complete = Utils.findRequiredViewAsType(source, R.id.ll_not_complete, "field 'll_not_complete'", LinearLayout.class);
    target.ll_has_complete = Utils.findRequiredViewAsType(source, R.id.ll_has_complete, "field 'll_has_complete'", LinearLayout.class);
    target.tv_complete_title = Utils.findRequiredViewAsType(source, R.id.tv_complete_title, "field 'tv_complete_title'", TextView.class);
    target.tv_complete_distance = Utils.findRequiredViewAsType(source, R.id.tv_complete_distance, "field 'tv_complete_distance'", TextView.class);
    target.tv_complete_show = Utils.findRequiredViewAsType(source, R.id.tv_complete_show, "field 'tv_complete_show'", TextView.class);
    target.iv_compare = Utils.findRequiredViewAsType(source, R.id.iv_compare, "field 'iv_compare'", ImageView.class);
    // vp is typed as the support-library ViewPager imported above. A layout that declares a
    // ViewPager from another package would fail the type check and throw.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // The six dot views use findRequiredView without a cast. The fragment fields therefore only
    // need the type View, and any view class in the layout is accepted.
    target.v_dot0 = Utils.findRequiredView(source, R.id.v_dot0, "field 'v_dot0'");
    target.v_dot1 = Utils.findRequiredView(source, R.id.v_dot1, "field 'v_dot1'");
    target.v_dot2 = Utils.findRequiredView(source, R.id.v_dot2, "field 'v_dot2'");
    target.v_dot3 = Utils.findRequiredView(source, R.id.v_dot3, "field 'v_dot3'");
    target.v_dot4 = Utils.findRequiredView(source, R.id.v_dot4, "field 'v_dot4'");
    target.v_dot5 = Utils.findRequiredView(source, R.id.v_dot5, "field 'v_dot5'");
    // Ten required change icons follow, each of which must be an ImageView or a subclass; a view
    // of another class under any of these ids throws.
    target.iv_bmi_change = Utils.findRequiredViewAsType(source, R.id.iv_bmi_change, "field 'iv_bmi_change'", ImageView.class);
    target.iv_fat_change = Utils.findRequiredViewAsType(source, R.id.iv_fat_change, "field 'iv_fat_change'", ImageView.class);
    target.iv_muscle_change = Utils.findRequiredViewAsType(source, R.id.iv_muscle_change, "field 'iv_muscle_change'", ImageView.class);
    target.iv_basal_metabolic_rate_change = Utils.findRequiredViewAsType(source, R.id.iv_basal_metabolic_rate_change, "field 'iv_basal_metabolic_rate_change'", ImageView.class);
    target.iv_bone_mass_change = Utils.findRequiredViewAsType(source, R.id.iv_bone_mass_change, "field 'iv_bone_mass_change'", ImageView.class);
    target.iv_fat_free_weight_change = Utils.findRequiredViewAsType(source, R.id.iv_fat_free_weight_change, "field 'iv_fat_free_weight_change'", ImageView.class);
    target.iv_water_content_change = Utils.findRequiredViewAsType(source, R.id.iv_water_content_change, "field 'iv_water_content_change'", ImageView.class);
    target.iv_protein_change = Utils.findRequiredViewAsType(source, R.id.iv_protein_change, "field 'iv_protein_change'", ImageView.class);
    target.iv_subcutaneous_fat_change = Utils.findRequiredViewAsType(source, R.id.iv_subcutaneous_fat_change, "field 'iv_subcutaneous_fat_change'", ImageView.class);
    target.iv_skeletal_muscle_change = Utils.findRequiredViewAsType(source, R.id.iv_skeletal_muscle_change, "field 'iv_skeletal_muscle_change'", ImageView.class);
    // text_switcher must be a TextSwitcher, which accepts only TextView children. This binding
    // checks only the switcher's own class, not its children.
    target.text_switcher = Utils.findRequiredViewAsType(source, R.id.text_switcher, "field 'text_switcher'", TextSwitcher.class);
    target.iv_show_weight_info = Utils.findRequiredViewAsType(source, R.id.iv_show_weight_info, "field 'iv_show_weight_info'", ImageView.class);
    target.tv_nbw = Utils.findRequiredViewAsType(source, R.id.tv_nbw, "field 'tv_nbw'", TextView.class);
    target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", ImageView.class);
    // The last two clickable views follow the same pattern. With those above, they make 21 views
    // forwarding to onClickView, matching the 21 private fields and the 21 listener removals in
    // unbind.
    view = Utils.findRequiredView(source, R.id.ll_dream_weight, "field 'll_dream_weight' and method 'onClickView'");
    target.ll_dream_weight = Utils.castView(view, R.id.ll_dream_weight, "field 'll_dream_weight'", LinearLayout.class);
    llDreamWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_current_weight, "field 'll_current_weight' and method 'onClickView'");
    target.ll_current_weight = Utils.castView(view, R.id.ll_current_weight, "field 'll_current_weight'", LinearLayout.class);
    llCurrentWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // rl_banner is the final lookup. Once it succeeds, every field and listener is in place and
    // the constructor returns normally.
    target.rl_banner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rl_banner'", RelativeLayout.class);
  }

  /**
   * Releases the bindings in three stages: null every view field on the fragment, detach and
   * forget the 21 listeners, then drop the fragment reference. It may be called at most once per
   * binding object. After it returns, all those fragment fields are null, so later fragment code
   * that reads them will throw a NullPointerException.
   */
  @Override
  public void unbind() {
    // Reads the field into a local once, so the null check and all the writes below use the same
    // value.
    T target = this.target;
    // The guard comes first, so a repeated call fails with this message instead of a
    // NullPointerException on the already-nulled private View fields further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields drops the fragment's references to the view hierarchy. Every field the
    // constructor assigned is cleared, including the six dot views and the display-only ones.
    target.line_chart_view = null;
    target.tv_ideal_1 = null;
    target.tv_ideal_3 = null;
    target.tv_today_1 = null;
    target.tv_today_3 = null;
    target.tv_today_4 = null;
    target.iv_compare_1 = null;
    target.tv_compare_2 = null;
    target.tv_has_compare = null;
    target.tv_trend_unit = null;
    target.ll_historical = null;
    target.tv_has_in_hand = null;
    target.ll_check_detail = null;
    target.tv_goals_1 = null;
    target.tv_goals_3 = null;
    target.tv_distance_2 = null;
    target.tv_distance_4 = null;
    target.tv_beginning_weight = null;
    target.tv_beginning_unit = null;
    target.tv_change_weight = null;
    target.tv_change_unit = null;
    target.tv_distance_day = null;
    target.ll_show_weight_info = null;
    target.ll_weight_info_all = null;
    target.cv_head = null;
    target.ll_no_weight = null;
    target.ll_has_weight = null;
    target.tv_bone_mass_unit = null;
    target.tv_fat_free_weight_unit = null;
    target.tv_skeletal_muscle_unit = null;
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
    target.tv_protein_unit = null;
    target.tv_protein = null;
    target.tv_protein_type = null;
    target.rl_subcutaneous_fat = null;
    target.tv_subcutaneous_fat_unit = null;
    target.tv_subcutaneous_fat = null;
    target.tv_subcutaneous_fat_type = null;
    target.rl_skeletal_muscle = null;
    target.tv_skeletal_muscle = null;
    target.tv_skeletal_muscle_type = null;
    target.tv_muscle_unit = null;
    target.tv_body_type = null;
    target.iv_add = null;
    target.tv_compare_3 = null;
    target.ll_has_not_goals = null;
    target.ll_has_goals = null;
    target.tv_add_target = null;
    target.tv_add_target1 = null;
    target.rl_body_type = null;
    target.ll_not_complete = null;
    target.ll_has_complete = null;
    target.tv_complete_title = null;
    target.tv_complete_distance = null;
    target.tv_complete_show = null;
    target.iv_compare = null;
    target.vp = null;
    target.v_dot0 = null;
    target.v_dot1 = null;
    target.v_dot2 = null;
    target.v_dot3 = null;
    target.v_dot4 = null;
    target.v_dot5 = null;
    target.iv_bmi_change = null;
    target.iv_fat_change = null;
    target.iv_muscle_change = null;
    target.iv_basal_metabolic_rate_change = null;
    target.iv_bone_mass_change = null;
    target.iv_fat_free_weight_change = null;
    target.iv_water_content_change = null;
    target.iv_protein_change = null;
    target.iv_subcutaneous_fat_change = null;
    target.iv_skeletal_muscle_change = null;
    target.text_switcher = null;
    target.iv_show_weight_info = null;
    target.tv_nbw = null;
    target.iv_banner = null;
    target.ll_dream_weight = null;
    target.ll_current_weight = null;
    target.rl_banner = null;

    // Each listener captured the fragment, so a view would keep the fragment reachable for as long
    // as its listener stays attached; passing null removes that link. The private copies are used
    // here because the fragment fields were just cleared.
    llHistoricalView.setOnClickListener(null);
    // Nulling the private field after detaching the listener means this object no longer
    // references the view either.
    llHistoricalView = null;
    llCheckDetailView.setOnClickListener(null);
    llCheckDetailView = null;
    llShowWeightInfoView.setOnClickListener(null);
    llShowWeightInfoView = null;
    cvHeadView.setOnClickListener(null);
    cvHeadView = null;
    rlBmiView.setOnClickListener(null);
    rlBmiView = null;
    rlFatView.setOnClickListener(null);
    rlFatView = null;
    rlMuscleView.setOnClickListener(null);
    rlMuscleView = null;
    rlBasalMetabolicRateView.setOnClickListener(null);
    rlBasalMetabolicRateView = null;
    rlVisceralFatGradeView.setOnClickListener(null);
    rlVisceralFatGradeView = null;
    rlBoneMassView.setOnClickListener(null);
    rlBoneMassView = null;
    rlFatFreeWeightView.setOnClickListener(null);
    rlFatFreeWeightView = null;
    rlWaterContentView.setOnClickListener(null);
    rlWaterContentView = null;
    rlProteinView.setOnClickListener(null);
    rlProteinView = null;
    rlSubcutaneousFatView.setOnClickListener(null);
    rlSubcutaneousFatView = null;
    rlSkeletalMuscleView.setOnClickListener(null);
    rlSkeletalMuscleView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    tvAddTargetView.setOnClickListener(null);
    tvAddTargetView = null;
    tvAddTarget1View.setOnClickListener(null);
    tvAddTarget1View = null;
    rlBodyTypeView.setOnClickListener(null);
    rlBodyTypeView = null;
    llDreamWeightView.setOnClickListener(null);
    llDreamWeightView = null;
    llCurrentWeightView.setOnClickListener(null);
    llCurrentWeightView = null;

    // Cleared last, after all the listener removals have succeeded, so a null target means the
    // binding has been fully released. Any further unbind call then throws at the guard.
    this.target = null;
  }
}
