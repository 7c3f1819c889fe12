/*
 * Stand-in for MPAndroidChart 3.x's YAxis: a vertical axis (the chart has a left and a right
 * one, and draws the left) whose range leaves room above the data: spaceTop percent of the range.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private float mSpacePercentTop = 10f;

    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    @Override
    public void calculate(float dataMax) {
        super.calculate(dataMax);
        float range = mAxisMaximum - mAxisMinimum;
        mAxisMaximum += range / 100f * mSpacePercentTop;
    }
}
