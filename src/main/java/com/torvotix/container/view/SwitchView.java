/*
 * Draws an on/off switch as a pill-shaped track with a white thumb, and flips it on each click.
 * The state lives only in isChecked: performClick toggles it, redraws and calls the listener.
 * onDraw reads just isChecked and isEnabled, so every state change needs an invalidate to show.
 */
package com.torvotix.container.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torvotix.container.utils.DensityUtils;

/**
 * @Description 开关按钮
 * A tap flips the switch and reports the state it had before the tap; setCheck only repaints.
 * A disabled switch ignores taps.
 */

public class SwitchView extends View {

    private Paint mPaint;
    private RectF mRectF;
    private boolean isChecked = false;
    private OnChangedListener mListener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mRectF = new RectF();
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Prefers 50 by 28 dp; the track may be up to twice its height (56 dp), so without padding
        // the default track fills the whole width.
        setMeasuredDimension(resolveSize(DensityUtils.dp2px(getContext(), 50), widthMeasureSpec),
                resolveSize(DensityUtils.dp2px(getContext(), 28), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track is at most twice as wide as it is high, so a full-width row still shows a
        // normal switch at its left edge.
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float width = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), height * 2);
        float radius = height / 2;
        mRectF.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(isChecked ? Color.parseColor("#486CFB") : Color.parseColor("#BDBDBD"));
        // setColor resets the alpha on every draw, so the dimming follows isEnabled each time; the
        // thumb's own setColor below leaves it fully opaque even when disabled.
        if (!isEnabled()) {
            mPaint.setAlpha(128);
        }
        canvas.drawRoundRect(mRectF, radius, radius, mPaint);
        // The thumb sits at the right end when on and at the left end when off.
        float cx = isChecked ? mRectF.right - radius : mRectF.left + radius;
        mPaint.setColor(Color.WHITE);
        // The thumb is inset from the track edge by 2dp on every side, so a 28dp-high track has a
        // 12dp thumb radius.
        canvas.drawCircle(cx, mRectF.centerY(), radius - DensityUtils.dp2px(getContext(), 2), mPaint);
    }

    @Override
    public boolean performClick() {
        // The state is flipped before the listener runs, and the listener runs before
        // super.performClick, so it is called ahead of any OnClickListener on the view.
        boolean oldState = isChecked;
        isChecked = !isChecked;
        invalidate();
        if (mListener != null) {
            mListener.OnChanged(oldState);
        }
        return super.performClick();
    }

    /**
     * Sets the state without calling the listener.
     */
    public void setCheck(boolean check) {
        isChecked = check;
        invalidate();
    }

    public void SetOnChangedListener(OnChangedListener listener) {
        mListener = listener;
    }

    public interface OnChangedListener {
        /**
         * @param wasChecked the state before the tap
         */
        void OnChanged(boolean wasChecked);
    }
}
