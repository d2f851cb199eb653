/*
 * Connects SettingBodyFatScaleActivity to its layout. The constructor finds seven views in source
 * by id and stores them in the activity's fields. For the five clickable ones it also keeps its
 * own reference and sets a listener that passes the click to onClickView. unbind undoes all of
 * this, and it can run only once.
 */
package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;

/**
 * The type parameter lets the binding work for the activity or any subclass of it.
 */
public class SettingBodyFatScaleActivity_ViewBinding<T extends SettingBodyFatScaleActivity> implements Unbinder {
    /**
     * Set to null by unbind; the check at the start of unbind uses this to catch a second call.
     */
    protected T target;

    /**
     * Kept here so unbind can still remove the listeners after the activity's own fields are set
     * to null.
     */
    private View backView;
    private View kgView;
    private View halfKgView;
    private View tutorialView;
    private View helpView;

    public SettingBodyFatScaleActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the layout has no view with this id; the description names
        // the field and method for the error message.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
        // castView checks that the view found is a LinearLayout before it is assigned to the
        // field.
        target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        backView = view;
        // Every clickable view uses the same forwarding, so onClickView tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // The title takes no clicks, so it is looked up and cast in one call and no reference is
        // kept.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_kg, "field 'tv_kg' and method 'onClickView'");
        target.tv_kg = Utils.castView(view, R.id.tv_kg, "field 'tv_kg'", TextView.class);
        kgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_half_kg, "field 'tv_half_kg' and method 'onClickView'");
        target.tv_half_kg = Utils.castView(view, R.id.tv_half_kg, "field 'tv_half_kg'", TextView.class);
        halfKgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // The switch gets no listener here; the activity sets its own change listener in
        // initViews.
        target.sc_add_weight = Utils.findRequiredViewAsType(source, R.id.sc_add_weight, "field 'sc_add_weight'", Switch.class);
        view = Utils.findRequiredView(source, R.id.ll_using_the_tutorial, "field 'll_using_the_tutorial' and method 'onClickView'");
        target.ll_using_the_tutorial = Utils.castView(view, R.id.ll_using_the_tutorial, "field 'll_using_the_tutorial'", LinearLayout.class);
        tutorialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_use_help, "field 'll_use_help' and method 'onClickView'");
        target.ll_use_help = Utils.castView(view, R.id.ll_use_help, "field 'll_use_help'", LinearLayout.class);
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of failing on null references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears every bound field so the activity no longer holds its views.
        target.ll_back = null;
        target.tv_title = null;
        target.tv_kg = null;
        target.tv_half_kg = null;
        target.sc_add_weight = null;
        target.ll_using_the_tutorial = null;
        target.ll_use_help = null;

        // Each kept view drops its listener before its reference is cleared.
        backView.setOnClickListener(null);
        backView = null;
        kgView.setOnClickListener(null);
        kgView = null;
        halfKgView.setOnClickListener(null);
        halfKgView = null;
        tutorialView.setOnClickListener(null);
        tutorialView = null;
        helpView.setOnClickListener(null);
        helpView = null;

        // Cleared last, which makes any later unbind call throw.
        this.target = null;
    }
}
