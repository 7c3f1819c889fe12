/*
 * Stand-in for MPAndroidChart 3.x's LineChart: a View that draws the LineData it is given, as
 * cubic lines, inside its x axis (at the bottom, with grid lines) and left y axis (axis lines,
 * labels through each axis's IAxisValueFormatter), or the no-data text. The lines follow the left
 * axis. A tap highlights the nearest point (a second tap on it clears it), tells the
 * OnChartValueSelectedListener and shows the marker there. animateX/animateY draw the lines in.
 * What the app turns off is not drawn at all (pinch zoom, borders, grid background, description,
 * legend, the right axis, y grid lines), and the chart's setters for it keep nothing.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private MarkerView mMarker;
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight mHighlight;
    private Entry mHighlightEntry;
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.rgb(247, 189, 51);
    private float mPhaseX = 1f, mPhaseY = 1f;
    private final RectF mContent = new RectF();
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mIsTap;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        mHighlightEntry = null;
        invalidate();
    }

    /** Drops the data (and highlight); the no-data text shows until new data is set. */
    public void clear() {
        setData(null);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(Description desc) {
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setGridBackgroundColor(int color) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    /** There is no zoom to undo, so this only redraws. */
    public void fitScreen() {
        invalidate();
    }

    public void animateX(int durationMillis) {
        animatePhase(true, durationMillis);
    }

    public void animateY(int durationMillis) {
        animatePhase(false, durationMillis);
    }

    private void animatePhase(final boolean x, int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (x) mPhaseX = (Float) animation.getAnimatedValue();
                else mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float dp(float v) {
        return v * density;
    }

    /** Label values between min and max: forced ones evenly spread, else on a round step of at least the granularity. */
    private float[] axisValues(AxisBase axis, float min, float max) {
        int count = axis.getLabelCount();
        double range = max - min;
        if (range <= 0) return new float[0];
        if (axis.isForceLabelsEnabled()) {
            float[] values = new float[count];
            for (int i = 0; i < count; i++) values[i] = (float) (min + range / (count - 1) * i);
            return values;
        }
        double interval = range / count;
        if (axis.isGranularityEnabled() && interval < axis.getGranularity()) interval = axis.getGranularity();
        double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
        double digit = interval / magnitude;
        // The step is snapped to 1, 2, 5 or 10 times a power of ten. MPAndroidChart only raises a
        // step whose leading digit is over 5 to the next power of ten and otherwise keeps the raw
        // step, so label positions can differ from the library's.
        interval = (digit > 5 ? 10 : digit > 2 ? 5 : digit > 1 ? 2 : 1) * magnitude;
        double first = Math.ceil(min / interval) * interval;
        int n = (int) Math.floor((max - first) / interval + 1e-6) + 1;
        float[] values = new float[Math.max(0, n)];
        for (int i = 0; i < values.length; i++) values[i] = (float) (first + interval * i);
        return values;
    }

    private float labelWidth(YAxis axis, float[] values) {
        if (!axis.isEnabled()) return 0f;
        paint.setTextSize(dp(axis.getTextSize()));
        float width = 0f;
        for (float v : values) width = Math.max(width, paint.measureText(axis.getValueFormatter().getFormattedValue(v, axis)));
        return width + dp(5f);
    }

    private float px(float x, float min, float max) {
        return mContent.left + (x - min) / (max - min) * mContent.width();
    }

    private float py(float y, float min, float max) {
        return mContent.bottom - (y - min) / (max - min) * mContent.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The no-data text also shows for data with no entries. MPAndroidChart shows it only when
        // the data is null and otherwise goes on to draw the chart.
        if (mData == null || mData.getEntryCount() == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mNoDataTextColor);
            paint.setTextSize(dp(12f));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        mXAxis.calculate(mData.getXMax());
        mAxisLeft.calculate(mData.getYMax());
        float xMin = mXAxis.mAxisMinimum, xMax = mXAxis.mAxisMaximum;
        float lMin = mAxisLeft.mAxisMinimum, lMax = mAxisLeft.mAxisMaximum;
        float[] xValues = axisValues(mXAxis, xMin, xMax);
        float[] lValues = axisValues(mAxisLeft, lMin, lMax);

        // Content area: the view less padding, the y labels at the left and the x labels below.
        float pad = dp(10f);
        paint.setTextSize(dp(mXAxis.getTextSize()));
        float xLabelHeight = mXAxis.isEnabled() ? paint.getFontSpacing() + dp(5f) : 0f;
        mContent.set(pad + labelWidth(mAxisLeft, lValues), pad, getWidth() - pad, getHeight() - pad - xLabelHeight);
        if (mContent.width() <= 0 || mContent.height() <= 0) return;

        paint.setTextAlign(Paint.Align.LEFT);
        drawXAxis(canvas, xValues, xMin, xMax);
        drawYAxis(canvas, mAxisLeft, lValues, lMin, lMax);

        int saveId = canvas.save();
        canvas.clipRect(mContent);
        for (LineDataSet set : mData.getDataSets()) drawDataSet(canvas, set, xMin, xMax, lMin, lMax);
        canvas.restoreToCount(saveId);

        if (mHighlight != null && mHighlightEntry != null) {
            float hx = px(mHighlightEntry.getX(), xMin, xMax);
            float hy = py(mHighlightEntry.getY() * mPhaseY, lMin, lMax);
            if (mContent.contains(hx, hy)) {
                paint.setStyle(Paint.Style.STROKE);
                // A fixed color. MPAndroidChart takes the data set's highlight color, which
                // defaults to this same color.
                paint.setColor(Color.rgb(255, 187, 115));
                paint.setStrokeWidth(dp(0.5f));
                canvas.drawLine(hx, mContent.top, hx, mContent.bottom, paint);
                canvas.drawLine(mContent.left, hy, mContent.right, hy, paint);
                if (mMarker != null) {
                    mMarker.refreshContent(mHighlightEntry, mHighlight);
                    mMarker.draw(canvas, hx, hy);
                }
            }
        }
    }

    private void drawXAxis(Canvas canvas, float[] values, float min, float max) {
        if (!mXAxis.isEnabled()) return;
        paint.setStyle(Paint.Style.STROKE);
        if (mXAxis.isDrawGridLinesEnabled()) {
            paint.setColor(mXAxis.getGridColor());
            paint.setStrokeWidth(dp(1f));
            for (float v : values) canvas.drawLine(px(v, min, max), mContent.top, px(v, min, max), mContent.bottom, paint);
        }
        // The x axis is always drawn below the content. MPAndroidChart places it by the XAxis
        // position, which is the top by default.
        float lineY = mContent.bottom;
        if (mXAxis.isDrawAxisLineEnabled()) {
            paint.setColor(mXAxis.getAxisLineColor());
            paint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            canvas.drawLine(mContent.left, lineY, mContent.right, lineY, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mXAxis.getTextColor());
        paint.setTextSize(dp(mXAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        float textY = lineY + dp(5f) - paint.ascent();
        for (float v : values) canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(v, mXAxis), px(v, min, max), textY, paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] values, float min, float max) {
        if (!axis.isEnabled()) return;
        paint.setStyle(Paint.Style.STROKE);
        float lineX = mContent.left;
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            paint.setStrokeWidth(dp(axis.getAxisLineWidth()));
            canvas.drawLine(lineX, mContent.top, lineX, mContent.bottom, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.getTextColor());
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(Paint.Align.RIGHT);
        float textX = lineX - dp(5f);
        for (float v : values) {
            canvas.drawText(axis.getValueFormatter().getFormattedValue(v, axis), textX, py(v, min, max) - (paint.ascent() + paint.descent()) / 2f, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, float xMin, float xMax, float yMin, float yMax) {
        // animateX shows the first part of the line, animateY raises it from zero.
        int count = Math.min(set.getEntryCount(), (int) Math.ceil(set.getEntryCount() * mPhaseX));
        if (count == 0) return;
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            xs[i] = px(e.getX(), xMin, xMax);
            ys[i] = py(e.getY() * mPhaseY, yMin, yMax);
        }
        // Lines are always cubic, with a fixed intensity of 0.2. MPAndroidChart draws straight
        // segments unless the set's mode is CUBIC_BEZIER, and lets the intensity be set (0.2 by
        // default).
        Path path = new Path();
        path.moveTo(xs[0], ys[0]);
        for (int i = 1; i < count; i++) {
            // Control points follow the slope through each point's neighbours.
            int prevPrev = Math.max(i - 2, 0), prev = i - 1, next = Math.min(i + 1, count - 1);
            float intensity = 0.2f;
            path.cubicTo(xs[prev] + (xs[i] - xs[prevPrev]) * intensity, ys[prev] + (ys[i] - ys[prevPrev]) * intensity,
                    xs[i] - (xs[next] - xs[prev]) * intensity, ys[i] - (ys[next] - ys[prev]) * intensity, xs[i], ys[i]);
        }
        // Only the line is drawn. MPAndroidChart's LineDataSet also draws a circle at each point
        // and the value labels by default.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) return super.onTouchEvent(event);
        // Only taps are handled, with no drag and no double-tap zoom, so a double tap selects a
        // point and then clears it. MPAndroidChart pans on drag and zooms on a double tap by
        // default.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mIsTap = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mIsTap = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > mTouchSlop) mIsTap = false;
                break;
            case MotionEvent.ACTION_UP:
                if (mIsTap) highlightTouch(event.getX(), event.getY());
                break;
        }
        return true;
    }

    /** Highlights the point nearest the tap (closest x first, then closest y; within 500dp), or clears the highlight. */
    private void highlightTouch(float tx, float ty) {
        if (mContent.isEmpty()) return;
        float xMin = mXAxis.mAxisMinimum, xMax = mXAxis.mAxisMaximum;
        float yMin = mAxisLeft.mAxisMinimum, yMax = mAxisLeft.mAxisMaximum;
        Entry best = null;
        float bestDx = Float.MAX_VALUE, bestDist = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSets().size(); s++) {
            LineDataSet set = mData.getDataSets().get(s);
            if (!set.isHighlightEnabled()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = Math.abs(px(e.getX(), xMin, xMax) - tx);
                float dist = (float) Math.hypot(dx, py(e.getY(), yMin, yMax) - ty);
                if (dx < bestDx - 0.5f || (Math.abs(dx - bestDx) <= 0.5f && dist < bestDist)) {
                    best = e;
                    bestDx = dx;
                    bestDist = dist;
                }
            }
        }
        boolean same = best != null && best == mHighlightEntry;
        if (best == null || bestDist > dp(500f) || same) {
            mHighlight = null;
            mHighlightEntry = null;
            if (mSelectionListener != null) mSelectionListener.onNothingSelected();
        } else {
            mHighlight = new Highlight();
            mHighlightEntry = best;
            if (mSelectionListener != null) mSelectionListener.onValueSelected(best, mHighlight);
        }
        invalidate();
    }
}
