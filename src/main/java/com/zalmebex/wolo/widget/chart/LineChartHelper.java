/*
 * Configures an MPAndroidChart line chart once, from the constructor, using a fixed set of
 * entries, x-axis labels, an optional target value and an optional unit suffix. setupChart first
 * scans the entries for the y range, then styles both axes, then builds a single filled
 * cubic-bezier data set. It adds a dashed target line to the right axis when the target is
 * positive. Data is attached only when there is at least one label; otherwise only the empty-state
 * text is set.
 */
package com.zalmebex.wolo.widget.chart;

import android.text.TextUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.AppUtils;
import com.zalmebex.wolo.util.StringUtils;

import java.util.List;

public class LineChartHelper {

    private LineChart chart;
    private List<Entry> entries;
    private List<String> labels;
    private String label;
    private String unit;
    private float targetValue;
    private int color;
    private String emptyText;
    private int visibleCount;

    /**
     * Every setting is applied here through setupChart, so changing the chart later means building
     * a new helper. The x-axis formatter keeps reading the labels list at draw time, so later
     * changes to that list show up in the labels.
     */
    public LineChartHelper(LineChart chart, List<Entry> entries, List<String> labels, String label, String unit, float targetValue, int color, String emptyText, int visibleCount) {
        this.chart = chart;
        this.entries = entries;
        this.labels = labels;
        this.label = label;
        this.unit = unit;
        this.targetValue = targetValue;
        this.color = color;
        this.emptyText = emptyText;
        this.visibleCount = visibleCount;
        setupChart();
    }

