/*
 * Wires the views of a HealthFragment's layout into the fragment's fields and sends clicks on six
 * of them to the fragment's single onClickView handler, then undoes all of it on unbind. The
 * constructor finds each required view in the source tree, casts it to the field's declared type
 * and stores it on the target. Clickable views are also kept in private fields here so unbind can
 * detach their listeners. Bind once with the inflated layout before the fragment reads its fields,
 * and unbind at most once afterwards.
 */
package com.zalmebex.wolo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.widget.CircleImageView;

public class HealthFragment_ViewBinding<T extends HealthFragment> implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null last, so a null value marks the bindings as already
   * released.
   */
  protected T target;

  /**
   * These six private fields each keep one clickable view only so unbind can remove its listener
   * after the target's own field has been cleared.
   */
  private View viewConnectDevice;

  private View viewPersonalTraining;

  private View viewMissionChallenge;

  private View viewRankingList;

  private View viewHead;

  private View viewHistorical;

  public HealthFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // both the field and the handler so the error shows which binding failed. The same local view
    // variable is reused for every clickable lookup below.
    view = Utils.findRequiredView(source, R.id.ll_connect_device, "field 'll_connect_device' and method 'onClickView'");
    target.ll_connect_device = Utils.castView(view, R.id.ll_connect_device, "field 'll_connect_device'", LinearLayout.class);
    viewConnectDevice = view;
    // The debouncing listener ignores a second click delivered before clicks are re-enabled after
    // the first, so a quick double tap calls onClickView once. All six clickable views call the
    // same handler, which can tell them apart only through the passed v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Display-only views are fetched and cast in one step and get no listener, so no private field
    // is kept for them.
    target.tv_connect_show = Utils.findRequiredViewAsType(source, R.id.tv_connect_show, "field 'tv_connect_show'", TextView.class);
    target.iv_connect_show = Utils.findRequiredViewAsType(source, R.id.iv_connect_show, "field 'iv_connect_show'", ImageView.class);
    target.combinedChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'combinedChart'", CombinedChart.class);
    view = Utils.findRequiredView(source, R.id.ll_personal_training, "field 'll_personal_training' and method 'onClickView'");
    target.ll_personal_training = Utils.castView(view, R.id.ll_personal_training, "field 'll_personal_training'", LinearLayout.class);
    viewPersonalTraining = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mission_challenge, "field 'll_mission_challenge' and method 'onClickView'");
    target.ll_mission_challenge = Utils.castView(view, R.id.ll_mission_challenge, "field 'll_mission_challenge'", LinearLayout.class);
    viewMissionChallenge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ranking_list, "field 'll_ranking_list' and method 'onClickView'");
    target.ll_ranking_list = Utils.castView(view, R.id.ll_ranking_list, "field 'll_ranking_list'", LinearLayout.class);
    viewRankingList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_today_number = Utils.findRequiredViewAsType(source, R.id.tv_today_number, "field 'tv_today_number'", TextView.class);
    target.tv_number_of_exercises = Utils.findRequiredViewAsType(source, R.id.tv_number_of_exercises, "field 'tv_number_of_exercises'", TextView.class);
    target.tv_exercise_duration = Utils.findRequiredViewAsType(source, R.id.tv_exercise_duration, "field 'tv_exercise_duration'", TextView.class);
    target.tv_consumption_kcal = Utils.findRequiredViewAsType(source, R.id.tv_consumption_kcal, "field 'tv_consumption_kcal'", TextView.class);
    // Unlike the other clickable views, the head is cast to CircleImageView; if the view under
    // cv_head has another type, castView throws.
    view = Utils.findRequiredView(source, R.id.cv_head, "field 'cv_head' and method 'onClickView'");
    target.cv_head = Utils.castView(view, R.id.cv_head, "field 'cv_head'", CircleImageView.class);
    viewHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_historical, "field 'll_historical' and method 'onClickView'");
    target.ll_historical = Utils.castView(view, R.id.ll_historical, "field 'll_historical'", LinearLayout.class);
    viewHistorical = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.text_switcher = Utils.findRequiredViewAsType(source, R.id.text_switcher, "field 'text_switcher'", TextSwitcher.class);
    target.tv_electricity_quantity = Utils.findRequiredViewAsType(source, R.id.tv_electricity_quantity, "field 'tv_electricity_quantity'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here instead of touching listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All fifteen target fields are cleared so the fragment stops referencing the views of a
    // layout it no longer shows.
    target.ll_connect_device = null;
    target.tv_connect_show = null;
    target.iv_connect_show = null;
    target.combinedChart = null;
    target.ll_personal_training = null;
    target.ll_mission_challenge = null;
    target.ll_ranking_list = null;
    target.tv_today_number = null;
    target.tv_number_of_exercises = null;
    target.tv_exercise_duration = null;
    target.tv_consumption_kcal = null;
    target.cv_head = null;
    target.ll_historical = null;
    target.text_switcher = null;
    target.tv_electricity_quantity = null;

    // Each listener is detached before its view reference is dropped; the anonymous listeners
    // capture target, so attached ones would keep the fragment reachable from the views.
    viewConnectDevice.setOnClickListener(null);
    viewConnectDevice = null;
    viewPersonalTraining.setOnClickListener(null);
    viewPersonalTraining = null;
    viewMissionChallenge.setOnClickListener(null);
    viewMissionChallenge = null;
    viewRankingList.setOnClickListener(null);
    viewRankingList = null;
    viewHead.setOnClickListener(null);
    viewHead = null;
    viewHistorical.setOnClickListener(null);
    viewHistorical = null;

    // Cleared last so the guard above trips only after a complete unbind.
    this.target = null;
  }
}
