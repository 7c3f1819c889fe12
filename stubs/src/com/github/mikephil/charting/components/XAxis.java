/*
 * Stand-in for MPAndroidChart 3.x's XAxis: the horizontal axis, drawn at the bottom of the chart
 * (the position the app sets).
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * Ignored here, where the library keeps the position, TOP by default.
     */
    public void setPosition(XAxisPosition pos) {
    }
}
