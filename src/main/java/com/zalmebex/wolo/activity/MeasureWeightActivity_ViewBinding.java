/*
 * Butter Knife binding for MeasureWeightActivity: it looks up four views by id in the source view
 * and stores them in the target's fields, and the required-view lookup throws if an id is missing
 * or has the wrong type. unbind clears those fields and the stored target, so a second unbind
 * throws IllegalStateException.
 */
package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.widget.WhiteArcView;

public class MeasureWeightActivity_ViewBinding<T extends MeasureWeightActivity> implements Unbinder
{
    protected T target;

    public MeasureWeightActivity_ViewBinding(T target, View source)
    {
        this.target = target;
        target.tv_weight_1 = Utils.findRequiredViewAsType(source, R.id.tv_weight_1, "field 'tv_weight_1'", TextView.class);
        target.tv_weight_2 = Utils.findRequiredViewAsType(source, R.id.tv_weight_2, "field 'tv_weight_2'", TextView.class);
        target.tv_weight_3 = Utils.findRequiredViewAsType(source, R.id.tv_weight_3, "field 'tv_weight_3'", TextView.class);
        target.acr_view = Utils.findRequiredViewAsType(source, R.id.acr_view, "field 'acr_view'", WhiteArcView.class);
    }

    @Override
    public void unbind()
    {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_weight_1 = null;
        target.tv_weight_2 = null;
        target.tv_weight_3 = null;
        target.acr_view = null;
        this.target = null;
    }
}
