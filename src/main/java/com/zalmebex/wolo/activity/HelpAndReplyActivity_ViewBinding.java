/*
 * Connects the views of HelpAndReplyActivity's layout to its fields and its click handler. The
 * constructor looks up each id in source, casts the view to the field's type and stores it on
 * target. The five clickable containers also get a listener that forwards to target.onClickView,
 * and each is kept in a private field. unbind nulls every field on target, detaches those
 * listeners and drops target, so it must run once, after the constructor, and not again.
 */
package com.zalmebex.wolo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;

public class HelpAndReplyActivity_ViewBinding<T extends HelpAndReplyActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; unbind uses a null value here to detect that
     * it was already called.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the listeners it set, because the target's fields are nulled
     * before the listeners are detached.
     */
    private View llBackView;
    private View llCommonProblemView;
    private View llAllProblemView;
    private View llFeedbackView;
    private View llContactCustomerServiceView;

    public HelpAndReplyActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredView throws an exception naming the field and method from the description
        // string when the id is absent, so a layout missing any of these views fails here instead
        // of leaving a null field.
        View ll_back = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
        target.ll_back = Utils.castView(ll_back, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        llBackView = ll_back;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, then passes the view to onClickView, which switches on its id.
        ll_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        View ll_common_problem = Utils.findRequiredView(source, R.id.ll_common_problem, "field 'll_common_problem' and method 'onClickView'");
        target.ll_common_problem = Utils.castView(ll_common_problem, R.id.ll_common_problem, "field 'll_common_problem'", LinearLayout.class);
        llCommonProblemView = ll_common_problem;
        ll_common_problem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });

        target.tv_common_problem = Utils.findRequiredViewAsType(source, R.id.tv_common_problem, "field 'tv_common_problem'", TextView.class);
        // The indicator views are bound as plain View with no cast, since the activity declares
        // them as View.
        target.iv_common_problem = Utils.findRequiredView(source, R.id.iv_common_problem, "field 'iv_common_problem'");
        View ll_all_problem = Utils.findRequiredView(source, R.id.ll_all_problem, "field 'll_all_problem' and method 'onClickView'");
        target.ll_all_problem = Utils.castView(ll_all_problem, R.id.ll_all_problem, "field 'll_all_problem'", LinearLayout.class);
        llAllProblemView = ll_all_problem;
        ll_all_problem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });

        target.tv_all_problem = Utils.findRequiredViewAsType(source, R.id.tv_all_problem, "field 'tv_all_problem'", TextView.class);
        target.iv_all_problem = Utils.findRequiredView(source, R.id.iv_all_problem, "field 'iv_all_problem'");
        View ll_feedback = Utils.findRequiredView(source, R.id.ll_feedback, "field 'll_feedback' and method 'onClickView'");
        target.ll_feedback = Utils.castView(ll_feedback, R.id.ll_feedback, "field 'll_feedback'", LinearLayout.class);
        llFeedbackView = ll_feedback;
        ll_feedback.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });

        View ll_contact_customer_service = Utils.findRequiredView(source, R.id.ll_contact_customer_service, "field 'll_contact_customer_service' and method 'onClickView'");
        target.ll_contact_customer_service = Utils.castView(ll_contact_customer_service, R.id.ll_contact_customer_service, "field 'll_contact_customer_service'", LinearLayout.class);
        llContactCustomerServiceView = ll_contact_customer_service;
        ll_contact_customer_service.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });

        // initView sets layout managers and adapters on these two RecyclerView fields, so both
        // must be bound before it runs.
        target.rv_common_problem = Utils.findRequiredViewAsType(source, R.id.rv_common_problem, "field 'rv_common_problem'", RecyclerView.class);
        target.rv_all_problem = Utils.findRequiredViewAsType(source, R.id.rv_all_problem, "field 'rv_all_problem'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws an IllegalStateException instead of failing on the
        // already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ll_back = null;
        target.tv_title = null;
        target.ll_common_problem = null;
        target.tv_common_problem = null;
        target.iv_common_problem = null;
        target.ll_all_problem = null;
        target.tv_all_problem = null;
        target.iv_all_problem = null;
        target.ll_feedback = null;
        target.ll_contact_customer_service = null;
        target.rv_common_problem = null;
        target.rv_all_problem = null;

        // Listeners are removed through the saved view references, so these views no longer hold
        // the anonymous listeners, which reference target.
        llBackView.setOnClickListener(null);

        llBackView = null;

        llCommonProblemView.setOnClickListener(null);

        llCommonProblemView = null;

        llAllProblemView.setOnClickListener(null);

        llAllProblemView = null;

        llFeedbackView.setOnClickListener(null);

        llFeedbackView = null;

        llContactCustomerServiceView.setOnClickListener(null);

        llContactCustomerServiceView = null;
        this.target = null;
    }
}
