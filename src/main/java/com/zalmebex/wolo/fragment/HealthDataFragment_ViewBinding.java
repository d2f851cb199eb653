package com.zalmebex.wolo.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.widget.SegmentControl;

public class HealthDataFragment_ViewBinding<T extends HealthDataFragment> implements Unbinder {
  protected T target;

  private View viewSevenDays;

  private View viewThirtyDays;

  private View viewNinetyDays;

  private View viewOneYear;

  private View viewCustom;

  private View viewChooseWeight;

  private View viewChooseFat;

  private View viewChooseMuscle;

  @UiThread
  public HealthDataFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_seven_days, "field 'll_seven_days' and method 'onClickView'");
    target.ll_seven_days = Utils.castView(view, R.id.ll_seven_days, "field 'll_seven_days'", LinearLayout.class);
    viewSevenDays = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_seven_days = Utils.findRequiredViewAsType(source, R.id.tv_seven_days, "field 'tv_seven_days'", TextView.class);
    target.iv_seven_days = Utils.findRequiredView(source, R.id.iv_seven_days, "field 'iv_seven_days'");
    view = Utils.findRequiredView(source, R.id.ll_thirty_days, "field 'll_thirty_days' and method 'onClickView'");
    target.ll_thirty_days = Utils.castView(view, R.id.ll_thirty_days, "field 'll_thirty_days'", LinearLayout.class);
    viewThirtyDays = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_thirty_days = Utils.findRequiredViewAsType(source, R.id.tv_thirty_days, "field 'tv_thirty_days'", TextView.class);
    target.iv_thirty_days = Utils.findRequiredView(source, R.id.iv_thirty_days, "field 'iv_thirty_days'");
    view = Utils.findRequiredView(source, R.id.ll_ninety_days, "field 'll_ninety_days' and method 'onClickView'");
    target.ll_ninety_days = Utils.castView(view, R.id.ll_ninety_days, "field 'll_ninety_days'", LinearLayout.class);
    viewNinetyDays = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_ninety_days = Utils.findRequiredViewAsType(source, R.id.tv_ninety_days, "field 'tv_ninety_days'", TextView.class);
    target.iv_ninety_days = Utils.findRequiredView(source, R.id.iv_ninety_days, "field 'iv_ninety_days'");
    view = Utils.findRequiredView(source, R.id.ll_one_year, "field 'll_one_year' and method 'onClickView'");
    target.ll_one_year = Utils.castView(view, R.id.ll_one_year, "field 'll_one_year'", LinearLayout.class);
    viewOneYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_one_year = Utils.findRequiredViewAsType(source, R.id.tv_one_year, "field 'tv_one_year'", TextView.class);
    target.iv_one_year = Utils.findRequiredView(source, R.id.iv_one_year, "field 'iv_one_year'");
    view = Utils.findRequiredView(source, R.id.ll_custom, "field 'll_custom' and method 'onClickView'");
    target.ll_custom = Utils.castView(view, R.id.ll_custom, "field 'll_custom'", LinearLayout.class);
    viewCustom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_custom = Utils.findRequiredViewAsType(source, R.id.tv_custom, "field 'tv_custom'", TextView.class);
    target.iv_custom = Utils.findRequiredView(source, R.id.iv_custom, "field 'iv_custom'");
    target.tv_time_slot = Utils.findRequiredViewAsType(source, R.id.tv_time_slot, "field 'tv_time_slot'", TextView.class);
    target.line_chart_view_weight = Utils.findRequiredViewAsType(source, R.id.line_chart_view_weight, "field 'line_chart_view_weight'", LineChart.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_weight, "field 'tv_choose_weight' and method 'onClickView'");
    target.tv_choose_weight = Utils.castView(view, R.id.tv_choose_weight, "field 'tv_choose_weight'", TextView.class);
    viewChooseWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_fat, "field 'tv_choose_fat' and method 'onClickView'");
    target.tv_choose_fat = Utils.castView(view, R.id.tv_choose_fat, "field 'tv_choose_fat'", TextView.class);
    viewChooseFat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_muscle, "field 'tv_choose_muscle' and method 'onClickView'");
    target.tv_choose_muscle = Utils.castView(view, R.id.tv_choose_muscle, "field 'tv_choose_muscle'", TextView.class);
    viewChooseMuscle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.show_type = Utils.findRequiredViewAsType(source, R.id.show_type, "field 'show_type'", SegmentControl.class);
    target.tv_weighing_days = Utils.findRequiredViewAsType(source, R.id.tv_weighing_days, "field 'tv_weighing_days'", TextView.class);
    target.tv_weight_days_show = Utils.findRequiredViewAsType(source, R.id.tv_weight_days_show, "field 'tv_weight_days_show'", TextView.class);
    target.tv_weight_change = Utils.findRequiredViewAsType(source, R.id.tv_weight_change, "field 'tv_weight_change'", TextView.class);
    target.tv_weight_change_unit = Utils.findRequiredViewAsType(source, R.id.tv_weight_change_unit, "field 'tv_weight_change_unit'", TextView.class);
    target.tv_weight_change_title = Utils.findRequiredViewAsType(source, R.id.tv_weight_change_title, "field 'tv_weight_change_title'", TextView.class);
    target.tv_weighting_times = Utils.findRequiredViewAsType(source, R.id.tv_weighting_times, "field 'tv_weighting_times'", TextView.class);
    target.tv_weighting_times_title = Utils.findRequiredViewAsType(source, R.id.tv_weighting_times_title, "field 'tv_weighting_times_title'", TextView.class);
    target.tv_average_weight = Utils.findRequiredViewAsType(source, R.id.tv_average_weight, "field 'tv_average_weight'", TextView.class);
    target.tv_average_weight_title = Utils.findRequiredViewAsType(source, R.id.tv_average_weight_title, "field 'tv_average_weight_title'", TextView.class);
    target.iv_change = Utils.findRequiredViewAsType(source, R.id.iv_change, "field 'iv_change'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_seven_days = null;
    target.tv_seven_days = null;
    target.iv_seven_days = null;
    target.ll_thirty_days = null;
    target.tv_thirty_days = null;
    target.iv_thirty_days = null;
    target.ll_ninety_days = null;
    target.tv_ninety_days = null;
    target.iv_ninety_days = null;
    target.ll_one_year = null;
    target.tv_one_year = null;
    target.iv_one_year = null;
    target.ll_custom = null;
    target.tv_custom = null;
    target.iv_custom = null;
    target.tv_time_slot = null;
    target.line_chart_view_weight = null;
    target.tv_choose_weight = null;
    target.tv_choose_fat = null;
    target.tv_choose_muscle = null;
    target.show_type = null;
    target.tv_weighing_days = null;
    target.tv_weight_days_show = null;
    target.tv_weight_change = null;
    target.tv_weight_change_unit = null;
    target.tv_weight_change_title = null;
    target.tv_weighting_times = null;
    target.tv_weighting_times_title = null;
    target.tv_average_weight = null;
    target.tv_average_weight_title = null;
    target.iv_change = null;

    viewSevenDays.setOnClickListener(null);
    viewSevenDays = null;
    viewThirtyDays.setOnClickListener(null);
    viewThirtyDays = null;
    viewNinetyDays.setOnClickListener(null);
    viewNinetyDays = null;
    viewOneYear.setOnClickListener(null);
    viewOneYear = null;
    viewCustom.setOnClickListener(null);
    viewCustom = null;
    viewChooseWeight.setOnClickListener(null);
    viewChooseWeight = null;
    viewChooseFat.setOnClickListener(null);
    viewChooseFat = null;
    viewChooseMuscle.setOnClickListener(null);
    viewChooseMuscle = null;

    this.target = null;
  }
}