    private void setupChart() {

        // 计算最大值和最小值
        float minValue = 0;
        // The range starts at the target when it is positive and at 0 otherwise, so a positive
        // target always lies inside the y range and, without one, 0 is always included.
        if (targetValue > 0) {
            minValue = targetValue;
        }
        float maxValue = 0;
        if (targetValue > 0) {
            maxValue = targetValue;
        }
        // Widens the range to cover every entry's y value. For example, target 50 and values
        // 30..80 give min 30 and max 80.
        for (Entry lineEntry : entries) {
            float value = lineEntry.getY();
            if (minValue > value) {
                minValue = value;
            }
            if (maxValue < value) {
                maxValue = value;
            }
        }

        // 设置基本属性
        chart.setDrawBorders(false);
        chart.getDescription().setEnabled(false);
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.animateX(1000);

        //设置X轴
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(true);
        // Each label index sits at an integer x, and the half-unit margin on both sides keeps the
        // first and last points off the edges. With 7 labels the axis runs from -0.5 to 6.5.
        xAxis.setAxisMinimum(-0.5f);
        int labelCount = labels.size();
        xAxis.setAxisMaximum(labelCount - 0.5f); // 设置表格最后的x坐标
        xAxis.setGridColor(AppUtils.getColor(R.color.text_color_black)); // 字体颜色
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        // Caps the number of axis labels at visibleCount, so a long series does not crowd every
        // label into one screen.
        if (labelCount > visibleCount) {
            xAxis.setLabelCount(visibleCount); // 设置显示当前屏幕内点的数量
        } else {
            xAxis.setLabelCount(labelCount); // 设置显示当前屏幕内点的数量
        }
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 设置x轴样式BOTTOM_INSIDE，BOTTOM,TOP,BOTH,TOP,TOP_INSIDE

        // 设置x轴标签
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase xAxis) {
                // The cast truncates toward zero, so -0.4 maps to index 0. Positions outside the
                // label list get an empty label instead of throwing.
                int intValue = (int) value;
                if (intValue >= 0 && intValue < labels.size()) {
                    return labels.get(intValue);
                } else {
                    return "";
                }
            }
        });

        // 设置y轴
        AxisBase axisLeft = chart.getAxisLeft();
        axisLeft.setDrawGridLines(false); // 图表是否绘制纵轴网格

        // Pads the range by 10 on each side and never lets the floor go below 0. From min 30 and
        // max 80 the axis becomes 20..90; from min 0 and max 40 it becomes 0..50.
        minValue -= 10f;
        if (minValue < 0) {
            minValue = 0;
        }
        maxValue += 10f;
        axisLeft.setAxisMinimum(minValue);
        axisLeft.setAxisMaximum(maxValue);
        axisLeft.setDrawLabels(false); // 设置显示左边的y轴
        axisLeft.setDrawAxisLine(false); // 设置显示0线

        // The right axis gets the same bounds as the left one, so the target line added to it
        // lines up with the plotted data.
        AxisBase axisRight = chart.getAxisRight();
        axisRight.setDrawGridLines(false);
        axisRight.setAxisMinimum(minValue);
        axisRight.setAxisMaximum(maxValue);
        axisRight.setDrawLabels(false); // 设置是否显示右边的y轴
        axisRight.setDrawAxisLine(false); // 设置显示0线

        // 设置折线的数据
        LineDataSet dataSet = new LineDataSet(entries, label);
        dataSet.setColor(color); // 设置图表线条颜色
        dataSet.setCircleColor(color); // 设置图表点的颜色
        dataSet.setCircleColorHole(color); // 设置图表点中间空心颜色
        dataSet.setValueTextColor(color); // 设置图表标签颜色
        dataSet.setValueTextSize(10f); // 图表字体大小
        dataSet.setLineWidth(2f); // 线条宽度
        dataSet.setDrawCircles(false); // 是否绘点

        // 线条模式，默认是折线，可以选直线和曲线
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        // 设置显示的文字
        dataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                String money = StringUtils.formatDecimal(String.valueOf(value));
                // A zero value returns an empty string, so zero points carry no value text. Any
                // other value gets the unit appended when the unit is non-empty.
                if (value == 0) {
                    return "";
                }
                if (!TextUtils.isEmpty(unit)) {
                    return money + unit;
                } else {
                    return money;
                }
            }
        });

        // 是否填充背景
        dataSet.setDrawFilled(true);
        dataSet.setFillDrawable(AppUtils.getDrawable(R.drawable.chart_orange_fill));

        // 折线图数据
        LineData lineData = new LineData();
        lineData.addDataSet(dataSet);

        // 设置右侧目标线
        if (targetValue > 0) {
            // The label shows the raw float, so a target of 50 reads "目标:50.0" followed by the
            // unit.
            String limit = "目标:" + targetValue;
            if (!TextUtils.isEmpty(unit)) {
                limit += unit;
            }
            LimitLine line = new LimitLine(targetValue, limit);
            line.setLineWidth(1f);
            line.setTextSize(10f);
            line.setLineColor(AppUtils.getColor(R.color.background_gray));
            line.setTextColor(AppUtils.getColor(R.color.text_color_gray));

            // 文字在右上方
            line.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            // 设置文字偏移
            line.enableDashedLine(20f, 5f, 0f);

            axisRight.setDrawLimitLinesBehindData(true);
            // Existing limit lines are cleared before the new one is added, so the right axis
            // never holds more than one target line.
            axisRight.removeAllLimitLines();
            axisRight.addLimitLine(line);
        } else {
            axisRight.removeAllLimitLines();
        }

        // Drops any previous data before the new data is attached, or before the empty-state text
        // is shown.
        chart.clear();

        // Whether data is shown depends on the label count, not the entry count. With no labels
        // the chart stays empty and shows emptyText when that text is non-empty.
        if (labelCount > 0) {
            // The visible x range is then limited to visibleCount units when there are more labels
            // than that, so the rest is reached by dragging. Otherwise all labels fit on one
            // screen.
            chart.setData(lineData);
            chart.getLegend().setEnabled(false);

            // 设置当前屏幕内点的数量
            if (labelCount > visibleCount) {
                // 横向可滑动
                chart.setVisibleXRange(0, visibleCount);
                chart.setDragDecelerationFrictionCoef(0.9f);
            } else {
                // 不可滑动
                chart.setVisibleXRange(0, labelCount);
                chart.setDragDecelerationFrictionCoef(0.9f);
            }
        } else {
            if (!TextUtils.isEmpty(emptyText)) {
                chart.setNoDataText(emptyText);
            }
        }
    }
}
