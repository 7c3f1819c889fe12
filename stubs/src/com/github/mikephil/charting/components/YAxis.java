/*
 * Stand-in for MPAndroidChart 3.x's YAxis: a vertical axis (the chart has a left and a right
 * one) whose range leaves room above and below the data: spaceTop/spaceBottom percent of the
 * data range, except where the minimum is set.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private float mSpacePercentTop = 10f;
    private float mSpacePercentBottom = 10f;

    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        super.calculate(dataMin, dataMax);
        float range = mAxisMaximum - mAxisMinimum;
        if (!mCustomAxisMin) mAxisMinimum -= range / 100f * mSpacePercentBottom;
        mAxisMaximum += range / 100f * mSpacePercentTop;
    }
}
