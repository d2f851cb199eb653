package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.widget.CircleProgressView;

/**
 * Binds CountDownActivity's two views by id; a view that is missing or of the wrong type makes the
 * constructor throw.
 */
public class CountDownActivity_ViewBinding<T extends CountDownActivity> implements Unbinder {
  protected T target;

  public CountDownActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.circle_progress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'circle_progress'", CircleProgressView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.circle_progress = null;
    target.tv_progress = null;

    this.target = null;
  }
}
