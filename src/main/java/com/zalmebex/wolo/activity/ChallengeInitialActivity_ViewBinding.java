package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.widget.CircleImageView;

/**
 * Binds the ChallengeInitialActivity views and routes clicks on ll_back, iv_right_icon, tv_submit
 * and ll_connect_device to onClickView.
 */
public class ChallengeInitialActivity_ViewBinding<T extends ChallengeInitialActivity> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept so that unbind can detach their listeners.
   */
  private View view2131165420;

  private View view2131165380;

  private View view2131166056;

  private View view2131165439;

  public ChallengeInitialActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks this id; castView
    // fails if the view has a different type.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    view2131165420 = view;
    // The debouncing listener collapses rapid repeat taps into a single onClickView call, on top
    // of the setEnabled guards in the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right_icon, "field 'iv_right_icon' and method 'onClickView'");
    target.iv_right_icon = Utils.castView(view, R.id.iv_right_icon, "field 'iv_right_icon'", ImageView.class);
    view2131165380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_target_number = Utils.findRequiredViewAsType(source, R.id.tv_target_number, "field 'tv_target_number'", TextView.class);
    target.tv_challenged_number = Utils.findRequiredViewAsType(source, R.id.tv_challenged_number, "field 'tv_challenged_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClickView'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    view2131166056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_connect_device, "field 'll_connect_device' and method 'onClickView'");
    target.ll_connect_device = Utils.castView(view, R.id.ll_connect_device, "field 'll_connect_device'", LinearLayout.class);
    view2131165439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // iv_show must be a CircleImageView in the layout, otherwise the typed lookup fails.
    target.iv_show = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'iv_show'", CircleImageView.class);
    target.tv_connect_state = Utils.findRequiredViewAsType(source, R.id.tv_connect_state, "field 'tv_connect_state'", TextView.class);
    target.tv_electricity_quantity = Utils.findRequiredViewAsType(source, R.id.tv_electricity_quantity, "field 'tv_electricity_quantity'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once. A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled so the activity stops referencing its views after unbinding.
    target.ll_back = null;
    target.tv_title = null;
    target.iv_right_icon = null;
    target.tv_target_number = null;
    target.tv_challenged_number = null;
    target.tv_submit = null;
    target.ll_connect_device = null;
    target.iv_show = null;
    target.tv_connect_state = null;
    target.tv_electricity_quantity = null;

    // The listeners capture target, so each is removed and its view reference dropped.
    view2131165420.setOnClickListener(null);
    view2131165420 = null;
    view2131165380.setOnClickListener(null);
    view2131165380 = null;
    view2131166056.setOnClickListener(null);
    view2131166056 = null;
    view2131165439.setOnClickListener(null);
    view2131165439 = null;

    // Cleared last; this null is what marks the bindings as cleared for the check above.
    this.target = null;
  }
}
