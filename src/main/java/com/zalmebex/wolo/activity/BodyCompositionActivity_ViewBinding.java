/*
 * Connects a BodyCompositionActivity's view fields to the views under a layout root, and later
 * undoes that connection. The constructor looks up each view by id, casts it to the field's widget
 * type and stores it in the activity's field. Only the back container also gets a click listener,
 * which forwards to the activity's onClickView. unbind drops the activity reference, nulls every
 * field it set and removes that one listener. Each instance is meant to be constructed once and
 * unbound once; a second unbind throws.
 */
package com.zalmebex.wolo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;

/**
 * Binds one activity instance; T lets a subclass of BodyCompositionActivity reuse the same field
 * assignments.
 */
public class BodyCompositionActivity_ViewBinding<T extends BodyCompositionActivity> implements Unbinder {
  /**
   * Kept until unbind so it can null the fields. Null afterwards is the marker that the bindings
   * are already cleared.
   */
  protected T target;

  /**
   * Separate reference to the back view, because unbind nulls target.ll_back before it detaches
   * the listener and would otherwise lose the view.
   */
  private View backView;

  /**
   * source is the root whose descendants are searched by id. Every lookup here is required: an
   * absent id or a view of another widget type makes the lookup throw, and the quoted description
   * ends up in the error message. No field is left null.
   */
  public BodyCompositionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View first because the same view feeds both the ll_back field and the
    // click listener below.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    backView = view;
    // ButterKnife's debouncing listener collapses rapid repeated clicks, so onClickView runs once
    // per burst rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so onClickView can branch on its id.
        target.onClickView(p0);
      }
    });
    // From here on every view is field-only: it gets no listener, so no extra reference is kept
    // for unbind.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_weight_index = Utils.findRequiredViewAsType(source, R.id.rv_weight_index, "field 'rv_weight_index'", RecyclerView.class);
    target.tv_weight_index_name = Utils.findRequiredViewAsType(source, R.id.tv_weight_index_name, "field 'tv_weight_index_name'", TextView.class);
    target.tv_weight_index_number = Utils.findRequiredViewAsType(source, R.id.tv_weight_index_number, "field 'tv_weight_index_number'", TextView.class);
    target.tv_index_state = Utils.findRequiredViewAsType(source, R.id.tv_index_state, "field 'tv_index_state'", TextView.class);
    target.ll_second_index = Utils.findRequiredViewAsType(source, R.id.ll_second_index, "field 'll_second_index'", LinearLayout.class);
    target.tv_second_index_title = Utils.findRequiredViewAsType(source, R.id.tv_second_index_title, "field 'tv_second_index_title'", TextView.class);
    target.tv_second_index_number = Utils.findRequiredViewAsType(source, R.id.tv_second_index_number, "field 'tv_second_index_number'", TextView.class);
    target.tv_second_index_unit = Utils.findRequiredViewAsType(source, R.id.tv_second_index_unit, "field 'tv_second_index_unit'", TextView.class);
    // Four check layouts for the state4 group, paired with the ll_weight_state_4 container bound
    // below. The state3 group has three and the state2 group has two.
    target.rl_state4_check1 = Utils.findRequiredViewAsType(source, R.id.rl_state4_check1, "field 'rl_state4_check1'", RelativeLayout.class);
    target.rl_state4_check2 = Utils.findRequiredViewAsType(source, R.id.rl_state4_check2, "field 'rl_state4_check2'", RelativeLayout.class);
    target.rl_state4_check3 = Utils.findRequiredViewAsType(source, R.id.rl_state4_check3, "field 'rl_state4_check3'", RelativeLayout.class);
    target.rl_state4_check4 = Utils.findRequiredViewAsType(source, R.id.rl_state4_check4, "field 'rl_state4_check4'", RelativeLayout.class);
    target.rl_weight_muscle_type = Utils.findRequiredViewAsType(source, R.id.rl_weight_muscle_type, "field 'rl_weight_muscle_type'", RelativeLayout.class);
    target.ll_weight_state_4 = Utils.findRequiredViewAsType(source, R.id.ll_weight_state_4, "field 'll_weight_state_4'", LinearLayout.class);
    target.ll_weight_state_3 = Utils.findRequiredViewAsType(source, R.id.ll_weight_state_3, "field 'll_weight_state_3'", LinearLayout.class);
    target.ll_weight_state_2 = Utils.findRequiredViewAsType(source, R.id.ll_weight_state_2, "field 'll_weight_state_2'", LinearLayout.class);
    target.rl_state3_check1 = Utils.findRequiredViewAsType(source, R.id.rl_state3_check1, "field 'rl_state3_check1'", RelativeLayout.class);
    target.rl_state3_check2 = Utils.findRequiredViewAsType(source, R.id.rl_state3_check2, "field 'rl_state3_check2'", RelativeLayout.class);
    target.rl_state3_check3 = Utils.findRequiredViewAsType(source, R.id.rl_state3_check3, "field 'rl_state3_check3'", RelativeLayout.class);
    target.tv_state3_type1 = Utils.findRequiredViewAsType(source, R.id.tv_state3_type1, "field 'tv_state3_type1'", TextView.class);
    target.tv_state3_type2 = Utils.findRequiredViewAsType(source, R.id.tv_state3_type2, "field 'tv_state3_type2'", TextView.class);
    target.tv_state3_type3 = Utils.findRequiredViewAsType(source, R.id.tv_state3_type3, "field 'tv_state3_type3'", TextView.class);
    target.rl_state2_check1 = Utils.findRequiredViewAsType(source, R.id.rl_state2_check1, "field 'rl_state2_check1'", RelativeLayout.class);
    target.rl_state2_check2 = Utils.findRequiredViewAsType(source, R.id.rl_state2_check2, "field 'rl_state2_check2'", RelativeLayout.class);
    // Nine image/text pairs, each bound image first and then text; their ids run 1 to 9 in step
    // with the field names.
    target.iv_body_type1 = Utils.findRequiredViewAsType(source, R.id.iv_body_type1, "field 'iv_body_type1'", ImageView.class);
    target.tv_body_type1 = Utils.findRequiredViewAsType(source, R.id.tv_body_type1, "field 'tv_body_type1'", TextView.class);
    target.iv_body_type2 = Utils.findRequiredViewAsType(source, R.id.iv_body_type2, "field 'iv_body_type2'", ImageView.class);
    target.tv_body_type2 = Utils.findRequiredViewAsType(source, R.id.tv_body_type2, "field 'tv_body_type2'", TextView.class);
    target.iv_body_type3 = Utils.findRequiredViewAsType(source, R.id.iv_body_type3, "field 'iv_body_type3'", ImageView.class);
    target.tv_body_type3 = Utils.findRequiredViewAsType(source, R.id.tv_body_type3, "field 'tv_body_type3'", TextView.class);
    target.iv_body_type4 = Utils.findRequiredViewAsType(source, R.id.iv_body_type4, "field 'iv_body_type4'", ImageView.class);
    target.tv_body_type4 = Utils.findRequiredViewAsType(source, R.id.tv_body_type4, "field 'tv_body_type4'", TextView.class);
    target.iv_body_type5 = Utils.findRequiredViewAsType(source, R.id.iv_body_type5, "field 'iv_body_type5'", ImageView.class);
    target.tv_body_type5 = Utils.findRequiredViewAsType(source, R.id.tv_body_type5, "field 'tv_body_type5'", TextView.class);
    target.iv_body_type6 = Utils.findRequiredViewAsType(source, R.id.iv_body_type6, "field 'iv_body_type6'", ImageView.class);
    target.tv_body_type6 = Utils.findRequiredViewAsType(source, R.id.tv_body_type6, "field 'tv_body_type6'", TextView.class);
    target.iv_body_type7 = Utils.findRequiredViewAsType(source, R.id.iv_body_type7, "field 'iv_body_type7'", ImageView.class);
    target.tv_body_type7 = Utils.findRequiredViewAsType(source, R.id.tv_body_type7, "field 'tv_body_type7'", TextView.class);
    target.iv_body_type8 = Utils.findRequiredViewAsType(source, R.id.iv_body_type8, "field 'iv_body_type8'", ImageView.class);
    target.tv_body_type8 = Utils.findRequiredViewAsType(source, R.id.tv_body_type8, "field 'tv_body_type8'", TextView.class);
    target.iv_body_type9 = Utils.findRequiredViewAsType(source, R.id.iv_body_type9, "field 'iv_body_type9'", ImageView.class);
    target.tv_body_type9 = Utils.findRequiredViewAsType(source, R.id.tv_body_type9, "field 'tv_body_type9'", TextView.class);
    target.tv_index_conclusion = Utils.findRequiredViewAsType(source, R.id.tv_index_conclusion, "field 'tv_index_conclusion'", TextView.class);
    target.tv_index_analysis = Utils.findRequiredViewAsType(source, R.id.tv_index_analysis, "field 'tv_index_analysis'", TextView.class);
    target.tv_proposal_show = Utils.findRequiredViewAsType(source, R.id.tv_proposal_show, "field 'tv_proposal_show'", TextView.class);
    target.tv_weight_index_remark = Utils.findRequiredViewAsType(source, R.id.tv_weight_index_remark, "field 'tv_weight_index_remark'", TextView.class);
    target.tv_change_weight = Utils.findRequiredViewAsType(source, R.id.tv_change_weight, "field 'tv_change_weight'", TextView.class);
    // A separate view from tv_change_weight with its own id, so the activity can fill both
    // independently.
    target.tv_change_weight1 = Utils.findRequiredViewAsType(source, R.id.tv_change_weight1, "field 'tv_change_weight1'", TextView.class);
    target.tv_weight_body_type = Utils.findRequiredViewAsType(source, R.id.tv_weight_body_type, "field 'tv_weight_body_type'", TextView.class);
    target.ll_other = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'll_other'", LinearLayout.class);
    target.ll_weight = Utils.findRequiredViewAsType(source, R.id.ll_weight, "field 'll_weight'", LinearLayout.class);
    target.tv_standard_weight = Utils.findRequiredViewAsType(source, R.id.tv_standard_weight, "field 'tv_standard_weight'", TextView.class);
    target.tv_dream_weight = Utils.findRequiredViewAsType(source, R.id.tv_dream_weight, "field 'tv_dream_weight'", TextView.class);
  }

  /**
   * Releases the activity's view references. Calling it twice throws IllegalStateException.
   */
  @Override
  public void unbind() {
    // Copied to a local first, because the field is cleared on the next line but the fields below
    // are still reached through this copy.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before anything else means any later unbind call hits the check above and
    // throws.
    this.target = null;

    // Nulling each field leaves the activity holding no views after unbind. It must not touch
    // these fields again until a new binding sets them.
    target.ll_back = null;
    target.tv_title = null;
    target.rv_weight_index = null;
    target.tv_weight_index_name = null;
    target.tv_weight_index_number = null;
    target.tv_index_state = null;
    target.ll_second_index = null;
    target.tv_second_index_title = null;
    target.tv_second_index_number = null;
    target.tv_second_index_unit = null;
    target.rl_state4_check1 = null;
    target.rl_state4_check2 = null;
    target.rl_state4_check3 = null;
    target.rl_state4_check4 = null;
    target.rl_weight_muscle_type = null;
    target.ll_weight_state_4 = null;
    target.ll_weight_state_3 = null;
    target.ll_weight_state_2 = null;
    target.rl_state3_check1 = null;
    target.rl_state3_check2 = null;
    target.rl_state3_check3 = null;
    target.tv_state3_type1 = null;
    target.tv_state3_type2 = null;
    target.tv_state3_type3 = null;
    target.rl_state2_check1 = null;
    target.rl_state2_check2 = null;
    target.iv_body_type1 = null;
    target.tv_body_type1 = null;
    target.iv_body_type2 = null;
    target.tv_body_type2 = null;
    target.iv_body_type3 = null;
    target.tv_body_type3 = null;
    target.iv_body_type4 = null;
    target.tv_body_type4 = null;
    target.iv_body_type5 = null;
    target.tv_body_type5 = null;
    target.iv_body_type6 = null;
    target.tv_body_type6 = null;
    target.iv_body_type7 = null;
    target.tv_body_type7 = null;
    target.iv_body_type8 = null;
    target.tv_body_type8 = null;
    target.iv_body_type9 = null;
    target.tv_body_type9 = null;
    target.tv_index_conclusion = null;
    target.tv_index_analysis = null;
    target.tv_proposal_show = null;
    target.tv_weight_index_remark = null;
    target.tv_change_weight = null;
    target.tv_change_weight1 = null;
    target.tv_weight_body_type = null;
    target.ll_other = null;
    target.ll_weight = null;
    target.tv_standard_weight = null;
    target.tv_dream_weight = null;

    // The listener is an anonymous class that captured target, so removing it drops that last
    // reference from the view back to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
