/*
 * Connects an AccountInfoActivity's fields to views found in a source view tree and sends clicks
 * from four of those views to its onClickView. The constructor does every lookup at once. unbind
 * reverses the work by nulling the activity's ten view fields, detaching the four listeners and
 * dropping the activity, and a second call is rejected. The four click views are kept in fields so
 * that unbind can reach them.
 */
package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.widget.CircleImageView;
import com.zalmebex.wolo.widget.SlideRecyclerView;

public class AccountInfoActivity_ViewBinding<T extends AccountInfoActivity> implements Unbinder {
	protected T target;
	private View llBackView;
	private View llCustomView;
	private View rlMainAccountView;
	private View tvSubmitView;

	/**
	 * Each required lookup fails with an error naming the quoted field if the id is absent from
	 * source, so every listed id must exist in the layout. A view that is both a field and a click
	 * source is found once and then cast, not looked up twice.
	 */
	public AccountInfoActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
		target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
		this.llBackView = view;
		// The debouncing listener lets one click through and ignores rapid repeats, then hands the
		// clicked view to onClickView, which has to tell the four sources apart by id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickView(p0);
			}
		});
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
		target.current_img = Utils.findRequiredViewAsType(source, R.id.current_img, "field 'current_img'", CircleImageView.class);
		target.tv_current_nickname = Utils.findRequiredViewAsType(source, R.id.tv_current_nickname, "field 'tv_current_nickname'", TextView.class);
		target.tv_current_sign = Utils.findRequiredViewAsType(source, R.id.tv_current_sign, "field 'tv_current_sign'", TextView.class);
		view = Utils.findRequiredView(source, R.id.ll_custom, "field 'll_custom' and method 'onClickView'");
		target.ll_custom = Utils.castView(view, R.id.ll_custom, "field 'll_custom'", LinearLayout.class);
		this.llCustomView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickView(p0);
			}
		});
		target.rv_accounts = Utils.findRequiredViewAsType(source, R.id.rv_accounts, "field 'rv_accounts'", SlideRecyclerView.class);
		target.ll_no_record = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'll_no_record'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.rl_main_account, "field 'rl_main_account' and method 'onClickView'");
		target.rl_main_account = Utils.castView(view, R.id.rl_main_account, "field 'rl_main_account'", RelativeLayout.class);
		this.rlMainAccountView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickView(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClickView'");
		target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
		this.tvSubmitView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickView(p0);
			}
		});

	}

	@Override
	public void unbind() {
		T target = this.target;
		// target is cleared as the last step, so this guard fires on any second unbind call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ll_back = null;
		target.tv_title = null;
		target.current_img = null;
		target.tv_current_nickname = null;
		target.tv_current_sign = null;
		target.ll_custom = null;
		target.rv_accounts = null;
		target.ll_no_record = null;
		target.rl_main_account = null;
		target.tv_submit = null;

		// Each listener is removed before its view reference is dropped, because the anonymous
		// listeners hold the activity.
		this.llBackView.setOnClickListener(null);
		this.llBackView = null;
		this.llCustomView.setOnClickListener(null);
		this.llCustomView = null;
		this.rlMainAccountView.setOnClickListener(null);
		this.rlMainAccountView = null;
		this.tvSubmitView.setOnClickListener(null);
		this.tvSubmitView = null;

		this.target = null;
	}
}
