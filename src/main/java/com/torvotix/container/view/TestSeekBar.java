/*
 * Draws a fixed 270-degree arc track inside the view's padded bounds, in a color read from XML
 * attributes. The constructor reads the colors and builds the shared paint and rectangle.
 * onMeasure fits the rectangle to the measured size, and onDraw strokes the arc into it, so a
 * measure pass has to run before drawing.
 */
package com.torvotix.container.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.torvotix.container.R;
import com.torvotix.container.utils.DensityUtils;

public class TestSeekBar extends View {

    private Paint mPaint;
    private int proColor;
    private int bgColor;
    private RectF mRectFArc;
    private int arcWidth;

    /**
     * Android measures angles clockwise from three o'clock, so starting at 135 and sweeping 270
     * ends at 405, that is 45 degrees. This leaves a 90-degree gap centered at the bottom.
     */
    private int mStartAngle = 135;
    private int mSweepAngle = 270;

    public TestSeekBar(Context context) {
        this(context, null);
    }

    public TestSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TestSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.mySeek, defStyleAttr, 0);
        int n = array.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = array.getIndex(i);
            switch (attr) {
                case R.styleable.mySeek_backColor:
                    // If the attribute is absent this line never runs and bgColor keeps its
                    // default 0, which Android treats as fully transparent.
                    bgColor = array.getColor(attr, Color.BLACK);
                    break;
                case R.styleable.mySeek_progressColor:
                    proColor = array.getColor(attr, Color.BLACK);
                    break;
            }
        }
        array.recycle();
        init(context);
    }


    private void init(Context context) {
        arcWidth = DensityUtils.dp2px(context, 5);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mRectFArc = new RectF();
    }


    @Override
    protected  void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(arcWidth);
        mPaint.setColor(bgColor);
        canvas.drawArc(mRectFArc, mStartAngle, mSweepAngle, false, mPaint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base measure must run first so getMeasuredWidth and getMeasuredHeight hold the new
        // size. The rectangle is then rebuilt on every pass, 20 pixels inside the padding. It
        // follows width and height separately, so a non-square view draws an elliptical arc.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //确定大圆弧的范围
        mRectFArc.set(
                getPaddingLeft() + 20,
                getPaddingTop() + 20,
                getMeasuredWidth() - getPaddingRight() - 20,
                getMeasuredHeight() - getPaddingBottom() - 20
        );

    }

}
