/*
 * Stand-in for MPAndroidChart 3.x's Highlight: handed, with the highlighted entry, to the
 * OnChartValueSelectedListener and the marker; nothing reads anything from it.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
