// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.listener;

/** Only its gesture kinds are used. */
public abstract class ChartTouchListener {
    public enum ChartGesture {
        DRAG
    }
}
