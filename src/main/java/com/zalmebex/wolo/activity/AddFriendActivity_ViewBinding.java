/*
 * Wires an AddFriendActivity to its layout. The constructor looks up nine views by id, stores them
 * in the activity's fields and sends clicks from seven of them to the single onClickView handler.
 * Those seven click sources are also kept here so that unbind can detach their listeners. unbind
 * nulls every field it set, removes the listeners and drops the activity, so it can run only once
 * per binding.
 */
package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;

public class AddFriendActivity_ViewBinding<T extends AddFriendActivity> implements Unbinder {
	protected T target;
	private View llBackView;
	private View tvMaleView;
	private View tvFemaleView;
	private View tvRelativesView;
	private View tvBirthdayView;
	private View tvHeightView;
	private View tvCompleteView;

	/**
	 * Any missing id fails with an error naming the quoted field and method, so the activity's
	 * layout must contain all nine views. Only tv_title and et_nickname are bound without a click
	 * listener.
	 */
	public AddFriendActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
		target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
		this.llBackView = view;
		// Every listener debounces rapid repeat clicks and passes the clicked view on. onClickView
		// then tells back, male, female, relation, birthday, height and complete apart by id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickView(p0);
			}
		});
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_male, "field 'tv_male' and method 'onClickView'");
		target.tv_male = Utils.castView(view, R.id.tv_male, "field 'tv_male'", TextView.class);
		this.tvMaleView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickView(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_female, "field 'tv_female' and method 'onClickView'");
		target.tv_female = Utils.castView(view, R.id.tv_female, "field 'tv_female'", TextView.class);
		this.tvFemaleView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickView(p0);
			}
		});
		// The nickname field is only read when complete is pressed, so it needs no listener.
		target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
		view = Utils.findRequiredView(source, R.id.tv_relatives, "field 'tv_relatives' and method 'onClickView'");
		target.tv_relatives = Utils.castView(view, R.id.tv_relatives, "field 'tv_relatives'", TextView.class);
		this.tvRelativesView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickView(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tv_birthday' and method 'onClickView'");
		target.tv_birthday = Utils.castView(view, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
		this.tvBirthdayView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickView(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_height, "field 'tv_height' and method 'onClickView'");
		target.tv_height = Utils.castView(view, R.id.tv_height, "field 'tv_height'", TextView.class);
		this.tvHeightView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickView(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tv_complete' and method 'onClickView'");
		target.tv_complete = Utils.castView(view, R.id.tv_complete, "field 'tv_complete'", TextView.class);
		this.tvCompleteView = view;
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
		// target is cleared at the end of unbind, so this guard rejects a second call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ll_back = null;
		target.tv_title = null;
		target.tv_male = null;
		target.tv_female = null;
		target.et_nickname = null;
		target.tv_relatives = null;
		target.tv_birthday = null;
		target.tv_height = null;
		target.tv_complete = null;

		// Each stored click view gets a null listener before it is dropped, because the anonymous
		// debouncing listeners capture the activity.
		this.llBackView.setOnClickListener(null);
		this.llBackView = null;
		this.tvMaleView.setOnClickListener(null);
		this.tvMaleView = null;
		this.tvFemaleView.setOnClickListener(null);
		this.tvFemaleView = null;
		this.tvRelativesView.setOnClickListener(null);
		this.tvRelativesView = null;
		this.tvBirthdayView.setOnClickListener(null);
		this.tvBirthdayView = null;
		this.tvHeightView.setOnClickListener(null);
		this.tvHeightView = null;
		this.tvCompleteView.setOnClickListener(null);
		this.tvCompleteView = null;

		this.target = null;
	}
}
