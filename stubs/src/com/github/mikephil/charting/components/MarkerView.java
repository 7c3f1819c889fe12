/*
 * Stand-in for MPAndroidChart 3.x's MarkerView: a view inflated from a layout that LineChart
 * draws at the highlighted point, after refreshContent(entry, highlight) has let the subclass fill
 * it in. getOffset() moves it from the point; it is kept inside the chart.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout {

    private LineChart mChart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void setChartView(LineChart chart) {
        mChart = chart;
    }

    public LineChart getChartView() {
        return mChart;
    }

    /**
     * Always zero here, where the library returns the offset given to setOffset, zero by default.
     */
    public MPPointF getOffset() {
        return new MPPointF(0f, 0f);
    }

    /** Subclasses set their texts, then call this to size the marker to them. */
    public void refreshContent(Entry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffset();
        float x = posX + offset.x;
        float y = posY + offset.y;
        if (mChart != null) {
            x = Math.max(0, Math.min(x, mChart.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, mChart.getHeight() - getHeight()));
        }
        int saveId = canvas.save();
        canvas.translate(x, y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
