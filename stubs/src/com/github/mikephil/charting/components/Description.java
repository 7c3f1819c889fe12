/*
 * Stand-in for MPAndroidChart 3.x's Description: the app only turns it off, and LineChart draws
 * none.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
