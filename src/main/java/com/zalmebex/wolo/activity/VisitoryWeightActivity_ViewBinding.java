/*
 * Binds VisitoryWeightActivity's back container and title into its fields by id, with no click
 * listeners; unbind clears both fields.
 */
package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;

public class VisitoryWeightActivity_ViewBinding<T extends VisitoryWeightActivity> implements Unbinder {
    protected T target;

    public VisitoryWeightActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ll_back = null;
        target.tv_title = null;

        this.target = null;
    }
}
