/*
 * Draws a round slider: a track arc, a second arc in another color up to the current progress, and
 * a thumb at its end. Touches are turned into an angle around the arc's centre and then into a
 * progress from 0 to mMax, and setProgress redraws and tells the listener only when the value
 * changes. onMeasure must run before drawing or touching, since it sets the arc rectangle both
 * use.
 */
package com.torvotix.container.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torvotix.container.utils.DensityUtils;

/**
 * @Description 圆弧形拖动条
 * A 270 degree arc from 135 degrees, gap at the bottom like TestSeekBar. Touching or dragging
 * anywhere in the view moves the thumb to the angle of the finger.
 */

public class ArcSeekBar extends View {

    /**
     * Shared by all drawing; onDraw sets style and color before each shape.
     */
    private Paint mPaint;
    private RectF mRectFArc;
    private int mStartAngle = 135;
    private int mSweepAngle = 270;
    private int arcWidth;
    private int thumbRadius;
    // The light rates run from 30 to 100 percent and callers add the 30, so 0..70 covers it.
    private int mMax = 70;
    private int mProgress = 0;
    private OnProgressChangeListener mListener;

    public ArcSeekBar(Context context) {
        this(context, null);
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arcWidth = DensityUtils.dp2px(context, 6);
        thumbRadius = DensityUtils.dp2px(context, 10);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mRectFArc = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 150 dp is the wanted size; resolveSize lets an exact or smaller parent size win.
        int size = DensityUtils.dp2px(getContext(), 150);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
        // The arc is a circle centred in the view, inset so the thumb stays inside.
        float radius = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2f - thumbRadius;
        float cx = getMeasuredWidth() / 2f;
        float cy = getMeasuredHeight() / 2f;
        mRectFArc.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The style is reset on every draw because the thumb left the paint filled.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(arcWidth);
        mPaint.setColor(Color.parseColor("#CFD8DC"));
        canvas.drawArc(mRectFArc, mStartAngle, mSweepAngle, false, mPaint);
        // Example: progress 35 of 70 sweeps 135 degrees, putting the thumb at 270, the top of the
        // circle.
        float progressAngle = mSweepAngle * mProgress / (float) mMax;
        mPaint.setColor(Color.parseColor("#486CFB"));
        canvas.drawArc(mRectFArc, mStartAngle, progressAngle, false, mPaint);

        double radian = Math.toRadians(mStartAngle + progressAngle);
        float radius = mRectFArc.width() / 2;
        // The thumb keeps the progress arc's color, drawn filled.
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle((float) (mRectFArc.centerX() + radius * Math.cos(radian)),
                (float) (mRectFArc.centerY() + radius * Math.sin(radian)), thumbRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a surrounding list from scrolling away while the arc is dragged.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                updateProgress(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                updateProgress(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                break;
        }
        // Returning true for every action keeps the move and up events coming to this view.
        return true;
    }

    /**
     * Angle of the touch, measured clockwise from the arc's start. A touch in the bottom gap
     * snaps to the nearer end.
     */
    private void updateProgress(float x, float y) {
        // With y growing downward, atan2 gives the angle clockwise from the right, the same way
        // drawArc measures.
        double angle = Math.toDegrees(Math.atan2(y - mRectFArc.centerY(), x - mRectFArc.centerX()));
        // Example: a touch right of centre is 0 degrees, so (0 - 135) % 360 + 360 gives 225, which
        // maps to round(225 / 270 * 70) = 58.
        double fromStart = ((angle - mStartAngle) % 360 + 360) % 360;
        if (fromStart > mSweepAngle) {
            // The gap spans 270 to 360; past its middle at 315 the touch goes to 0, otherwise to
            // the full sweep, so straight down gives the maximum.
            fromStart = fromStart > mSweepAngle + (360 - mSweepAngle) / 2 ? 0 : mSweepAngle;
        }
        setProgress((int) Math.round(fromStart / mSweepAngle * mMax), true);
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Clamped to 0..max. The listener hears about it, with fromUser false, only if it changes.
     */
    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    private void setProgress(int progress, boolean fromUser) {
        // Touch input is in range already; the clamp matters for values set from code.
        progress = Math.max(0, Math.min(mMax, progress));
        // An unchanged value skips the redraw and the callback, so a drag within one step reports
        // nothing.
        if (progress == mProgress) {
            return;
        }
        mProgress = progress;
        invalidate();
        if (mListener != null) {
            mListener.onProgressChanged(this, progress, fromUser);
        }
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mListener = listener;
    }

    /**
     * Start and stop come only from touches; onProgressChanged also fires for changes from code,
     * with fromUser false.
     */
    public interface OnProgressChangeListener {
        void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(ArcSeekBar seekBar);

        void onStopTrackingTouch(ArcSeekBar seekBar);
    }
}
