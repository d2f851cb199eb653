/*
 * Keeps several charts scrolled and zoomed together along X. When the source chart reports a scale
 * or translate gesture, syncMatrices copies the source's horizontal scale and translation from its
 * touch matrix into the touch matrix of each visible target, then refreshes that target. Every
 * other gesture callback is empty. RopeProgramChart installs one listener per chart, each naming
 * the other as its target, so dragging either chart moves both.
 */
package com.zalmebex.wolo.widget.chart;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

public class ChartSyncListener implements OnChartGestureListener {
	private Chart source;
	private Chart[] targets;

	public ChartSyncListener(Chart chart, Chart[] targets) {
		source = chart;
		this.targets = targets;
	}

	@Override
	public void onChartScale(MotionEvent me, float x, float y) {
		syncMatrices();
	}

	@Override
	public void onChartTranslate(MotionEvent me, float x, float y) {
		syncMatrices();
	}

	// Copies the horizontal scale and translation of the source chart to every visible target chart.
	public void syncMatrices() {
		float[] values1 = new float[9];
		float[] values2 = new float[9];
		source.getViewPortHandler().getMatrixTouch().getValues(values1);
		for (Chart target : targets) {
			// Targets that are not VISIBLE keep their old matrix.
			if(target.getVisibility()==View.VISIBLE){
				Matrix matrix = target.getViewPortHandler().getMatrixTouch();
				// The target's own values are read first so that its Y scale and Y translation
				// survive; only the two X slots are overwritten.
				matrix.getValues(values2);
				values2[Matrix.MSCALE_X] = values1[Matrix.MSCALE_X];
				values2[Matrix.MTRANS_X] = values1[Matrix.MTRANS_X];
				matrix.setValues(values2);
				// Passing true makes refresh invalidate the target, so the new X offset is drawn.
				target.getViewPortHandler().refresh(matrix,target, true);
			}
		}
		
	}

	@Override
	public void onChartLongPressed(MotionEvent motionEvent) {

	}

	@Override
	public void onChartFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {

	}

	@Override
	public void onChartGestureStart(MotionEvent motionEvent, ChartTouchListener.ChartGesture chartGesture) {

	}

	@Override
	public void onChartDoubleTapped(MotionEvent motionEvent) {

	}

	@Override
	public void onChartGestureEnd(MotionEvent motionEvent, ChartTouchListener.ChartGesture chartGesture) {

	}

	@Override
	public void onChartSingleTapped(MotionEvent motionEvent) {

	}

}
