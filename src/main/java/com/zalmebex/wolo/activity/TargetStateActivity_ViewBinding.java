/*
 * Connects TargetStateActivity's annotated fields to views in a layout and routes clicks on the
 * back button and history link to its onClickView. The constructor looks up each required view by
 * id, casts it to the field's type and installs debouncing click listeners on the two clickable
 * views. unbind reverses this by clearing every field and both listeners, and can succeed only
 * once per instance.
 */
package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.widget.CircleProgressView;

/**
 * The type parameter lets this binding fill the same inherited fields for subclasses of
 * TargetStateActivity.
 */
public class TargetStateActivity_ViewBinding<T extends TargetStateActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses its null value to detect a second call.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener set on this view.
     */
    private View viewBack;

    private View viewRightTitle;

    public TargetStateActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the quoted field if the id is
        // missing from source or the view has a different type, so every bound view must exist in
        // the layout.
        target.ll_total = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'll_total'", LinearLayout.class);
        View view;
        // Found as a plain View first so the same object can be cast for the field and also given
        // a listener; the description names both the field and the method for error messages.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
        target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        viewBack = view;
        // The debouncing listener suppresses rapid repeat clicks and passes the rest to
        // onClickView with the clicked view, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'tv_right_title' and method 'onClickView'");
        target.tv_right_title = Utils.castView(view, R.id.tv_right_title, "field 'tv_right_title'", TextView.class);
        viewRightTitle = view;
        // Same routing for the history link; onClickView tells the two apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
        target.tv_start_weight = Utils.findRequiredViewAsType(source, R.id.tv_start_weight, "field 'tv_start_weight'", TextView.class);
        target.tv_target_weight = Utils.findRequiredViewAsType(source, R.id.tv_target_weight, "field 'tv_target_weight'", TextView.class);
        target.tv_week_average_title = Utils.findRequiredViewAsType(source, R.id.tv_week_average_title, "field 'tv_week_average_title'", TextView.class);
        target.tv_week_average = Utils.findRequiredViewAsType(source, R.id.tv_week_average, "field 'tv_week_average'", TextView.class);
        target.tv_average_weight = Utils.findRequiredViewAsType(source, R.id.tv_average_weight, "field 'tv_average_weight'", TextView.class);
        target.tv_average_weight_title = Utils.findRequiredViewAsType(source, R.id.tv_average_weight_title, "field 'tv_average_weight_title'", TextView.class);
        target.tv_weighing_days = Utils.findRequiredViewAsType(source, R.id.tv_weighing_days, "field 'tv_weighing_days'", TextView.class);
        target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
        target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
        target.tv_target_days = Utils.findRequiredViewAsType(source, R.id.tv_target_days, "field 'tv_target_days'", TextView.class);
        target.tv_start_new_plan = Utils.findRequiredViewAsType(source, R.id.tv_start_new_plan, "field 'tv_start_new_plan'", TextView.class);
        target.cv_weight = Utils.findRequiredViewAsType(source, R.id.cv_weight, "field 'cv_weight'", CircleProgressView.class);
        target.cv_days = Utils.findRequiredViewAsType(source, R.id.cv_days, "field 'cv_days'", CircleProgressView.class);
        target.line_chart_view = Utils.findRequiredViewAsType(source, R.id.line_chart_view, "field 'line_chart_view'", LineChart.class);
        target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws here, because the first call cleared target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every field drops the activity's references to the layout's views.
        target.ll_total = null;
        target.ll_back = null;
        target.tv_title = null;
        target.tv_right_title = null;
        target.tv_state = null;
        target.tv_start_weight = null;
        target.tv_target_weight = null;
        target.tv_week_average_title = null;
        target.tv_week_average = null;
        target.tv_average_weight = null;
        target.tv_average_weight_title = null;
        target.tv_weighing_days = null;
        target.tv_start_time = null;
        target.tv_end_time = null;
        target.tv_target_days = null;
        target.tv_start_new_plan = null;
        target.cv_weight = null;
        target.cv_days = null;
        target.line_chart_view = null;
        target.ll_top = null;

        // Removing the listeners stops the views from calling back into the activity after
        // unbinding.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRightTitle.setOnClickListener(null);
        viewRightTitle = null;

        // Cleared last; this marks the binding as released for the check above.
        this.target = null;
    }
}
