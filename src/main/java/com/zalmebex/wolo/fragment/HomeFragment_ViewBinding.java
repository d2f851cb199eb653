package com.zalmebex.wolo.fragment;

import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zalmebex.wolo.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_home_name = Utils.findRequiredViewAsType(source, R.id.tv_home_name, "field 'tv_home_name'", TextView.class);
    target.tv_home_weight = Utils.findRequiredViewAsType(source, R.id.tv_home_weight, "field 'tv_home_weight'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_home_name = null;
    target.tv_home_weight = null;

    this.target = null;
  }
}
