/*
 * Binds the interest screen's back row, title, next button and grid to the activity's fields by
 * id. Clicks on back and next go to onClickView through debouncing listeners. Each lookup throws
 * with the field name if the view is missing or of the wrong type. unbind nulls the fields,
 * detaches both listeners, and throws if it is called a second time.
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

public class HealthInterestActivity_ViewBinding<T extends HealthInterestActivity> implements Unbinder {

	/**
	 * Nulled in unbind and checked there to detect a repeat call.
	 */
	protected T target;
	private View backView;
	private View nextView;

	public HealthInterestActivity_ViewBinding(final T activity, View source) {
		this.target = activity;

		// Required because both the field and onClickView depend on this view; a missing id throws
		// with that description.
		View ll_backView = Utils.findRequiredView(source,
				R.id.ll_back, "field 'll_back' and method 'onClickView'");
		activity.ll_back = Utils.castView(ll_backView,
				R.id.ll_back, "field 'll_back'", LinearLayout.class);
		this.backView = ll_backView;
		ll_backView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				activity.onClickView(p0);
			}
		});
		activity.tv_title = Utils.findRequiredViewAsType(source,
				R.id.tv_title, "field 'tv_title'", TextView.class);

		View tv_nextView = Utils.findRequiredView(source,
				R.id.tv_next, "field 'tv_next' and method 'onClickView'");
		activity.tv_next = Utils.castView(tv_nextView,
				R.id.tv_next, "field 'tv_next'", TextView.class);
		this.nextView = tv_nextView;
		// The debouncing wrapper filters out rapid repeat taps on next before they reach
		// onClickView.
		tv_nextView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				activity.onClickView(p0);
			}
		});
		activity.rv_interest = Utils.findRequiredViewAsType(source,
				R.id.rv_interest, "field 'rv_interest'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		HealthInterestActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.ll_back = null;
		target.tv_title = null;
		target.tv_next = null;
		target.rv_interest = null;

		// Clearing the listeners drops the callbacks' references to the activity.
		this.backView.setOnClickListener(null);
		this.backView = null;
		this.nextView.setOnClickListener(null);
		this.nextView = null;

		this.target = null;
	}
}
