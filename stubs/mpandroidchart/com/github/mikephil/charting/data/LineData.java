// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.data;

/** Line series. */
public class LineData extends ChartData<LineDataSet> {
}
