package com.zalmebex.wolo.widget.chart;

import com.github.mikephil.charting.c.d_2;
import com.github.mikephil.charting.c.f;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.a_2;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.k;
import com.github.mikephil.charting.g.j;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.StringUtils;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.model.WeightHistoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Plots actual weight and predicted weight as two lines, one slot per history record.
 */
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
		chart.getDescription().a(false);
		chart.a(500);

		chart.setDragDecelerationFrictionCoef(0.90f);
		chart.setDragEnabled(true);
		chart.setScaleEnabled(false);
		chart.setPinchZoom(false);

		XAxis xAxis = chart.getXAxis();
		xAxis.c(true);
		xAxis.c(-0.5f);
		// With 7 records the values passed here are -0.5 and 6.5, half a unit beyond the first and
		// last index.
		xAxis.b(weightHistory.size() - 0.5f);
		xAxis.d(AppUtils.getColor2(R.color.text_color_black));
		xAxis.a(10f, 10f, 0f);
		xAxis.e(weightHistory.size());
		xAxis.a(XAxis.XAxisPosition.BOTTOM);
		xAxis.a(6f);

		xAxis.a(new d_2() {

			@Override
			public String a(float value, a_2 axis) {
				// A slot label is the record's create date with every "-" turned into "/". An
				// out-of-range index gives an empty label.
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

		a_2 axisLeft = chart.getAxisLeft();
		axisLeft.c(false);
		axisLeft.d(false);
		axisLeft.b(false);

		a_2 axisRight = chart.getAxisRight();
		axisRight.c(false);
		axisRight.d(false);
		axisRight.b(false);
		
        List<Entry> lineEntries = new ArrayList<>();
        List<Entry> lineEntries1 = new ArrayList<>();
        // predictedWeights needs at least as many items as weightHistory, or get(i) throws.
        for (int i =0;i<weightHistory.size();i++){
        	WeightHistoryModel result=weightHistory.get(i);
            Double weightT=result.getFinishWeight();
            // A missing or zero finish weight falls back to the average weight. The result is
            // rounded before it is plotted.
            if(weightT==null||weightT.doubleValue()==0)
            	weightT=result.getAverageWeight();
            weightT=StringUtils.roundWeight(weightT);
        	lineEntries.add(new Entry(i, (float)weightT.doubleValue()));
        	lineEntries1.add(new Entry(i,predictedWeights.get(i)));
        }
        LineDataSet lineDataSet = new LineDataSet(lineEntries, AppUtils.getString3(R.string.actual_weight_trend));
        lineDataSet.e(AppUtils.getColor2(R.color.text_color_blue));
        lineDataSet.g((AppUtils.getColor2(R.color.text_color_blue)));
        lineDataSet.h(AppUtils.getColor2(R.color.text_color_blue));
        lineDataSet.f(AppUtils.getColor2(R.color.text_color_blue));
        lineDataSet.b(10f);
        lineDataSet.c(2f);
        lineDataSet.b(false);
        lineDataSet.a(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.a(new f() {
			@Override
			public String a(float v, Entry entry, int i, j viewPortHandler) {
				// A zero weight shows no value label.
				return v==0 ? "" : StringUtils.formatWeight(String.valueOf(v));
			}
		});
        k lineData =new k();
        lineData.a(lineDataSet);


        LineDataSet lineDataSet1 = new LineDataSet(lineEntries1, AppUtils.getString3(R.string.predicting_weight_trend));
        lineDataSet1.e(AppUtils.getColor2(R.color.background_orange));
        lineDataSet1.g((AppUtils.getColor2(R.color.background_orange)));
        lineDataSet1.h(AppUtils.getColor2(R.color.background_orange));
        lineDataSet1.f(AppUtils.getColor2(R.color.background_orange));
        lineDataSet1.b(10f);
        lineDataSet1.c(2f);
        lineDataSet1.b(false);
        lineDataSet1.a(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet1.a(new f() {
			@Override
			public String a(float v, Entry entry, int i, j viewPortHandler) {
				return v==0 ? "" : StringUtils.formatWeight(String.valueOf(v));
			}
		});
        lineData.a(lineDataSet1);

        com.github.mikephil.charting.data.j group=new com.github.mikephil.charting.data.j();
        group.a(lineData);

        // Data is attached only when the history has records. At most 5 x units are visible at
        // once, and longer histories are dragged through because scaling is disabled.
        if (lineEntries.size()>0){
        	xAxis.e(5);
        	chart.setVisibleXRange(0,5f);
        	chart.setDragDecelerationFrictionCoef(0.90f);
        	chart.setData(group);
        	
        }else {
        	chart.setNoDataText(AppUtils.getString3(R.string.no_weight_data));
        	chart.setNoDataTextColor(AppUtils.getColor2(R.color.text_color_blue));
        }

	}
}
