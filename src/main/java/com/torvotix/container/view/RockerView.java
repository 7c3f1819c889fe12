/*
 * Turns a finger on a round pad into an angle and a four-way direction. onMeasure fixes the
 * centre, the base radius (half the shorter side) and the knob radius (a third of that), and
 * recentres the knob. onTouchEvent sends each down and move to moveKnob, which clamps the knob,
 * redraws and reports to the two optional listeners. On up or cancel it recentres the knob and
 * calls both onFinish methods, and each listener gets onStart before any angle or direction of a
 * press.
 */
package com.torvotix.container.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torvotix.container.utils.DensityUtils;

/**
 * @Description 摇杆
 * A base circle with a knob that follows the finger, held inside the base. Pressing reports
 * onStart, moving reports the angle and the direction, releasing reports onFinish and puts the
 * knob back in the middle.
 */

public class RockerView extends View {

    public enum DirectionMode {
        /** Four directions, each a 90 degree sector centred on its axis: right is -45 to 45. */
        DIRECTION_4_ROTATE_45
    }

    public enum Direction {
        DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_UP, DIRECTION_DOWN
    }

    public enum CallBackMode {
        /** Reports on every move. */
        CALL_BACK_MODE_MOVE,
        /** Reports the direction only when it changes. */
        CALL_BACK_MODE_STATE_CHANGE
    }

    private Paint mPaint;
    private float mCenterX, mCenterY;
    private float mKnobX, mKnobY;
    private float mBaseRadius, mKnobRadius;
    private CallBackMode mCallBackMode = CallBackMode.CALL_BACK_MODE_MOVE;
    private OnAngleChangeListener mOnAngleChangeListener;
    private OnShakeListener mOnShakeListener;
    // Last direction reported during the current press; null right after the press.
    private Direction mLastDirection;

    public RockerView(Context context) {
        this(context, null);
    }

    public RockerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Prefers 120dp each way, but resolveSize lets an exact or smaller parent size win; the
        // base then fits the shorter side.
        int size = DensityUtils.dp2px(getContext(), 120);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
        mCenterX = getMeasuredWidth() / 2f;
        mCenterY = getMeasuredHeight() / 2f;
        mBaseRadius = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2f;
        mKnobRadius = mBaseRadius / 3;
        mKnobX = mCenterX;
        mKnobY = mCenterY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(Color.argb(80, 0, 0, 0));
        canvas.drawCircle(mCenterX, mCenterY, mBaseRadius, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(mKnobX, mKnobY, mKnobRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cleared so that in state-change mode the first direction of every press is
                // reported, even when it equals the last one of the previous press.
                mLastDirection = null;
                if (mOnAngleChangeListener != null) {
                    mOnAngleChangeListener.onStart();
                }
                if (mOnShakeListener != null) {
                    mOnShakeListener.onStart();
                }
                // The knob jumps to the finger at once, so a press away from the centre reports an
                // angle before any move.
                moveKnob(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                moveKnob(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mKnobX = mCenterX;
                mKnobY = mCenterY;
                invalidate();
                if (mOnAngleChangeListener != null) {
                    mOnAngleChangeListener.onFinish();
                }
                if (mOnShakeListener != null) {
                    mOnShakeListener.onFinish();
                }
                break;
        }
        // Always consumes the event; otherwise the moves and the up of the gesture would not be
        // delivered here.
        return true;
    }

    /**
     * Puts the knob under the finger, or on the edge of the knob's travel circle in the finger's
     * direction when the finger is outside it, and reports the angle: 0 is right, 90 is down,
     * growing clockwise to 360.
     */
    private void moveKnob(float x, float y) {
        float dx = x - mCenterX;
        float dy = y - mCenterY;
        float distance = (float) Math.hypot(dx, dy);
        // Worked: in a 240 px square the base radius is 120 and the knob radius 40, so the knob
        // centre may travel 80 px; a finger 160 px right of centre gives dx 160, which is scaled
        // by 80/160 to 80.
        float maxDistance = mBaseRadius - mKnobRadius;
        if (distance > maxDistance) {
            // Both offsets are scaled by the same factor, so the direction is kept and the angle
            // below is still the finger's own.
            dx = dx * maxDistance / distance;
            dy = dy * maxDistance / distance;
        }
        mKnobX = mCenterX + dx;
        mKnobY = mCenterY + dy;
        invalidate();
        // A finger exactly on the centre has no angle; the knob is drawn, but nothing is reported.
        if (distance == 0) {
            return;
        }
        // atan2 gives -180 to 180 with y growing downward; adding 360 and taking the remainder
        // maps this to 0 up to, but not including, 360. Example: dx -10 and dy -10 give -135, then
        // 225, which falls to the up branch.
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
        if (mOnAngleChangeListener != null) {
            mOnAngleChangeListener.angle(angle);
        }
        if (mOnShakeListener != null) {
            Direction direction;
            // Each boundary belongs to the sector clockwise of it: 45 is down, 135 is left, 225 is
            // up and 315 is right.
            if (angle < 45 || angle >= 315) {
                direction = Direction.DIRECTION_RIGHT;
            } else if (angle < 135) {
                direction = Direction.DIRECTION_DOWN;
            } else if (angle < 225) {
                direction = Direction.DIRECTION_LEFT;
            } else {
                direction = Direction.DIRECTION_UP;
            }
            // In state-change mode, a press that goes right, down, down reports right once and
            // down once.
            if (mCallBackMode == CallBackMode.CALL_BACK_MODE_MOVE || direction != mLastDirection) {
                mLastDirection = direction;
                mOnShakeListener.direction(direction);
            }
        }
    }

    public void setCallBackMode(CallBackMode mode) {
        mCallBackMode = mode;
    }

    public void setOnAngleChangeListener(OnAngleChangeListener listener) {
        mOnAngleChangeListener = listener;
    }

    /**
     * @param directionMode only the four-direction mode exists, so the sectors are always those
     *                      of DIRECTION_4_ROTATE_45
     */
    public void setOnShakeListener(DirectionMode directionMode, OnShakeListener listener) {
        mOnShakeListener = listener;
    }

    public interface OnAngleChangeListener {
        void onStart();

        void angle(double angle);

        void onFinish();
    }

    public interface OnShakeListener {
        void onStart();

        void direction(Direction direction);

        void onFinish();
    }
}
