/*
 * Binds the report activity's view fields by id from a source view and sends clicks on tv_complete
 * and iv_upload to onClickView through debounced listeners. Every lookup is required, so a missing
 * or wrongly typed view fails at once with the quoted field description in its message. The two
 * clickable views are kept so that unbind can detach their listeners, and unbind clears every
 * bound field. After one unbind the target is null, and a second call throws
 * IllegalStateException.
 */
package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.widget.CircleImageView;

public class CountingTrainingReportActivity_ViewBinding<T extends CountingTrainingReportActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    protected T target;

    /**
     * Held only so unbind can remove the click listeners it sets.
     */
    private View completeView;
    private View uploadView;

    public CountingTrainingReportActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Found as a plain View first because the same view needs both the field cast and a click
        // listener.
        View view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tv_complete' and method 'onClickView'");
        target.tv_complete = Utils.castView(view, R.id.tv_complete, "field 'tv_complete'", TextView.class);
        completeView = view;
        // The debouncing listener ignores a second tap that comes before it re-enables, so a quick
        // double tap calls onClickView only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickView(clicked);
            }
        });
        // Each remaining view only fills a field; the class argument checks its type before
        // assignment.
        target.tv_complete_show = Utils.findRequiredViewAsType(source, R.id.tv_complete_show, "field 'tv_complete_show'", TextView.class);
        target.iv_head_img = (CircleImageView) Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'iv_head_img'", CircleImageView.class);
        target.tv_nickname = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_complete_date = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_complete_date, "field 'tv_complete_date'", TextView.class);
        target.tv_complete_count = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_complete_count, "field 'tv_complete_count'", TextView.class);
        target.tv_target_count = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_target_count, "field 'tv_target_count'", TextView.class);
        target.tv_average_velocity = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_average_velocity, "field 'tv_average_velocity'", TextView.class);
        target.tv_exercise_duration = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_exercise_duration, "field 'tv_exercise_duration'", TextView.class);
        target.tv_consumption_kcal = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_consumption_kcal, "field 'tv_consumption_kcal'", TextView.class);
        target.ll_all = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
        target.rl_all = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
        // Same pattern as tv_complete: cast into the field, kept for unbind and given a debounced
        // click listener.
        View view2 = Utils.findRequiredView(source, R.id.iv_upload, "field 'iv_upload' and method 'onClickView'");
        target.iv_upload = (ImageView) Utils.castView(view2, R.id.iv_upload, "field 'iv_upload'", ImageView.class);
        uploadView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickView(clicked);
            }
        });
        target.iv_top = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
        target.iv_logo = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        // A second unbind finds target already null and throws here.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Every field set in the constructor is nulled so the activity drops its references to the
        // views.
        t.tv_complete = null;
        t.tv_complete_show = null;
        t.iv_head_img = null;
        t.tv_nickname = null;
        t.tv_complete_date = null;
        t.tv_complete_count = null;
        t.tv_target_count = null;
        t.tv_average_velocity = null;
        t.tv_exercise_duration = null;
        t.tv_consumption_kcal = null;
        t.ll_all = null;
        t.rl_all = null;
        t.iv_upload = null;
        t.iv_top = null;
        t.iv_logo = null;

        // Listeners are removed before the references are dropped, so the views stop holding
        // callbacks into the target.
        completeView.setOnClickListener(null);
        completeView = null;

        uploadView.setOnClickListener(null);
        uploadView = null;

        target = null;
    }
}
