/*
 * Wraps an MPAndroidChart pie chart as a percentage donut. The constructor applies fixed styling
 * once, including optional bold centre text, rotation by touch, and hidden legend, description and
 * slice labels. setPieData can then be called any number of times to replace the slices and their
 * colours.
 */
package com.zalmebex.wolo.widget.chart;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.zalmebex.wolo.R;
import com.zalmebex.wolo.util.AppUtils;

import java.util.List;

public class PieChartHelper {

    private PieChart chart;
    private String centerText;

    /**
     * Only styling is applied here. Nothing is drawn as data until setPieData is called.
     */
    public PieChartHelper(PieChart chart, String centerText) {
        this.chart = chart;
        this.centerText = centerText;
        setupChart();
    }

    private void setupChart() {
        // 设置中间透明圆环
        chart.setTransparentCircleRadius(30f);
        chart.setTransparentCircleColor(Color.WHITE); // 透明圆的颜色
        chart.setTransparentCircleAlpha(125); // 透明圆的透明度
        //设置文字
        if (!TextUtils.isEmpty(centerText)) {
            chart.setDrawCenterText(true); // 是否绘制饼中心的文字
            chart.setCenterText(centerText);
            chart.setCenterTextColor(AppUtils.getColor(R.color.text_color_black));
            chart.setCenterTextSizePixels(36); // 设置文字大小
            chart.setCenterTextRadiusPercent(1f);
            chart.setCenterTextTypeface(Typeface.DEFAULT_BOLD);
            chart.setCenterTextOffset(0f, 0f);
        }
        chart.setRotationAngle(0); // 初始旋转角度
        chart.setRotationEnabled(true); // 可以手动旋转
        // Slice values are converted to percentages of the total, which is what the
        // PercentFormatter set in setPieData expects.
        chart.setUsePercentValues(true); // 显示成百分比

        chart.getDescription().setEnabled(false);

        //不显示饼图上的文字
        chart.setDrawEntryLabels(false);
        chart.setEntryLabelColor(Color.RED);
        chart.setEntryLabelTextSize(14f);
        chart.setEntryLabelTypeface(Typeface.DEFAULT_BOLD);

        chart.setBackgroundColor(Color.TRANSPARENT); // 设置窗体的背景颜色
        chart.setDragDecelerationFrictionCoef(0.75f); // 手绘旋转摩擦系数[0,1],系数越高，松开手后转的越快

        //设置底部
        Legend l = chart.getLegend();
        l.setEnabled(false);
    }

    public void setPieData(List<PieEntry> entries, List<Integer> colors) {
        // Clears the old data first so that each call fully replaces the slices. The hole is
        // enabled here rather than in the constructor, so every data load re-applies it.
        chart.clear();
        chart.setDrawHoleEnabled(true);
        chart.setHoleRadius(80f);

        // 节点数据
        PieDataSet dataSet = new PieDataSet(entries, "");
        // Colours are matched to the entries in list order.
        dataSet.setColors(colors); // 设置每个饼状图的颜色
        // Values are not drawn, so the text size, colour and typeface below only show if drawing
        // is turned on again.
        dataSet.setDrawValues(false);

        dataSet.setValueTextSize(10f); // 文字大小
        dataSet.setValueTextColor(Color.RED); // 设置文字的颜色
        dataSet.setValueTypeface(Typeface.DEFAULT_BOLD); // 字体类型

        dataSet.setSliceSpace(0f); // 饼状图间隙
        dataSet.setSelectionShift(5f); // 饼状图突出

        PieData data = new PieData(dataSet);
        // Formats the percentage values with a percent sign when value drawing is enabled.
        data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());

        chart.setData(data);
    }
}
