package com.zalmebex.wolo.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.github.mikephil.charting.charts.CombinedChart;
import com.zalmebex.wolo.R;

public class TrendFragment_ViewBinding<T extends TrendFragment> implements Unbinder {
  protected T target;

  private View tvTabBodyView;

  private View tvTabRopeView;

  public TrendFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_tab_body, "field 'tv_tab_body' and method 'onClickView'");
    target.tv_tab_body = Utils.castView(view, R.id.tv_tab_body, "field 'tv_tab_body'", TextView.class);
    tvTabBodyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_rope, "field 'tv_tab_rope' and method 'onClickView'");
    target.tv_tab_rope = Utils.castView(view, R.id.tv_tab_rope, "field 'tv_tab_rope'", TextView.class);
    tvTabRopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.fl_trend_container = Utils.findRequiredViewAsType(source, R.id.fl_trend_container, "field 'fl_trend_container'", View.class);
    target.ll_rope_trend = Utils.findRequiredViewAsType(source, R.id.ll_rope_trend, "field 'll_rope_trend'", LinearLayout.class);
    target.rope_chart = Utils.findRequiredViewAsType(source, R.id.rope_chart, "field 'rope_chart'", CombinedChart.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_tab_body = null;
    target.tv_tab_rope = null;
    target.fl_trend_container = null;
    target.ll_rope_trend = null;
    target.rope_chart = null;

    tvTabBodyView.setOnClickListener(null);
    tvTabBodyView = null;
    tvTabRopeView.setOnClickListener(null);
    tvTabRopeView = null;

    this.target = null;
  }
}
