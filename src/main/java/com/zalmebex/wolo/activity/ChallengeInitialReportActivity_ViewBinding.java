/*
 * Connects ChallengeInitialReportActivity's fields to views found by id under a given root view.
 * Finding a view throws if the id is missing, and the typed lookups and casts throw if a view has
 * the wrong type. Clicks on tv_complete and iv_upload are routed to onClickView through debouncing
 * listeners. unbind undoes all of this: it nulls every field, detaches both click listeners and
 * clears the target, and a second call throws.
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

public class ChallengeInitialReportActivity_ViewBinding<T extends ChallengeInitialReportActivity> implements Unbinder {
    /**
     * Held until unbind, and null afterwards marks the bindings as cleared.
     */
    protected T target;
    /**
     * The two clickable views are kept here so unbind can detach their listeners after the
     * target's own fields are nulled.
     */
    private View uploadView;
    private View completeView;

    public ChallengeInitialReportActivity_ViewBinding(final T target, View view) {
        this.target = target;
        // The description names both the field and the click method, so a missing view reports
        // what depended on it.
        View tv_complete_view = Utils.findRequiredView(view, R.id.tv_complete, "field 'tv_complete' and method 'onClickView'");
        target.tv_complete = Utils.castView(tv_complete_view, R.id.tv_complete, "field 'tv_complete'", TextView.class);
        completeView = tv_complete_view;
        // The debouncing listener ignores rapid repeat taps, so one tap does not run onClickView
        // twice.
        tv_complete_view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // Each of these looks up the view and casts it to the field's type in one step.
        target.tv_complete_show = Utils.findRequiredViewAsType(view, R.id.tv_complete_show, "field 'tv_complete_show'", TextView.class);
        target.iv_head_img = Utils.findRequiredViewAsType(view, R.id.iv_head_img, "field 'iv_head_img'", CircleImageView.class);
        target.tv_nickname = Utils.findRequiredViewAsType(view, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_complete_date = Utils.findRequiredViewAsType(view, R.id.tv_complete_date, "field 'tv_complete_date'", TextView.class);
        target.tv_complete_count = Utils.findRequiredViewAsType(view, R.id.tv_complete_count, "field 'tv_complete_count'", TextView.class);
        target.tv_target_count = Utils.findRequiredViewAsType(view, R.id.tv_target_count, "field 'tv_target_count'", TextView.class);
        target.tv_average_velocity = Utils.findRequiredViewAsType(view, R.id.tv_average_velocity, "field 'tv_average_velocity'", TextView.class);
        target.tv_exercise_duration = Utils.findRequiredViewAsType(view, R.id.tv_exercise_duration, "field 'tv_exercise_duration'", TextView.class);
        target.tv_consumption_kcal = Utils.findRequiredViewAsType(view, R.id.tv_consumption_kcal, "field 'tv_consumption_kcal'", TextView.class);
        target.ll_all = Utils.findRequiredViewAsType(view, R.id.ll_all, "field 'll_all'", LinearLayout.class);
        target.rl_all = Utils.findRequiredViewAsType(view, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
        View iv_upload_view = Utils.findRequiredView(view, R.id.iv_upload, "field 'iv_upload' and method 'onClickView'");
        target.iv_upload = Utils.castView(iv_upload_view, R.id.iv_upload, "field 'iv_upload'", ImageView.class);
        uploadView = iv_upload_view;
        iv_upload_view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.iv_top = Utils.findRequiredViewAsType(view, R.id.iv_top, "field 'iv_top'", ImageView.class);
        target.iv_logo = Utils.findRequiredViewAsType(view, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        // Calling unbind twice fails here rather than hitting null views further down.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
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
        // The listeners are removed through the saved references because the target's fields were
        // cleared just above.
        completeView.setOnClickListener(null);
        this.completeView = null;
        uploadView.setOnClickListener(null);
        this.uploadView = null;
        this.target = null;
    }
}
