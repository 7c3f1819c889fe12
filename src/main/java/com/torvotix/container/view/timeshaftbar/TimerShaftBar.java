/*
 * Maps time to x around a cursor fixed at the centre, and lets a drag change the time under it.
 * mCursorTime is the shared state: timeToX and onDraw read it to place regions and ticks,
 * onTouchEvent shifts it by the drag distance converted through mPxPerMillis, and setPlayCalendar
 * overwrites it while mFollowPlayer is true. mFollowPlayer is cleared on every down and set again
 * only by setRefereshPlayTimeWithPlayer.
 */
package com.torvotix.container.view.timeshaftbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torvotix.container.utils.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * @Description 回放时间轴
 * A horizontal time scale with the recorded regions on it and a cursor fixed in the middle.
 * Dragging scrolls the scale under the cursor; on release the time under the cursor is reported.
 * The scale follows the player's time through setPlayCalendar, except from the moment the
 * finger goes down until setRefereshPlayTimeWithPlayer is called again.
 */

public class TimerShaftBar extends View {

    private Paint mPaint;
    private ArrayList<TimerShaftRegionItem> mItems = new ArrayList<>();
    // Time under the cursor, in epoch milliseconds.
    private long mCursorTime = System.currentTimeMillis();
    // One hour is 60dp wide.
    private float mPxPerMillis;
    private float mLastX;
    private boolean mFollowPlayer = true;
    private TimerShaftBarListener mListener;
    private SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public TimerShaftBar(Context context) {
        this(context, null);
    }

    public TimerShaftBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerShaftBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Example: if 60dp is 120 px, a minute is 2 px and a 300 px bar spans 150 minutes.
        mPxPerMillis = DensityUtils.dp2px(context, 60) / 3600000f;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(DensityUtils.dp2px(context, 10));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(DensityUtils.dp2px(getContext(), 300), widthMeasureSpec),
                resolveSize(DensityUtils.dp2px(getContext(), 60), heightMeasureSpec));
    }

    private float timeToX(long time) {
        // Later times lie to the right; at 2 px a minute, a time 30 minutes after the cursor is 60
        // px right of centre.
        return getWidth() / 2f + (time - mCursorTime) * mPxPerMillis;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawColor(Color.parseColor("#212121"));

        // Recorded regions fill the middle third of the height.
        mPaint.setColor(Color.parseColor("#486CFB"));
        for (TimerShaftRegionItem item : mItems) {
            // Regions reaching past the view are drawn anyway and clipped by the canvas; mItems
            // must not be null.
            canvas.drawRect(timeToX(item.getStartTime()), height / 3f, timeToX(item.getEndTime()), height * 2 / 3f, mPaint);
        }

        // A tick every 10 minutes from the left edge to the right edge, long and labelled on
        // the hour.
        long leftTime = mCursorTime - (long) (width / 2f / mPxPerMillis);
        long rightTime = mCursorTime + (long) (width / 2f / mPxPerMillis);
        Calendar tick = Calendar.getInstance();
        tick.setTimeInMillis(leftTime);
        // Rounds down to a multiple of ten minutes within the hour, so 09:37:12 becomes 09:30:00
        // and the first tick may fall just left of the view.
        tick.set(Calendar.MINUTE, tick.get(Calendar.MINUTE) / 10 * 10);
        tick.set(Calendar.SECOND, 0);
        tick.set(Calendar.MILLISECOND, 0);
        mPaint.setColor(Color.WHITE);
        int tickLength = height / 8;
        // At 2 px a minute and 300 px, this draws about 16 ticks.
        while (tick.getTimeInMillis() <= rightTime) {
            float x = timeToX(tick.getTimeInMillis());
            // Hour ticks are twice as long and get an HH:mm label near the bottom, centred on the
            // tick.
            boolean onTheHour = tick.get(Calendar.MINUTE) == 0;
            canvas.drawRect(x, 0, x + 1, onTheHour ? tickLength * 2 : tickLength, mPaint);
            if (onTheHour) {
                canvas.drawText(mFormat.format(tick.getTime()), x, height - mPaint.getTextSize() / 2, mPaint);
            }
            tick.add(Calendar.MINUTE, 10);
        }

        // Drawn last, so the cursor line stays on top of regions and ticks.
        mPaint.setColor(Color.RED);
        canvas.drawRect(width / 2f - 1, 0, width / 2f + 1, height, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps setPlayCalendar from moving the scale out from under the finger.
                mFollowPlayer = false;
                mLastX = event.getX();
                if (getParent() != null) {
                    // Stops a scrolling parent from intercepting the horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mListener != null) {
                    mListener.onTimerShaftBarDown();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging right moves the scale right, bringing earlier times under the cursor.
                mCursorTime -= (long) ((event.getX() - mLastX) / mPxPerMillis);
                // Each move applies only the distance since the previous event; at 2 px a minute,
                // a 10 px move right takes 5 minutes off the cursor time.
                mLastX = event.getX();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reports on cancel as well as on up; following stays off afterwards.
                if (mListener != null) {
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(mCursorTime);
                    mListener.onTimerShaftBarPosChanged(c);
                }
                break;
        }
        return true;
    }

    /**
     * Replaces the recorded regions; the cursor stays where it is.
     */
    public void setTimeShaftItems(ArrayList<TimerShaftRegionItem> items) {
        // Keeps the caller's list itself, so later changes to it show at the next redraw.
        mItems = items;
        invalidate();
    }

    /**
     * Moves the scale to the player's time, unless a drag has stopped the following.
     */
    public void setPlayCalendar(Calendar calendar) {
        if (mFollowPlayer) {
            mCursorTime = calendar.getTimeInMillis();
            invalidate();
        }
    }

    /**
     * Starts following the player's time again, e.g. once playback has resumed after a seek.
     */
    public void setRefereshPlayTimeWithPlayer() {
        mFollowPlayer = true;
    }

    public void setTimerShaftLayoutListener(TimerShaftBarListener listener) {
        mListener = listener;
    }

    public interface TimerShaftBarListener {
        /**
         * The finger went up; c is the time under the cursor.
         */
        void onTimerShaftBarPosChanged(Calendar c);

        void onTimerShaftBarDown();
    }
}
