/*
 * Connects RelativesFriendsActivity's view fields to the views in a given layout, using
 * ButterKnife's helpers, and routes clicks on the five clickable ones to onClickView. The
 * constructor looks up each view by id, failing through Utils when one is missing or of the wrong
 * type. It also keeps the clickable views so that unbind can detach their listeners. unbind must
 * follow the constructor and run only once: it clears every view field on the target, removes the
 * listeners and drops the target.
 */
package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.widget.SlideRecyclerView;

public class RelativesFriendsActivity_ViewBinding<T extends RelativesFriendsActivity> implements Unbinder {
    /**
     * The activity receiving the views; unbind sets it to null, which is how a second unbind call
     * is detected.
     */
    protected T target;

    /**
     * These five views are given click listeners and are held only so that unbind can remove those
     * listeners.
     */
    private View llBackView;
    private View tvRightTitleView;
    private View tvSubmitView;
    private View llDeleteAllView;
    private View tvDeleteView;

    public RelativesFriendsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A view that is both a field and a click source is found once, cast to the field's type,
        // stored and given a listener. The message names both uses for the error raised when the
        // view is absent.
        View view1Encountered = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
        target.ll_back = Utils.castView(view1Encountered, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        llBackView = view1Encountered;
        // The listener forwards the click to onClickView and, as ButterKnife's debouncing
        // listener, drops a click that follows another too closely.
        view1Encountered.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });

        // A view with no click handler is found and cast in one call.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);

        View view2Encountered = Utils.findRequiredView(source, R.id.tv_right_title, "field 'tv_right_title' and method 'onClickView'");
        target.tv_right_title = Utils.castView(view2Encountered, R.id.tv_right_title, "field 'tv_right_title'", TextView.class);
        tvRightTitleView = view2Encountered;
        view2Encountered.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });

        target.ll_no_record = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'll_no_record'", LinearLayout.class);
        target.rv_friends = Utils.findRequiredViewAsType(source, R.id.rv_friends, "field 'rv_friends'", SlideRecyclerView.class);

        View view3Encountered = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClickView'");
        target.tv_submit = Utils.castView(view3Encountered, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        tvSubmitView = view3Encountered;
        view3Encountered.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });

        // line is a plain View, so it needs no cast.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");

        View view4Encountered = Utils.findRequiredView(source, R.id.ll_delete_all, "field 'll_delete_all' and method 'onClickView'");
        target.ll_delete_all = Utils.castView(view4Encountered, R.id.ll_delete_all, "field 'll_delete_all'", LinearLayout.class);
        llDeleteAllView = view4Encountered;
        view4Encountered.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });

        target.tv_show = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tv_show'", TextView.class);

        View view5Encountered = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClickView'");
        target.tv_delete = Utils.castView(view5Encountered, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        tvDeleteView = view5Encountered;
        view5Encountered.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });

        target.ck_is_default = Utils.findRequiredViewAsType(source, R.id.ck_is_default, "field 'ck_is_default'", CheckBox.class);
    }

    @Override
    public void unbind() {
        T receiver = this.target;
        // A null target means the bindings were already cleared, so a second unbind throws.
        if (receiver == null) { throw new IllegalStateException("Bindings already cleared."); }
        receiver.ll_back = null;
        receiver.tv_title = null;
        receiver.tv_right_title = null;
        receiver.ll_no_record = null;
        receiver.rv_friends = null;
        receiver.tv_submit = null;
        receiver.line = null;
        receiver.ll_delete_all = null;
        receiver.tv_show = null;
        receiver.tv_delete = null;
        receiver.ck_is_default = null;

        // Listeners are removed so these views no longer call into the activity after unbinding.
        this.llBackView.setOnClickListener(null);
        this.llBackView = null;

        this.tvRightTitleView.setOnClickListener(null);
        this.tvRightTitleView = null;

        this.tvSubmitView.setOnClickListener(null);
        this.tvSubmitView = null;

        this.llDeleteAllView.setOnClickListener(null);
        this.llDeleteAllView = null;

        this.tvDeleteView.setOnClickListener(null);
        this.tvDeleteView = null;

        this.target = null;
    }
}
