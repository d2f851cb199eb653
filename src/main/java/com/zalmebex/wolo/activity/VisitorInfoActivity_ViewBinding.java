/*
 * Connects VisitorInfoActivity's layout to its fields and click handler. The constructor looks up
 * seven views by id and stores them in the activity's fields. Six of them get a debouncing
 * listener that forwards to onClickView; tv_title is bound without one. unbind undoes all of this,
 * and a second call throws IllegalStateException.
 */
package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;

public class VisitorInfoActivity_ViewBinding<T extends VisitorInfoActivity> implements Unbinder {
    protected T target;
    /**
     * The clickable views are kept here so unbind can detach their listeners after the activity's
     * own fields are cleared.
     */
    private View viewLlBack;
    private View viewTvMale;
    private View viewTvFemale;
    private View viewTvBirthday;
    private View viewTvHeight;
    private View viewTvSubmit;

    /**
     * findRequiredView fails with the given description when an id is absent from source, so the
     * layout must contain every id used here.
     */
    public VisitorInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
        // castView checks the found view against the field's type and reports a mismatch using the
        // same description.
        target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        viewLlBack = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // fully handled, so a rapid double tap reaches onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // Title gets no listener because onClickView does not handle its id.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_male, "field 'tv_male' and method 'onClickView'");
        target.tv_male = Utils.castView(view, R.id.tv_male, "field 'tv_male'", TextView.class);
        viewTvMale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_female, "field 'tv_female' and method 'onClickView'");
        target.tv_female = Utils.castView(view, R.id.tv_female, "field 'tv_female'", TextView.class);
        viewTvFemale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tv_birthday' and method 'onClickView'");
        target.tv_birthday = Utils.castView(view, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
        viewTvBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_height, "field 'tv_height' and method 'onClickView'");
        target.tv_height = Utils.castView(view, R.id.tv_height, "field 'tv_height'", TextView.class);
        viewTvHeight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClickView'");
        target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        viewTvSubmit = view;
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
        // Reads target into a local so the check and the clearing use one reference; a cleared
        // target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ll_back = null;
        target.tv_title = null;
        target.tv_male = null;
        target.tv_female = null;
        target.tv_birthday = null;
        target.tv_height = null;
        target.tv_submit = null;

        // Listeners are removed before the references are dropped so the views no longer call back
        // into the activity.
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
        viewTvMale.setOnClickListener(null);
        viewTvMale = null;
        viewTvFemale.setOnClickListener(null);
        viewTvFemale = null;
        viewTvBirthday.setOnClickListener(null);
        viewTvBirthday = null;
        viewTvHeight.setOnClickListener(null);
        viewTvHeight = null;
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;

        // Clearing target last marks the binding as spent, which the check at the top of unbind
        // relies on.
        this.target = null;
    }
}
