/*
 * Plots actual and predicted weight as two smooth lines over the entries of weightHistory, one X
 * slot per entry. The constructor calls populate, which styles a draggable chart that cannot be
 * zoomed. It labels each slot with its entry's creation date and builds both lines from the same
 * index. predictedWeights is read at every history index, so it must be at least as long as
 * weightHistory, or get throws. Five slots are in view at a time, and an empty history shows a
 * no-weight message.
 */
package com.zalmebex.wolo.widget.chart;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.model.WeightHistoryModel;

import java.util.ArrayList;
import java.util.List;

public class WeightTrendChart {
	private List<WeightHistoryModel> weightHistory;
	private List<Float> predictedWeights;
	private CombinedChart chart;

	public WeightTrendChart(CombinedChart chart,List<WeightHistoryModel> weightHistory, List<Float> predictedWeights) {
		this.chart=chart;
		this.weightHistory=weightHistory;
		this.predictedWeights=predictedWeights;
		populate();
	}

	private void populate() {

		chart.setDrawBorders(false);
		chart.getDescription().setEnabled(false);
		chart.animateX(500);

		chart.setDragDecelerationFrictionCoef(0.90f);
		chart.setDragEnabled(true);
		chart.setScaleEnabled(false);
		chart.setPinchZoom(false);

		XAxis xAxis = chart.getXAxis();
		xAxis.setDrawGridLines(true);
		xAxis.setAxisMinimum(-0.5f);
		// Half-unit padding centres each history index in its own band: 10 entries give an X range
		// of -0.5 to 9.5.
		xAxis.setAxisMaximum(weightHistory.size() - 0.5f);
		xAxis.setGridColor(AppUtils.getColor(R.color.text_color_black));
		xAxis.enableGridDashedLine(10f, 10f, 0f);
		xAxis.setLabelCount(weightHistory.size());
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setTextSize(6f);

		xAxis.setValueFormatter(new IAxisValueFormatter() {

			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				// The position is truncated to a history index. Outside the list the label is
				// empty, and each '-' in the date becomes '/'.
				int index=(int) value;
				String result="";
				if(index>=0&&index<weightHistory.size()){
					WeightHistoryModel history=weightHistory.get(index);
					result=history.getCreateDate();
				}
				result=result.replaceAll("-","/");
				return  result;
			}
		});

		// Neither Y axis has a minimum or maximum set, so the library sizes the range from the
		// plotted weights.
		AxisBase axisLeft = chart.getAxisLeft();
		axisLeft.setDrawGridLines(false);
		axisLeft.setDrawLabels(false);
		axisLeft.setDrawAxisLine(false);

		AxisBase axisRight = chart.getAxisRight();
		axisRight.setDrawGridLines(false);
		axisRight.setDrawLabels(false);
		axisRight.setDrawAxisLine(false);
		
        List<Entry> lineEntries = new ArrayList<>();
        List<Entry> lineEntries1 = new ArrayList<>();
        // Both lines get a point at the same X for every history entry.
        for (int i =0;i<weightHistory.size();i++){
        	WeightHistoryModel result=weightHistory.get(i);
            Double weightT=result.getFinishWeight();
            // A missing or zero finish weight falls back to the average weight, and the chosen
            // value goes through StringUtils.roundOneDecimal before it is plotted.
            if(weightT==null||weightT.doubleValue()==0)
            	weightT=result.getAverageWeight();
            weightT=StringUtils.roundOneDecimal(weightT);
        	lineEntries.add(new Entry(i, (float)weightT.doubleValue()));
        	lineEntries1.add(new Entry(i,predictedWeights.get(i)));
        }
        LineDataSet lineDataSet = new LineDataSet(lineEntries, AppUtils.getString(R.string.actual_weight_trend));
        lineDataSet.setColor(AppUtils.getColor(R.color.text_color_blue));
        lineDataSet.setCircleColor((AppUtils.getColor(R.color.text_color_blue)));
        lineDataSet.setCircleColorHole(AppUtils.getColor(R.color.text_color_blue));
        lineDataSet.setValueTextColor(AppUtils.getColor(R.color.text_color_blue));
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setLineWidth(2f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setValueFormatter(new IValueFormatter() {
			@Override
			public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
				// Zero weights show no value text; other values go to StringUtils.formatDecimal as
				// the float's string form.
				return v==0 ? "" : StringUtils.formatDecimal(String.valueOf(v));
			}
		});
        LineData lineData =new LineData();
        lineData.addDataSet(lineDataSet);


        LineDataSet lineDataSet1 = new LineDataSet(lineEntries1, AppUtils.getString(R.string.predicting_weight_trend));
        lineDataSet1.setColor(AppUtils.getColor(R.color.background_orange));
        lineDataSet1.setCircleColor((AppUtils.getColor(R.color.background_orange)));
        lineDataSet1.setCircleColorHole(AppUtils.getColor(R.color.background_orange));
        lineDataSet1.setValueTextColor(AppUtils.getColor(R.color.background_orange));
        lineDataSet1.setValueTextSize(10f);
        lineDataSet1.setLineWidth(2f);
        lineDataSet1.setDrawCircles(false);
        lineDataSet1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet1.setValueFormatter(new IValueFormatter() {
			@Override
			public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
				return v==0 ? "" : StringUtils.formatDecimal(String.valueOf(v));
			}
		});
        // Both data sets live in one LineData, so they share the left axis and one legend.
        lineData.addDataSet(lineDataSet1);

        com.github.mikephil.charting.data.CombinedData group=new com.github.mikephil.charting.data.CombinedData();
        group.setData(lineData);

        // The branch keys on history size: any entry gives data with five visible slots and five X
        // labels, replacing the per-entry label count set earlier.
        if (lineEntries.size()>0){
        	xAxis.setLabelCount(5);
        	chart.setVisibleXRange(0,5f);
        	chart.setDragDecelerationFrictionCoef(0.90f);
        	chart.setData(group);
        	
        }else {
        	// An empty history sets no data, so the chart shows this message in blue.
        	chart.setNoDataText(AppUtils.getString(R.string.no_weight_data));
        	chart.setNoDataTextColor(AppUtils.getColor(R.color.text_color_blue));
        }

	}
}
