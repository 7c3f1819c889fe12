/*
 * Stand-in for MPAndroidChart 3.x's AxisBase: an axis's settings (labels and their formatter,
 * label count, granularity, minimum, grid and axis line) and, from calculate(), its range.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {

    private IAxisValueFormatter mAxisValueFormatter;
    private int mGridColor = Color.GRAY;
    private int mAxisLineColor = Color.GRAY;
    private float mAxisLineWidth = 1f;
    private int mLabelCount = 6;
    private boolean mForceLabels = false;
    private float mGranularity = 1f;
    private boolean mGranularityEnabled = false;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    public float mAxisMinimum = 0f;
    public float mAxisMaximum = 0f;

    public void setValueFormatter(IAxisValueFormatter f) {
        mAxisValueFormatter = f;
    }

    /** Without a formatter set, labels show the value with up to two decimals. */
    public IAxisValueFormatter getValueFormatter() {
        if (mAxisValueFormatter == null) {
            // A fixed pattern here, where the library's default formatter takes its decimal digits
            // from the computed label step.
            mAxisValueFormatter = new IAxisValueFormatter() {
                private final DecimalFormat format = new DecimalFormat("###,###,##0.##");

                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return format.format(value);
                }
            };
        }
        return mAxisValueFormatter;
    }

    /** force: exactly count labels, evenly spread from the axis minimum to its maximum. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public boolean isForceLabelsEnabled() {
        return mForceLabels;
    }

    /** The smallest step between labels when they are not forced. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public boolean isGranularityEnabled() {
        return mGranularityEnabled;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    /** Width in dp. */
    public void setAxisLineWidth(float width) {
        mAxisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    /** Sets the axis maximum from the data's, above the minimum set (the app sets one on every axis drawn); an empty range becomes one unit wide. */
    public void calculate(float dataMax) {
        // Only the data maximum is taken: the minimum is always mAxisMinimum, 0 unless set, where
        // the library uses the data minimum unless a minimum was set.
        float min = mAxisMinimum;
        float max = dataMax;
        // An empty range gains one unit above only, where the library widens it by one unit on
        // each side.
        if (max <= min) {
            max = min + 1f;
        }
        mAxisMaximum = max;
    }
}
