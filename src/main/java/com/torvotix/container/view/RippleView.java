/*
 * Draws a translucent circle over the layout's children that grows from the point of the press.
 * onTouchEvent records the point, restarts the radius and tracks whether the finger is down.
 * dispatchDraw paints the circle and schedules its own next frame, so the animation runs without a
 * timer and keeps going after the finger lifts.
 */
package com.torvotix.container.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * @Description 可点击的行布局,按下时从触点扩散一圈半透明波纹
 */

public class RippleView extends RelativeLayout {

    private Paint mPaint;
    private float mTouchX, mTouchY;
    // Current ripple radius; 0 means nothing is drawn.
    private float mRadius;
    /**
     * True from a down until the next up or cancel; while it is true, dispatchDraw keeps a
     * full-size circle on screen.
     */
    private boolean mPressed;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.argb(40, 0, 0, 0));
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = event.getX();
                mTouchY = event.getY();
                // Starting at 1 rather than 0 lets dispatchDraw pick the circle up; a new press
                // during an animation restarts it from the new point.
                mRadius = 1;
                mPressed = true;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A quick tap still plays the ripple out to the full row before it disappears.
                mPressed = false;
                invalidate();
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mRadius > 0) {
            // Drawn over the children, clipped to the view's bounds by the canvas. The ripple
            // grows a twentieth of the width per frame until it covers the whole row.
            canvas.drawCircle(mTouchX, mTouchY, mRadius, mPaint);
            float maxRadius = (float) Math.hypot(getWidth(), getHeight());
            if (mRadius < maxRadius) {
                // Example: a 400 by 100 px row has a limit of about 412.3 and a step of 20, so the
                // radius goes 1, 21, ... 401, then is clamped to 412.3.
                mRadius = Math.min(maxRadius, mRadius + getWidth() / 20f);
                postInvalidateOnAnimation();
            } else if (!mPressed) {
                mRadius = 0;
                postInvalidateOnAnimation();
            }
        }
    }
}
