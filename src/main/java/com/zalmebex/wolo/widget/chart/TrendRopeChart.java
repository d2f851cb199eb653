package com.zalmebex.wolo.widget.chart;

import com.github.mikephil.charting.c.d_2;
import com.github.mikephil.charting.c.f;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.a_2;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.b_2;
import com.github.mikephil.charting.data.e;
import com.github.mikephil.charting.data.k;
import com.github.mikephil.charting.g.j;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.model.TrendRopeDayModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws daily rope counts as bars and calories as a line on one chart, one slot per label.
 */
public class TrendRopeChart {
	private CombinedChart chart;
	private List<TrendRopeDayModel> trendDays;
	private List<String> labels;

	public TrendRopeChart(CombinedChart chart, List<String> labels,
						  List<TrendRopeDayModel> trendDays) {
		this.labels = labels;
		this.chart = chart;
		this.trendDays = trendDays;
		populate();
	}
	
	private void populate(){
		
		long maxCounts=0;
		float maxCalorie=0f;
		for(TrendRopeDayModel day:trendDays){
			if(maxCounts<day.getNums()){
				maxCounts=day.getNums();
			}
			if(maxCalorie<day.getCalories()){
				maxCalorie=(float)day.getCalories();
			}
		}
		// The calorie peak is tripled before it goes to the right axis, e.g. a 200 kcal peak gives
		// 600. With no days it stays 0.
		maxCalorie=maxCalorie*3;
		
		chart.setDrawBorders(false);
		chart.getDescription().a(false);
		chart.a(500);

		chart.setDragDecelerationFrictionCoef(0.90f);
		chart.setDragEnabled(true);
		chart.setScaleEnabled(false);
		chart.setPinchZoom(false);
		chart.setScaleYEnabled(false);
		chart.setScaleXEnabled(false);
		chart.setHighlightPerTapEnabled(false);
		chart.setHighlightPerDragEnabled(false);

		XAxis xAxis = chart.getXAxis();
		xAxis.c(true);
		xAxis.c(-0.5f);
		// With 7 labels the values passed here are -0.5 and 6.5, half a unit beyond the first and
		// last index.
		xAxis.b(labels.size() - 0.5f);
		xAxis.d(AppUtils.getColor2(R.color.text_color_black));
		xAxis.a(10f, 10f, 0f);
		xAxis.e(labels.size());
		xAxis.a(XAxis.XAxisPosition.BOTTOM);

		xAxis.a(new d_2() {

			@Override
			public String a(float value, a_2 axis) {
				int index=(int) value;
				if(index>=0&&index<labels.size()){
					return labels.get(index);
				}else {
					return "";
				}
			}
		});

		a_2 axisLeft = chart.getAxisLeft();
		axisLeft.c(false);
		axisLeft.c(0f);
		axisLeft.e(0);
		axisLeft.d(false);
		axisLeft.b(false);

		a_2 axisRight = chart.getAxisRight();
		axisRight.c(false);
		axisRight.c(0f);
		axisRight.e(0);
		axisRight.d(false);
		axisRight.b(false);
		axisRight.b(maxCalorie);
		
        List<BarEntry> barEntries = new ArrayList<>();
        List<Entry> lineEntries = new ArrayList<>();
        // Entries are made only for indices present in both labels and trendDays. Extra days are
        // dropped.
        for (int i =0;i<labels.size();i++){
            if(trendDays.size()>i){
            	TrendRopeDayModel result=trendDays.get(i);
            	barEntries.add(new BarEntry(i, result.getNums()));
                lineEntries.add(new Entry(i, (float)result.getCalories()));
            }
        }
        e<BarEntry> train= new b_2(barEntries, AppUtils.getString3(R.string.number_show));
        train.e(AppUtils.getColor2(R.color.background_orange));
        train.f(AppUtils.getColor2(R.color.background_orange));
        train.b(10f);
        train.a(new f() {
			@Override
			public String a(float v, Entry entry, int i, j viewPortHandler) {
				// A zero value gets an empty label rather than a formatted "0".
				return v==0 ? "" : StringUtils.formatCount(String.valueOf(v));
			}
		});
        com.github.mikephil.charting.data.a_2 data=new com.github.mikephil.charting.data.a_2();
        data.a(0.3f);
        data.a(train);

        LineDataSet lineDataSet = new LineDataSet(lineEntries, AppUtils.getString3(R.string.consumption_kcal));
        lineDataSet.e(AppUtils.getColor2(R.color.background_green));
        lineDataSet.g((AppUtils.getColor2(R.color.background_green)));
        lineDataSet.h(AppUtils.getColor2(R.color.background_green));
        lineDataSet.f(AppUtils.getColor2(R.color.background_green));
        lineDataSet.b(10f);
        lineDataSet.c(2f);
        lineDataSet.b(false);
        lineDataSet.a(LineDataSet.Mode.CUBIC_BEZIER);
        // The calorie line is tied to the right axis, so calories scale apart from the count bars.
        lineDataSet.a(YAxis.AxisDependency.RIGHT);
        lineDataSet.a(new f() {
			@Override
			public String a(float v, Entry entry, int i, j viewPortHandler) {
				return v==0 ? "" : StringUtils.formatKcal(String.valueOf(v));
			}
		});
        k lineData =new k();
        lineData.a(lineDataSet);

        // This count, not the number of labels, decides between attaching data and showing the
        // no-data text.
        int count=lineEntries.size();

        com.github.mikephil.charting.data.j group=new com.github.mikephil.charting.data.j();
        group.a(data);
        group.a(lineData);
        chart.e();

        if (count>0){
        	// max show 5 data
        	xAxis.e(5);
        	// Only 5 x units are visible at once, and the rest are reached by dragging because
        	// scaling is disabled.
        	chart.setVisibleXRange(0,5f);
        	chart.setDragDecelerationFrictionCoef(0.90f);
        	chart.setData(group);
        	
        }else {
        	chart.setNoDataText(AppUtils.getString3(R.string.this_time_no_data));
        	chart.setNoDataTextColor(AppUtils.getColor2(R.color.text_color_orange));
        }

	}
}
