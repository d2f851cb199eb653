/*
 * Wires a MineFragment's layout into its fields and sends clicks on fifteen views to the
 * fragment's one onClickView handler, then undoes it all on unbind. The constructor finds each
 * required view in source, casts it to the field's type and stores it on the target; the six
 * display-only views get no listener. Each clickable view is also kept in a private field here so
 * unbind can detach its listener after the target's field is cleared. Bind once with the inflated
 * layout before the fragment reads its fields, and unbind at most once.
 */
package com.zalmebex.wolo.fragment;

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

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null last, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The fifteen private view fields match the clickable target fields one to one and exist only so
   * unbind can remove their listeners.
   */
  private View viewPersonalMessage;

  private View viewAccount;

  private View viewFriendMessage;

  private View viewHelpAndReply;

  private View viewUserXieYi;

  private View viewPrivacyPolicy;

  private View viewCheckUpdate;

  private View viewAboutUs;

  private View viewClearCache;

  private View viewWeightTarget;

  private View viewExercisePlan;

  private View viewBodyFatScale;

  private View viewIntelligentRope;

  private View viewMessage;

  /**
   * viewHead keeps rl_head, the clickable container, not the iv_head image, which is bound without
   * a listener.
   */
  private View viewHead;

  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if ll_personal_message is absent from source, naming the field and
    // handler from the description; castView then throws if the found view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_personal_message, "field 'll_personal_message' and method 'onClickView'");
    target.ll_personal_message = Utils.castView(view, R.id.ll_personal_message, "field 'll_personal_message'", LinearLayout.class);
    viewPersonalMessage = view;
    // The debouncing listener ignores a second click delivered before clicks are re-enabled after
    // the first, so a quick double tap calls onClickView once. All fifteen listeners call the same
    // handler, which can tell the rows apart only through the passed v, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Each following clickable view repeats the same four steps: find, cast, remember in its
    // private field, attach a listener. A new one needs its own private field, a null assignment
    // in unbind and a listener removal there as well.
    view = Utils.findRequiredView(source, R.id.ll_account, "field 'll_account' and method 'onClickView'");
    target.ll_account = Utils.castView(view, R.id.ll_account, "field 'll_account'", LinearLayout.class);
    viewAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friend_message, "field 'll_friend_message' and method 'onClickView'");
    target.ll_friend_message = Utils.castView(view, R.id.ll_friend_message, "field 'll_friend_message'", LinearLayout.class);
    viewFriendMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help_and_reply, "field 'll_help_and_reply' and method 'onClickView'");
    target.ll_help_and_reply = Utils.castView(view, R.id.ll_help_and_reply, "field 'll_help_and_reply'", LinearLayout.class);
    viewHelpAndReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_xie_yi, "field 'll_user_xie_yi' and method 'onClickView'");
    target.ll_user_xie_yi = Utils.castView(view, R.id.ll_user_xie_yi, "field 'll_user_xie_yi'", LinearLayout.class);
    viewUserXieYi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy_policy, "field 'll_privacy_policy' and method 'onClickView'");
    target.ll_privacy_policy = Utils.castView(view, R.id.ll_privacy_policy, "field 'll_privacy_policy'", LinearLayout.class);
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_update, "field 'll_check_update' and method 'onClickView'");
    target.ll_check_update = Utils.castView(view, R.id.ll_check_update, "field 'll_check_update'", LinearLayout.class);
    viewCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "field 'll_about_us' and method 'onClickView'");
    target.ll_about_us = Utils.castView(view, R.id.ll_about_us, "field 'll_about_us'", LinearLayout.class);
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'll_clear_cache' and method 'onClickView'");
    target.ll_clear_cache = Utils.castView(view, R.id.ll_clear_cache, "field 'll_clear_cache'", LinearLayout.class);
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // These text and image views only display data, so they are fetched and cast in one step and
    // not remembered here.
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_current_version = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tv_current_version'", TextView.class);
    target.tv_cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tv_cache'", TextView.class);
    // iv_head is cast to CircleImageView; if the view under that id has a different type, the
    // lookup throws.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_weight_target, "field 'll_weight_target' and method 'onClickView'");
    target.ll_weight_target = Utils.castView(view, R.id.ll_weight_target, "field 'll_weight_target'", LinearLayout.class);
    viewWeightTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exercise_plan, "field 'll_exercise_plan' and method 'onClickView'");
    target.ll_exercise_plan = Utils.castView(view, R.id.ll_exercise_plan, "field 'll_exercise_plan'", LinearLayout.class);
    viewExercisePlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_body_fat_scale, "field 'll_body_fat_scale' and method 'onClickView'");
    target.ll_body_fat_scale = Utils.castView(view, R.id.ll_body_fat_scale, "field 'll_body_fat_scale'", LinearLayout.class);
    viewBodyFatScale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_intelligent_rope, "field 'll_intelligent_rope' and method 'onClickView'");
    target.ll_intelligent_rope = Utils.castView(view, R.id.ll_intelligent_rope, "field 'll_intelligent_rope'", LinearLayout.class);
    viewIntelligentRope = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // rl_message and rl_head are RelativeLayouts, unlike the LinearLayout rows above, so their
    // casts use that class.
    view = Utils.findRequiredView(source, R.id.rl_message, "field 'rl_message' and method 'onClickView'");
    target.rl_message = Utils.castView(view, R.id.rl_message, "field 'rl_message'", RelativeLayout.class);
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // iv_point_version is display-only and is bound between two clickable views without a
    // listener.
    target.iv_point_version = Utils.findRequiredViewAsType(source, R.id.iv_point_version, "field 'iv_point_version'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_head, "field 'rl_head' and method 'onClickView'");
    target.rl_head = Utils.castView(view, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    viewHead = view;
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
    // A repeated unbind fails here instead of touching listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All twenty-one target fields are cleared so the fragment stops referencing views of a layout
    // it no longer shows.
    target.ll_personal_message = null;
    target.ll_account = null;
    target.ll_friend_message = null;
    target.ll_help_and_reply = null;
    target.ll_user_xie_yi = null;
    target.ll_privacy_policy = null;
    target.ll_check_update = null;
    target.ll_about_us = null;
    target.ll_clear_cache = null;
    target.tv_nickname = null;
    target.tv_sign = null;
    target.tv_current_version = null;
    target.tv_cache = null;
    target.iv_head = null;
    target.ll_weight_target = null;
    target.ll_exercise_plan = null;
    target.ll_body_fat_scale = null;
    target.ll_intelligent_rope = null;
    target.rl_message = null;
    target.iv_point_version = null;
    target.rl_head = null;

    // Each listener is removed before its view reference is dropped; the anonymous listeners
    // capture target, so attached ones would keep the fragment reachable from the views.
    viewPersonalMessage.setOnClickListener(null);
    viewPersonalMessage = null;
    viewAccount.setOnClickListener(null);
    viewAccount = null;
    viewFriendMessage.setOnClickListener(null);
    viewFriendMessage = null;
    viewHelpAndReply.setOnClickListener(null);
    viewHelpAndReply = null;
    viewUserXieYi.setOnClickListener(null);
    viewUserXieYi = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewWeightTarget.setOnClickListener(null);
    viewWeightTarget = null;
    viewExercisePlan.setOnClickListener(null);
    viewExercisePlan = null;
    viewBodyFatScale.setOnClickListener(null);
    viewBodyFatScale = null;
    viewIntelligentRope.setOnClickListener(null);
    viewIntelligentRope = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewHead.setOnClickListener(null);
    viewHead = null;

    // Cleared last so the guard above trips only after a complete unbind.
    this.target = null;
  }
}
