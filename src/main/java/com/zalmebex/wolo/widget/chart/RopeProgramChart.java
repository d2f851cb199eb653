/*
 * Draws a training program as two linked bar charts over the same day slots. countChart shows
 * exercise counts under day labels. calorieChart shows calories with an inverted left axis, so its
 * bars hang from the top, and it takes its X labels from calorieLabels. styleChart gives both
 * charts the same axes and switches colours, label source and inversion on its calorie flag. After
 * the data is set, each chart gets a ChartSyncListener that targets the other, so dragging either
 * chart scrolls both together, five slots at a time.
 */
package com.zalmebex.wolo.widget.chart;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.model.RopeTrainingProgramModel;

import java.util.ArrayList;
import java.util.List;

public class RopeProgramChart {
	private CombinedChart countChart;
	private CombinedChart calorieChart;
	private List<String> dayLabels;
	private List<RopeTrainingProgramModel> programs;
	/**
	 * Labels for the X axis of calorieChart, read by slot index in the calorie branch of the axis
	 * formatter.
	 */
	private List<Float> calorieLabels;

	public RopeProgramChart(CombinedChart countChart,
			CombinedChart calorieChart,List<String> dayLabels,
			List<RopeTrainingProgramModel> programs,List<Float> calorieLabels) {
		this.dayLabels=dayLabels;
		this.countChart = countChart;
		this.calorieChart = calorieChart;
		this.programs = programs;
		this.calorieLabels=calorieLabels;
		populate();
	}
	
