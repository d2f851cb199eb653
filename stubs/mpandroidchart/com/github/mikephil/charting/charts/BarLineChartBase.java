// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;

/**
 * A chart on x and y axes. When the x range is wider than the visible range, a horizontal drag
 * moves the view (the touch matrix's x translation) and is told to the gesture listener.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final RectF content = new RectF();
    private boolean drawBorders;
    private boolean dragEnabled = true;
    private float visibleXRangeMaximum;
    private float xMin;
    private float[] leftBounds;
    private float[] rightBounds;
    private float xScale;
    private float minTranslateX;
    private float lastTouchX;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** Shows at most maximum x units at once; the smallest range only matters for zooming. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    // Zooming and highlighting are not done by this stand-in: these settings change nothing.
    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    private YAxis axis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    /** The bounds of an axis: x when dependency is null, else the y axis on that side. */
    private float[] range(AxisBase axis, YAxis.AxisDependency dependency) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (DataSet<?> set : mData.getDataSets()) {
            if (dependency != null && set.getAxisDependency() != dependency) {
                continue;
            }
            for (Entry entry : set.getValues()) {
                float value = dependency == null ? entry.getX() : entry.getY();
                min = Math.min(min, value);
                max = Math.max(max, value);
            }
        }
        return axis.getRange(min, max, dependency == null ? 0f : 0.1f);
    }

    protected float xToPixel(float x) {
        float[] values = new float[9];
        getViewPortHandler().getMatrixTouch().getValues(values);
        float translate = Math.max(minTranslateX, Math.min(0f, values[Matrix.MTRANS_X]));
        return content.left + (x - xMin) * xScale + translate;
    }

    protected float yToPixel(float y, YAxis.AxisDependency dependency) {
        YAxis axis = axis(dependency);
        float[] bounds = axis == axisLeft ? leftBounds : rightBounds;
        float part = (y - bounds[0]) / (bounds[1] - bounds[0]) * content.height();
        return axis.isInverted() ? content.top + part : content.bottom - part;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float labelHeight = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? dp(xAxis.getTextSize() + 6f) : 0f;
        content.set(dp(8f), dp(8f), getWidth() - dp(8f), getHeight() - dp(8f));
        if (xAxis.getPosition() == XAxis.XAxisPosition.TOP) {
            content.top += labelHeight;
        } else {
            content.bottom -= labelHeight;
        }
        float[] xBounds = range(xAxis, null);
        xMin = xBounds[0];
        float span = xBounds[1] - xBounds[0];
        float visible = visibleXRangeMaximum > 0f && visibleXRangeMaximum < span ? visibleXRangeMaximum : span;
        xScale = content.width() / visible;
        minTranslateX = -(span - visible) * xScale;
        leftBounds = range(axisLeft, YAxis.AxisDependency.LEFT);
        rightBounds = range(axisRight, YAxis.AxisDependency.RIGHT);

        drawXAxis(canvas, xBounds, visible);
        drawYAxis(canvas, axisLeft);
        drawYAxis(canvas, axisRight);
        drawLimitLines(canvas, true);
        canvas.save();
        canvas.clipRect(content);
        drawSeries(canvas);
        canvas.restore();
        drawLimitLines(canvas, false);
        if (drawBorders) {
            // Borders take the x axis line colour and the last stroke width set; MPAndroidChart
            // draws them with its own border colour and width settings.
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(null);
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawRect(content, paint);
        }
    }

    /** Draws the bar and line series of the data. */
    protected abstract void drawSeries(Canvas canvas);

    private void linePaint(int color, float widthDp, android.graphics.PathEffect effect) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(dp(widthDp));
        paint.setPathEffect(effect);
    }

    private void textPaint(AxisBase axis, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setColor(axis.getTextColor());
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(align);
    }

    private void drawXAxis(Canvas canvas, float[] bounds, float visible) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        int step = Math.max(1, (int) Math.ceil(visible / Math.max(1, xAxis.getLabelCount())));
        for (int x = (int) Math.ceil(bounds[0]); x <= bounds[1]; x += step) {
            float pixel = xToPixel(x);
            if (pixel < content.left || pixel > content.right) {
                continue;
            }
            if (xAxis.isDrawGridLinesEnabled()) {
                linePaint(xAxis.getGridColor(), 1f, xAxis.getGridDashPathEffect());
                canvas.drawLine(pixel, content.top, pixel, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                textPaint(xAxis, Paint.Align.CENTER);
                float y = top ? content.top - dp(4f) : content.bottom + dp(xAxis.getTextSize() + 2f);
                canvas.drawText(xAxis.getFormattedLabel(x), pixel, y, paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            linePaint(xAxis.getAxisLineColor(), 1f, null);
            float y = top ? content.top : content.bottom;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean left = axis == axisLeft;
        float[] bounds = left ? leftBounds : rightBounds;
        int count = axis.getLabelCount();
        for (int i = 0; i < count; i++) {
            float value = bounds[0] + (bounds[1] - bounds[0]) * i / Math.max(1, count - 1);
            float y = yToPixel(value, axis.getAxisDependency());
            if (axis.isDrawGridLinesEnabled()) {
                linePaint(axis.getGridColor(), 1f, axis.getGridDashPathEffect());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                textPaint(axis, left ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(axis.getFormattedLabel(value), left ? content.left + dp(2f) : content.right - dp(2f), y - dp(2f), paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            linePaint(axis.getAxisLineColor(), 1f, null);
            float x = left ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    private void drawLimitLines(Canvas canvas, boolean behindData) {
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (axis.isDrawLimitLinesBehindDataEnabled() != behindData) {
                continue;
            }
            for (LimitLine line : axis.getLimitLines()) {
                float y = yToPixel(line.getLimit(), axis.getAxisDependency());
                linePaint(line.getLineColor(), line.getLineWidth(), line.getDashPathEffect());
                canvas.drawLine(content.left, y, content.right, y, paint);
                // Only RIGHT_TOP is drawn at the right; every other label position, bottom ones
                // included, goes above the line at the left, whereas MPAndroidChart puts each of
                // its four positions at its own corner.
                boolean right = line.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP;
                textPaint(axis, right ? Paint.Align.RIGHT : Paint.Align.LEFT);
                paint.setColor(line.getTextColor());
                paint.setTextSize(dp(line.getTextSize()));
                canvas.drawText(line.getLabel(), right ? content.right - dp(4f) : content.left + dp(4f), y - dp(4f), paint);
            }
        }
    }

    /** Bars centred on their x, bar width wide, from 0 to their value. */
    protected void drawBars(Canvas canvas, BarData data, int firstIndex) {
        if (data == null) {
            return;
        }
        for (int s = 0; s < data.getDataSets().size(); s++) {
            DataSet<BarEntry> set = data.getDataSets().get(s);
            YAxis.AxisDependency dependency = set.getAxisDependency();
            for (int i = 0; i < set.getValues().size(); i++) {
                BarEntry entry = set.getValues().get(i);
                float left = xToPixel(entry.getX() - data.getBarWidth() / 2f);
                float right = xToPixel(entry.getX() + data.getBarWidth() / 2f);
                float end = yToPixel(entry.getY(), dependency);
                float base = yToPixel(0f, dependency);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(end, base), right, Math.max(end, base), paint);
                float textY = end <= base ? end - dp(4f) : end + dp(set.getValueTextSize() + 4f);
                drawValue(canvas, set, entry, firstIndex + s, entry.getY(), (left + right) / 2f, textY);
            }
        }
    }

    /** Lines through the entries, straight or as smooth curves, with fill, circles and values. */
    protected void drawLines(Canvas canvas, LineData data, int firstIndex) {
        if (data == null) {
            return;
        }
        for (int s = 0; s < data.getDataSets().size(); s++) {
            LineDataSet set = data.getDataSets().get(s);
            int size = set.getValues().size();
            if (size == 0) {
                continue;
            }
            float[] xs = new float[size];
            float[] ys = new float[size];
            Path path = new Path();
            for (int i = 0; i < size; i++) {
                Entry entry = set.getValues().get(i);
                xs[i] = xToPixel(entry.getX());
                ys[i] = yToPixel(entry.getY(), set.getAxisDependency());
                if (i == 0) {
                    path.moveTo(xs[i], ys[i]);
                } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    float middle = (xs[i - 1] + xs[i]) / 2f;
                    // Control points sit halfway along x at the two ends' heights, so every point
                    // gets a flat tangent; MPAndroidChart's cubic mode instead derives them from
                    // the neighbouring points, scaled by the set's cubic intensity.
                    path.cubicTo(middle, ys[i - 1], middle, ys[i], xs[i], ys[i]);
                } else {
                    path.lineTo(xs[i], ys[i]);
                }
            }
            Drawable fill = set.getFillDrawable();
            if (set.isDrawFilledEnabled() && fill != null) {
                Path area = new Path(path);
                // The fill always runs down to the bottom edge of the content area; MPAndroidChart
                // asks the set's fill formatter for the fill line, which by default can be zero
                // when values are negative.
                area.lineTo(xs[size - 1], content.bottom);
                area.lineTo(xs[0], content.bottom);
                area.close();
                canvas.save();
                canvas.clipPath(area);
                fill.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                fill.draw(canvas);
                canvas.restore();
            }
            linePaint(set.getColor(0), set.getLineWidth(), null);
            canvas.drawPath(path, paint);
            for (int i = 0; i < size; i++) {
                if (set.isDrawCirclesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getCircleColor());
                    // Circle and hole radii are fixed at 4 dp and 2 dp here, while MPAndroidChart
                    // takes them from the set's circle radius and hole settings.
                    canvas.drawCircle(xs[i], ys[i], dp(4f), paint);
                    paint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(xs[i], ys[i], dp(2f), paint);
                }
                Entry entry = set.getValues().get(i);
                drawValue(canvas, set, entry, firstIndex + s, entry.getY(), xs[i], ys[i] - dp(6f));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                if (gestureListener != null) {
                    gestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.DRAG);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dX = event.getX() - lastTouchX;
                lastTouchX = event.getX();
                Matrix matrix = getViewPortHandler().getMatrixTouch();
                float[] values = new float[9];
                matrix.getValues(values);
                // Only a horizontal drag moves the view, and onChartTranslate always gets 0 for y;
                // MPAndroidChart's touch listener also pans vertically when zoomed, flings, zooms
                // and highlights values on tap.
                values[Matrix.MTRANS_X] = Math.max(minTranslateX, Math.min(0f, values[Matrix.MTRANS_X] + dX));
                matrix.setValues(values);
                invalidate();
                if (gestureListener != null) {
                    gestureListener.onChartTranslate(event, dX, 0f);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (gestureListener != null) {
                    gestureListener.onChartGestureEnd(event, ChartTouchListener.ChartGesture.DRAG);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
