// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.components;

/** The chart's legend; the app only hides it, so nothing of it is drawn. */
public class Legend extends ComponentBase {
}
