/*
 * Binds views from the inflated layout to the report activity's fields by id and routes clicks on
 * tv_complete and iv_upload to onClickView. Each lookup is required, so a missing id or a wrong
 * view type throws and names the field in the message. unbind clears every field, detaches the two
 * click listeners it set and drops the target. A second unbind throws because target is already
 * null.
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

/**
 * T lets the same binding serve any subclass of the activity.
 */
public class FreeTrainingReportActivity_ViewBinding<T extends FreeTrainingReportActivity> implements Unbinder {

	/**
	 * Non-null while bound; unbind uses null as its already-cleared marker.
	 */
	protected T target;
	/**
	 * The two clickable views are kept only so unbind can remove their listeners.
	 */
	private View completeView;
	private View uploadView;

	public FreeTrainingReportActivity_ViewBinding(final T activity, View source) {
		this.target = activity;

		// The description string goes into the exception when the view is missing, naming both the
		// field and the click method that depend on it.
		View tv_completeView = Utils.findRequiredView(source,
				R.id.tv_complete, "field 'tv_complete' and method 'onClickView'");
		activity.tv_complete = Utils.castView(tv_completeView,
				R.id.tv_complete, "field 'tv_complete'", TextView.class);
		this.completeView = tv_completeView;
		// The debouncing listener filters out rapid repeat taps before they reach onClickView.
		tv_completeView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				activity.onClickView(p0);
			}
		});
		// Finds the view and casts it in one step, throwing if the id is absent or the view is not
		// of the given type.
		activity.iv_head_img = Utils.findRequiredViewAsType(source,
				R.id.iv_head_img, "field 'iv_head_img'", CircleImageView.class);
		activity.tv_nickname = Utils.findRequiredViewAsType(source,
				R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
		activity.tv_complete_date = Utils.findRequiredViewAsType(source,
				R.id.tv_complete_date, "field 'tv_complete_date'", TextView.class);
		activity.tv_complete_count = Utils.findRequiredViewAsType(source,
				R.id.tv_complete_count, "field 'tv_complete_count'", TextView.class);
		activity.tv_average_velocity = Utils.findRequiredViewAsType(source,
				R.id.tv_average_velocity, "field 'tv_average_velocity'", TextView.class);
		activity.tv_exercise_duration = Utils.findRequiredViewAsType(source,
				R.id.tv_exercise_duration, "field 'tv_exercise_duration'", TextView.class);
		activity.tv_consumption_kcal = Utils.findRequiredViewAsType(source,
				R.id.tv_consumption_kcal, "field 'tv_consumption_kcal'", TextView.class);
		activity.tv_complete_show = Utils.findRequiredViewAsType(source,
				R.id.tv_complete_show, "field 'tv_complete_show'", TextView.class);
		activity.ll_all = Utils.findRequiredViewAsType(source,
				R.id.ll_all, "field 'll_all'", LinearLayout.class);
		activity.rl_all = Utils.findRequiredViewAsType(source,
				R.id.rl_all, "field 'rl_all'", RelativeLayout.class);

		View iv_uploadView = Utils.findRequiredView(source,
				R.id.iv_upload, "field 'iv_upload' and method 'onClickView'");
		activity.iv_upload = Utils.castView(iv_uploadView,
				R.id.iv_upload, "field 'iv_upload'", ImageView.class);
		this.uploadView = iv_uploadView;
		iv_uploadView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				activity.onClickView(p0);
			}
		});
		activity.iv_top = Utils.findRequiredViewAsType(source,
				R.id.iv_top, "field 'iv_top'", ImageView.class);
		activity.iv_logo = Utils.findRequiredViewAsType(source,
				R.id.iv_logo, "field 'iv_logo'", ImageView.class);
	}

	@Override
	public void unbind() {
		FreeTrainingReportActivity target = this.target;
		// Guards against a double unbind, which would otherwise dereference the nulled listener
		// views.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.tv_complete = null;
		target.iv_head_img = null;
		target.tv_nickname = null;
		target.tv_complete_date = null;
		target.tv_complete_count = null;
		target.tv_average_velocity = null;
		target.tv_exercise_duration = null;
		target.tv_consumption_kcal = null;
		target.tv_complete_show = null;
		target.ll_all = null;
		target.rl_all = null;
		target.iv_upload = null;
		target.iv_top = null;
		target.iv_logo = null;

		// Removing the listeners breaks the view-to-activity references held by the anonymous
		// callbacks.
		this.completeView.setOnClickListener(null);
		this.completeView = null;
		this.uploadView.setOnClickListener(null);
		this.uploadView = null;

		// target is cleared last so the check above fails on any later call.
		this.target = null;
	}
}
