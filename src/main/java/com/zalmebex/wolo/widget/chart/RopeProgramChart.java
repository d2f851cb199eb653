package com.zalmebex.wolo.widget.chart;

import com.github.mikephil.charting.c.d_2;
import com.github.mikephil.charting.c.f;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.a_2;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.b_2;
import com.github.mikephil.charting.data.e;
import com.github.mikephil.charting.g.j;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.model.RopeTrainingProgramModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds two bar charts over the same day slots, one for exercise counts and one for calories, and
 * fills both as soon as the object is constructed.
 */
public class RopeProgramChart {
	private CombinedChart countChart;
	private CombinedChart calorieChart;
	private List<String> dayLabels;
	private List<RopeTrainingProgramModel> programs;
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
		
		styleChart(countChart,false);
		
		styleChart(calorieChart, true);

        List<BarEntry> barEntries = new ArrayList<>();
        List<BarEntry> calorieBarEntries = new ArrayList<>();
        // Bars are made only for indices present in both lists. Programs past the last day label
        // are dropped, and a day without a program gets no bar.
        for (int i =0;i<dayLabels.size();i++){
            if(programs.size()>i){
            	RopeTrainingProgramModel program=programs.get(i);
            	barEntries.add(new BarEntry(i, program.getNumberOfExercises()));
            	calorieBarEntries.add(new BarEntry(i, program.getCalorie()));
            }
        }
        e<BarEntry> train= new b_2(barEntries, AppUtils.getString3(R.string.number_show));
        train.e(AppUtils.getColor2(R.color.background_orange));
        train.f(AppUtils.getColor2(R.color.background_orange));
        train.b(10f);
        train.a(new f() {
            @Override
            public String a(float v, Entry entry, int i, j viewPortHandler) {
                // A zero value gets an empty label, so a day with no exercises shows no "0" over
                // its bar.
                return v==0 ? "" : StringUtils.formatCount(String.valueOf(v));
            }
        });
        com.github.mikephil.charting.data.a_2 data=new com.github.mikephil.charting.data.a_2();
        data.a(0.3f);
        data.a(train);

        e<BarEntry> train1= new b_2(calorieBarEntries, AppUtils.getString3(R.string.consumption_kcal));
        train1.e(AppUtils.getColor2(R.color.background_orange));
        train1.f(AppUtils.getColor2(R.color.background_orange));
        train1.b(10f);
        train1.a(false);
        train1.a(new f() {
        	@Override
        	public String a(float v, Entry entry, int i, j viewPortHandler) {
        		return v==0 ? "" : StringUtils.formatKcal(String.valueOf(v));
        	}
        });
        com.github.mikephil.charting.data.a_2 data1=new com.github.mikephil.charting.data.a_2();
        data1.a(0.3f);
        data1.a(train1);

        com.github.mikephil.charting.data.j group=new com.github.mikephil.charting.data.j();
        group.a(data);
        countChart.getLegend().a(false);
        com.github.mikephil.charting.data.j group1=new com.github.mikephil.charting.data.j();
        group1.a(data1);

        // With no day labels neither chart receives data. Only the count chart is given a no-data
        // text here.
        if (dayLabels.size()>0){
        	countChart.setVisibleXRange(0,5f);
        	countChart.setDragDecelerationFrictionCoef(0.90f);
        	
        	calorieChart.setVisibleXRange(0,5f);
        	calorieChart.setDragDecelerationFrictionCoef(0.90f);
        	
        	countChart.setData(group);
        	calorieChart.setData(group1);
        }else {
        	countChart.setNoDataText(AppUtils.getString3(R.string.this_week_no_data));
        	countChart.setNoDataTextColor(AppUtils.getColor2(R.color.text_color_orange));
        	calorieChart.setNoDataTextColor(AppUtils.getColor2(R.color.background_green));
        }
        calorieChart.getLegend().a(false);

		// Each chart gets a listener that targets the other, so scrolling either one moves both
		// and the count and calorie bars stay aligned by day.
		countChart.setOnChartGestureListener(new ChartSyncListener(countChart,
				new Chart[] { calorieChart }));
		calorieChart.setOnChartGestureListener(new ChartSyncListener(
				calorieChart, new Chart[] { countChart }));

		calorieChart.setHighlightPerTapEnabled(false);
		countChart.setHighlightPerTapEnabled(false);
	}

	/**
	 * calorie picks the colours passed to the x-axis and makes the slot labels come from
	 * calorieLabels instead of day names.
	 */
	private void styleChart(CombinedChart chart,final boolean calorie) {
		
		chart.setDrawBorders(false);
		chart.getDescription().a(false);
		chart.setPinchZoom(false);
		chart.a(500);
		chart.setScaleXEnabled(false);
		chart.setScaleYEnabled(false);
		chart.setHighlightPerTapEnabled(false);
		chart.setHighlightPerDragEnabled(false);
		
		XAxis xAxis= chart.getXAxis();
        xAxis.c(true);
        // With 7 day labels the values passed here are -0.5 and 6.5, half a unit beyond the first
        // and last bar index.
        xAxis.c(-0.5f);
        xAxis.b(dayLabels.size()-0.5f);
        if(calorie)
        	xAxis.a(AppUtils.getColor2(R.color.background_orange));
        else
        	xAxis.a(AppUtils.getColor2(R.color.text_color_black));
        xAxis.d(AppUtils.getColor2(R.color.text_color_black));
        xAxis.a(10f,10f,0f);
        xAxis.e(dayLabels.size());
        xAxis.a(XAxis.XAxisPosition.BOTTOM);
        
        if(calorie)
			xAxis.c(AppUtils.getColor2(R.color.white));
        
        xAxis.a(new d_2() {
			@Override
			public String a(float value, a_2 axis) {
				// The position is truncated to a slot index, and an out-of-range index gives an
				// empty label. Calorie labels are read from calorieLabels, not from the bars, so
				// that list must line up with dayLabels by index.
				int x=(int) value;
				String result="";
				if(calorie){
					if(x>=0&&x<calorieLabels.size()){
						result=StringUtils.formatKcal(String.valueOf(calorieLabels.get(x).floatValue()));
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
        yAxisLeft.c(false);
        yAxisLeft.f(calorie);
        yAxisLeft.c(0f);
        yAxisLeft.e(0);
        yAxisLeft.d(false);
        yAxisLeft.b(false);
        a_2 yAxisRight=chart.getAxisRight();
        yAxisRight.c(false);
        yAxisRight.c(0f);
        yAxisRight.e(0);
        yAxisRight.d(false);
        yAxisRight.b(false);
        
        xAxis.e(5);
	}

}
