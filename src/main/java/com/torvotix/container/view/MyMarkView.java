/*
 * Fills its time and value labels each time the chart highlights a point, then is placed by
 * getOffset.
 */
package com.torvotix.container.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.torvotix.container.R;

/**
 * 图表点击标记：显示所选数据点的时间（由 X 轴格式化器给出）与数值。
 */
public class MyMarkView extends MarkerView {

    private TextView tvTime;
    private TextView tvValue;
    private IAxisValueFormatter xAxisValueFormatter;

    public MyMarkView(Context context, IAxisValueFormatter xAxisValueFormatter) {
        super(context, R.layout.layout_mark_view);
        this.xAxisValueFormatter = xAxisValueFormatter;
        tvTime = findViewById(R.id.tv_time);
        tvValue = findViewById(R.id.tv_value);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The time text comes from the chart's own X axis formatter; with no chart attached the
        // axis passed is null.
        tvTime.setText(xAxisValueFormatter.getFormattedValue(e.getX(), getChartView() == null ? null : getChartView().getXAxis()));
        tvValue.setText(String.valueOf(e.getY()));
        // Called after the labels change so the marker is measured with the new text.
        super.refreshContent(e, highlight);
    }

    /**
     * 标记居中显示在数据点上方。
     */
    @Override
    public MPPointF getOffset() {
        // The offsets are in pixels from the point: half the width to the left and the full height
        // plus 10 upward.
        return new MPPointF(-(getWidth() / 2f), -getHeight() - 10);
    }
}
