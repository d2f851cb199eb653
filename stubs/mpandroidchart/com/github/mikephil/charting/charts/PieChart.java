// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/** Slices of a circle, each as wide as its share of the total, with an optional hole and centre text. */
public class PieChart extends Chart<PieData> {
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK;
    private float centerTextSize = 12f;
    private Typeface centerTextTypeface;
    private float centerTextOffsetX;
    private float centerTextOffsetY;
    private float rotationAngle = 270f;
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private Typeface entryLabelTypeface;

    public PieChart(Context context) {
        super(context);
        centerTextSize = dp(12f);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerTextSize = dp(12f);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setCenterTextSizePixels(float size) {
        centerTextSize = size;
    }

    /**
     * MPAndroidChart instead wraps the centre text to fit within this percent of the hole's
     * radius.
     */
    public void setCenterTextRadiusPercent(float percent) {
        // The centre text is drawn on one line, never wrapped to a radius.
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextTypeface = typeface;
    }

    /** In dp. */
    public void setCenterTextOffset(float x, float y) {
        centerTextOffsetX = x;
        centerTextOffsetY = y;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /**
     * Unlike this stub, MPAndroidChart lets the user turn the pie by dragging, and does so by
     * default.
     */
    public void setRotationEnabled(boolean enabled) {
        // The pie is not turned by touch in this stand-in.
    }

    /** Slice values are shown as percentages of the total. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float sizeDp) {
        entryLabelTextSize = sizeDp;
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        entryLabelTypeface = typeface;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSets().isEmpty() ? null : mData.getDataSets().get(0);
        float total = 0f;
        if (set != null) {
            for (PieEntry entry : set.getValues()) {
                total += Math.abs(entry.getY());
            }
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - dp(4f);
        if (total > 0f && radius > 0f) {
            RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
            float gap = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);
            float labelRadius = drawHole ? radius * (1f + holeRadius / 100f) / 2f : radius * 0.7f;
            float angle = rotationAngle;
            for (int i = 0; i < set.getValues().size(); i++) {
                PieEntry entry = set.getValues().get(i);
                float sweep = 360f * Math.abs(entry.getY()) / total;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                if (sweep > gap) {
                    canvas.drawArc(oval, angle + gap / 2f, sweep - gap, true, paint);
                }
                double middle = Math.toRadians(angle + sweep / 2f);
                float x = cx + labelRadius * (float) Math.cos(middle);
                float y = cy + labelRadius * (float) Math.sin(middle);
                float value = usePercentValues ? Math.abs(entry.getY()) / total * 100f : entry.getY();
                drawValue(canvas, set, entry, 0, value, x, y);
                if (drawEntryLabels && entry.getLabel() != null) {
                    paint.setColor(entryLabelColor);
                    paint.setTextSize(dp(entryLabelTextSize));
                    paint.setTypeface(entryLabelTypeface);
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(entry.getLabel(), x, y + paint.getTextSize(), paint);
                    paint.setTypeface(null);
                }
                angle += sweep;
            }
            // The transparent circle and the hole are painted after the slice values and entry
            // labels, so they cover any text that reaches inside them; MPAndroidChart paints them
            // before the values.
            paint.setStyle(Paint.Style.FILL);
            if (drawHole && transparentCircleRadius > holeRadius) {
                paint.setColor(transparentCircleColor);
                paint.setAlpha(transparentCircleAlpha);
                canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            }
            if (drawHole) {
                // The hole is always white here; in MPAndroidChart white is only the default of
                // setHoleColor.
                paint.setColor(Color.WHITE);
                canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
            }
        }
        if (drawCenterText && centerText != null && centerText.length() > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(centerTextColor);
            paint.setTextSize(centerTextSize);
            paint.setTypeface(centerTextTypeface);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(centerText.toString(), cx + dp(centerTextOffsetX), cy + dp(centerTextOffsetY) + centerTextSize / 3f, paint);
            paint.setTypeface(null);
        }
    }
}