	private void populate(){
		
		// Both charts are styled before data is attached, so they share the same X range of -0.5
		// to dayLabels.size() - 0.5.
		styleChart(countChart,false);
		
		styleChart(calorieChart, true);

        List<BarEntry> barEntries = new ArrayList<>();
        List<BarEntry> calorieBarEntries = new ArrayList<>();
        // Slot i gets a count bar and a calorie bar only while programs has an entry there. Slots
        // past the end of programs stay empty, and programs past the end of dayLabels are dropped.
        for (int i =0;i<dayLabels.size();i++){
            if(programs.size()>i){
            	RopeTrainingProgramModel program=programs.get(i);
            	barEntries.add(new BarEntry(i, program.getNumberOfExercises()));
            	calorieBarEntries.add(new BarEntry(i, program.getCalorie()));
            }
        }
        BarDataSet train= new BarDataSet(barEntries, AppUtils.getString(R.string.number_show));
        train.setColor(AppUtils.getColor(R.color.background_orange));
        train.setValueTextColor(AppUtils.getColor(R.color.background_orange));
        train.setValueTextSize(10f);
        train.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                return v==0 ? "" : StringUtils.formatInteger(String.valueOf(v));
            }
        });
        com.github.mikephil.charting.data.BarData data=new com.github.mikephil.charting.data.BarData();
        data.setBarWidth(0.3f);
        data.addDataSet(train);

        // Calorie bars draw no value text, so the only numbers shown for them are calorieChart's X
        // labels.
        BarDataSet train1= new BarDataSet(calorieBarEntries, AppUtils.getString(R.string.consumption_kcal));
        train1.setColor(AppUtils.getColor(R.color.background_orange));
        train1.setValueTextColor(AppUtils.getColor(R.color.background_orange));
        train1.setValueTextSize(10f);
        train1.setDrawValues(false);
        train1.setValueFormatter(new IValueFormatter() {
        	@Override
        	public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
        		return v==0 ? "" : StringUtils.formatDecimal(String.valueOf(v));
        	}
        });
        com.github.mikephil.charting.data.BarData data1=new com.github.mikephil.charting.data.BarData();
        data1.setBarWidth(0.3f);
        data1.addDataSet(train1);

        com.github.mikephil.charting.data.CombinedData group=new com.github.mikephil.charting.data.CombinedData();
        group.setData(data);
        // Legends are hidden on both charts, so the data set labels are never shown.
        countChart.getLegend().setEnabled(false);
        com.github.mikephil.charting.data.CombinedData group1=new com.github.mikephil.charting.data.CombinedData();
        group1.setData(data1);

        if (dayLabels.size()>0){
        	// At most five slots are in view at once; the rest are reached by dragging, which the
        	// sync listeners mirror to the other chart.
        	countChart.setVisibleXRange(0,5f);
        	countChart.setDragDecelerationFrictionCoef(0.90f);
        	
        	calorieChart.setVisibleXRange(0,5f);
        	calorieChart.setDragDecelerationFrictionCoef(0.90f);
        	
        	countChart.setData(group);
        	calorieChart.setData(group1);
        }else {
        	countChart.setNoDataText(AppUtils.getString(R.string.this_week_no_data));
        	countChart.setNoDataTextColor(AppUtils.getColor(R.color.text_color_orange));
        	calorieChart.setNoDataTextColor(AppUtils.getColor(R.color.background_green));
        }
        calorieChart.getLegend().setEnabled(false);

		// Each chart pushes its X scale and offset to the other on scale or translate, which keeps
		// the slots aligned.
		countChart.setOnChartGestureListener(new ChartSyncListener(countChart,
				new Chart[] { calorieChart }));
		calorieChart.setOnChartGestureListener(new ChartSyncListener(
				calorieChart, new Chart[] { countChart }));

		calorieChart.setHighlightPerTapEnabled(false);
		countChart.setHighlightPerTapEnabled(false);
	}

	/**
	 * Applies shared styling to one chart. The calorie flag selects orange X text, a white axis
	 * line, calorieLabels as X labels and an inverted left axis.
	 */
	private void styleChart(CombinedChart chart,final boolean calorie) {
		
		chart.setDrawBorders(false);
		chart.getDescription().setEnabled(false);
		chart.setPinchZoom(false);
		chart.animateX(500);
		chart.setScaleXEnabled(false);
		chart.setScaleYEnabled(false);
		chart.setHighlightPerTapEnabled(false);
		chart.setHighlightPerDragEnabled(false);
		
		XAxis xAxis= chart.getXAxis();
        xAxis.setDrawGridLines(true);
        // Half-unit padding centres each slot index in its own band: 7 days give an X range of
        // -0.5 to 6.5.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(dayLabels.size()-0.5f);
        if(calorie)
        	xAxis.setTextColor(AppUtils.getColor(R.color.background_orange));
        else
        	xAxis.setTextColor(AppUtils.getColor(R.color.text_color_black));
        xAxis.setGridColor(AppUtils.getColor(R.color.text_color_black));
        xAxis.enableGridDashedLine(10f,10f,0f);
        xAxis.setLabelCount(dayLabels.size());
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        
        if(calorie)
			xAxis.setAxisLineColor(AppUtils.getColor(R.color.white));
        
        xAxis.setValueFormatter(new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				int x=(int) value;
				String result="";
				// Both branches truncate the position to a slot and return an empty string when no
				// label exists for that slot.
				if(calorie){
					if(x>=0&&x<calorieLabels.size()){
						result=StringUtils.formatDecimal(String.valueOf(calorieLabels.get(x).floatValue()));
					}
				}else {
					if(x<dayLabels.size()){
						result=dayLabels.get(x);
					}
				}
				return result;
			}
		});
        
        
        YAxis yAxisLeft=chart.getAxisLeft();
        yAxisLeft.setDrawGridLines(false);
        // Bars plot on the left axis, so inverting that axis for the calorie chart makes its bars
        // grow downward from the top edge.
        yAxisLeft.setInverted(calorie);
        yAxisLeft.setAxisMinimum(0f);
        yAxisLeft.setLabelCount(0);
        yAxisLeft.setDrawLabels(false);
        yAxisLeft.setDrawAxisLine(false);
        AxisBase yAxisRight=chart.getAxisRight();
        yAxisRight.setDrawGridLines(false);
        yAxisRight.setAxisMinimum(0f);
        yAxisRight.setLabelCount(0);
        yAxisRight.setDrawLabels(false);
        yAxisRight.setDrawAxisLine(false);
        
        // This later call replaces the dayLabels.size() label count set above, so each chart asks
        // for five X labels.
        xAxis.setLabelCount(5);
	}

}
