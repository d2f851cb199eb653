/*
 * Fills a combined chart with trend data: one bar per day for nums and a smooth calorie line,
 * placed by index in labels. The constructor calls populate at once. Unlike the history chart,
 * this chart can be dragged while scaling is off; it clears any earlier data first and shows five
 * slots at a time. It falls back to a no-data message when no day lines up with a label.
 */
package com.zalmebex.wolo.widget.chart;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.model.TrendRopeDayModel;

import java.util.ArrayList;
import java.util.List;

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
		
		// Finds the largest nums and calories over every day; calories are cast to float for the
		// right axis.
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
		// The right axis top is three times the peak, which keeps the line in the lower third: a
		// 200 kcal peak gives an axis from 0 to 600.
		maxCalorie=maxCalorie*3;
		
		chart.setDrawBorders(false);
		chart.getDescription().setEnabled(false);
		chart.animateX(500);

		// Dragging stays on while every scale option is off, so the user can pan but not zoom.
		chart.setDragDecelerationFrictionCoef(0.90f);
		chart.setDragEnabled(true);
		chart.setScaleEnabled(false);
		chart.setPinchZoom(false);
		chart.setScaleYEnabled(false);
		chart.setScaleXEnabled(false);
		chart.setHighlightPerTapEnabled(false);
		chart.setHighlightPerDragEnabled(false);

		XAxis xAxis = chart.getXAxis();
		xAxis.setDrawGridLines(true);
		// Each label index sits centred in a one-unit band, from -0.5 to labels.size() - 0.5.
		xAxis.setAxisMinimum(-0.5f);
		xAxis.setAxisMaximum(labels.size() - 0.5f);
		xAxis.setGridColor(AppUtils.getColor(R.color.text_color_black));
		xAxis.enableGridDashedLine(10f, 10f, 0f);
		xAxis.setLabelCount(labels.size());
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

		xAxis.setValueFormatter(new IAxisValueFormatter() {

			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				// Truncates the position to an index; positions outside labels get an empty
				// string.
				int index=(int) value;
				if(index>=0&&index<labels.size()){
					return labels.get(index);
				}else {
					return "";
				}
			}
		});

		AxisBase axisLeft = chart.getAxisLeft();
		axisLeft.setDrawGridLines(false);
		axisLeft.setAxisMinimum(0f);
		axisLeft.setLabelCount(0);
		axisLeft.setDrawLabels(false);
		axisLeft.setDrawAxisLine(false);

		AxisBase axisRight = chart.getAxisRight();
		axisRight.setDrawGridLines(false);
		axisRight.setAxisMinimum(0f);
		axisRight.setLabelCount(0);
		axisRight.setDrawLabels(false);
		axisRight.setDrawAxisLine(false);
		axisRight.setAxisMaximum(maxCalorie);
		
        List<BarEntry> barEntries = new ArrayList<>();
        List<Entry> lineEntries = new ArrayList<>();
        // Day i maps to X = i. Days beyond labels are not plotted, and labels beyond trendDays get
        // no bar or point.
        for (int i =0;i<labels.size();i++){
            if(trendDays.size()>i){
            	TrendRopeDayModel result=trendDays.get(i);
            	barEntries.add(new BarEntry(i, result.getNums()));
                lineEntries.add(new Entry(i, (float)result.getCalories()));
            }
        }
        BarDataSet train= new BarDataSet(barEntries, AppUtils.getString(R.string.number_show));
        train.setColor(AppUtils.getColor(R.color.background_orange));
        train.setValueTextColor(AppUtils.getColor(R.color.background_orange));
        train.setValueTextSize(10f);
        train.setValueFormatter(new IValueFormatter() {
			@Override
			public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
				// Zero values print no text; other values are formatted from the float's string
				// form, such as "12.0".
				return v==0 ? "" : StringUtils.formatInteger(String.valueOf(v));
			}
		});
        com.github.mikephil.charting.data.BarData data=new com.github.mikephil.charting.data.BarData();
        data.setBarWidth(0.3f);
        data.addDataSet(train);

        LineDataSet lineDataSet = new LineDataSet(lineEntries, AppUtils.getString(R.string.consumption_kcal));
        lineDataSet.setColor(AppUtils.getColor(R.color.background_green));
        lineDataSet.setCircleColor((AppUtils.getColor(R.color.background_green)));
        lineDataSet.setCircleColorHole(AppUtils.getColor(R.color.background_green));
        lineDataSet.setValueTextColor(AppUtils.getColor(R.color.background_green));
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setLineWidth(2f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // The calorie line reads against the right axis, which is capped at maxCalorie, while the
        // bars use the left axis from 0.
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSet.setValueFormatter(new IValueFormatter() {
			@Override
			public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
				return v==0 ? "" : StringUtils.formatDecimal(String.valueOf(v));
			}
		});
        LineData lineData =new LineData();
        lineData.addDataSet(lineDataSet);

        // count is the number of days that have both a label and an entry; it decides between
        // showing data and the no-data text.
        int count=lineEntries.size();

        com.github.mikephil.charting.data.CombinedData group=new com.github.mikephil.charting.data.CombinedData();
        group.setData(data);
        group.setData(lineData);
        // Clearing first drops any earlier data, so an empty result shows the no-data text instead
        // of stale bars.
        chart.clear();

        if (count>0){
        	// max show 5 data
        	xAxis.setLabelCount(5);
        	// Five X units are in view at once, so a series longer than five days is reached by
        	// dragging.
        	chart.setVisibleXRange(0,5f);
        	chart.setDragDecelerationFrictionCoef(0.90f);
        	chart.setData(group);
        	
        }else {
        	chart.setNoDataText(AppUtils.getString(R.string.this_time_no_data));
        	chart.setNoDataTextColor(AppUtils.getColor(R.color.text_color_orange));
        }

	}
}
