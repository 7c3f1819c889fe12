/*
 * Draws a half-circle gauge. onMeasure derives the padding, radius and centre from the width.
 * onDraw uses them to draw 31 ticks across the upper half from left to right, recolour the ticks
 * up to the value last given to setValue, and write three scale labels. onMeasure must run before
 * onDraw, since mCenterX, mCenterY, mRadius and mPadding start at zero. One Paint is shared by all
 * steps, so each step sets the style, colour and text size it needs before drawing.
 */
package com.torvotix.container.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.torvotix.container.R;
import com.torvotix.container.utils.LogUtils;
import com.torvotix.container.utils.UnitUtils;

public class DashBoardViewN extends View{

    /**
     * 画笔
     */
    private Paint mPaint;

    /**
     * 圆弧的宽度
     */
    private int mStrokeWidth;

    /**
     * 大刻度线 的高
     */
    private int mLength1;

    /**
     * 长线的高度
     */
    private int mLength2;

    /**
     * 弧形起始角度
     */
    private int mStartAngle = 180;
    /**
     * 弧形划过的角度
     */
    private int mSweepAngle = 180;
    /**
     * 圆的半径
     */
    private int mRadius;
    private int mRadius2;
    /**
     * 扇形偏离长度
     */
    private int mLength3;
    /**
     * 文字 + 长线 的高度  即半径
     */
    private int mLength4;
    /**
     * padding
     */
    private int mPadding;
    /**
     * 指示器 小圆点半径
     */
    private int mPSRadius;
    /**
     * 指示器的宽度
     */
    private int lineWidth;
    private int mPLRadius;
    /**
     * 描绘文字的质点坐标
     */
    private float mCenterX, mCenterY;
    /**
     * 圆弧的绘制范围
     */
    private RectF mRectFArc;
    private RectF mRectFInnerArc;
    /**
     * 最小值
     */
    private int mMin = 0;
    /**
     * 最大值
     */
    private int mMax = 30;

    /**
     * 文字的范围
     */
    private Rect mRectText;
    /**
     * 两刻度之间的文字
     */
    private String[] mTexts;
    /**
     * 刻度值的个数
     */
    private int mSection = 30;
    /**
     * 对勾的比例
     */
    private int mPortion = 10;
    private Path mPath;
    /**
     * 显示的数值
     */
    private int mRealTimeValue = mMin;
    /**
     * Read only by onMeasure: when false, the text bounds are taken over zero characters instead
     * of one, which changes the height reserved for text.
     */
    private boolean isShowValue = true;
    /**
     * Raw text from setValue, parsed as a float in onDraw; while it is null no ticks are
     * highlighted.
     */
    private String value;

    public DashBoardViewN(Context context) {
        this(context, null);
    }

    public DashBoardViewN(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashBoardViewN(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * dp转换成px
     *
     * @param dp dp值
     */
    private int dp2px(int dp) {
        // Truncates toward zero: 3dp at density 2.75 is 8.25, giving 8 px. Uses the system display
        // metrics, not the view's context.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    private void init() {

        mStrokeWidth = dp2px(3);
        // A tick is 15dp plus the stroke long; labels sit mLength2, a further 20dp, inside the
        // outer radius.
        mLength1 = dp2px(15) + mStrokeWidth;
        mLength2 = mLength1 + dp2px(20);
        mLength3 = dp2px(30);
        mLength4 = mLength3 + dp2px(7);
        mPSRadius = dp2px(10); // 圆点半径
        lineWidth = dp2px(8);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        mRectFArc = new RectF();
        mPath = new Path();
        mRectFInnerArc = new RectF();
        mRectText = new Rect();

        mTexts = new String[mSection];
        for (int i = 0; i < mTexts.length; i++) {
            mTexts[i] = String.valueOf(i + 1);
        }

    }


    /**
     * sp转换成px
     *
     * @param sp sp值
     */
    private int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }



    /**
     * Returns the point at the given radius from the centre, with degrees running clockwise from
     * the positive x axis because screen y grows downward: 180 is the left end, 270 straight up,
     * and 0 or 360 the right end. Each branch reduces the angle to an acute one and sets the signs
     * by quadrant, so 186 gives (cx - r·cos 6°, cy - r·sin 6°).
     */
    public float[] getCoordinatePoint(int radius, float angle) {
        // 半径aolpha  度数beta  圆心x.y
        float[] point = new float[2];

        double arcAngle = Math.toRadians(angle); // 将角度转化为弧度
        if (angle < 90) {
            point[0] = (float) (mCenterX + Math.cos(arcAngle) * radius);
            point[1] = (float) (mCenterY + Math.sin(arcAngle) * radius);
        } else if (angle == 90) {
            point[0] = mCenterX;
            point[1] = mCenterY + radius;
        } else if (angle > 90 && angle < 180) {
            arcAngle = Math.PI * (180 - angle) / 180.0;
            point[0] = (float) (mCenterX - Math.cos(arcAngle) * radius);
            point[1] = (float) (mCenterY + Math.sin(arcAngle) * radius);
        } else if (angle == 180) {
            point[0] = mCenterX - radius;
            point[1] = mCenterY;
        } else if (angle > 180 && angle < 270) {
            arcAngle = Math.PI * (angle - 180) / 180.0;
            point[0] = (float) (mCenterX - Math.cos(arcAngle) * radius);
            point[1] = (float) (mCenterY - Math.sin(arcAngle) * radius);
        } else if (angle == 270) {
            point[0] = mCenterX;
            point[1] = mCenterY - radius;
        } else {
            arcAngle = Math.PI * (360 - angle) / 180.0;
            point[0] = (float) (mCenterX + Math.cos(arcAngle) * radius);
            point[1] = (float) (mCenterY - Math.sin(arcAngle) * radius);
        }
        return point;
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setStyle(Paint.Style.STROKE);


        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorItemBg));

        // 获取圆弧的起点和终点坐标【关于坐标系的移动(圆心始终是0,0),只需要移动坐标系,测试方法代码可以不用改动】
        double start_x = mPadding + mStrokeWidth + mRadius * (1 - Math.cos(Math.toRadians(mStartAngle - 180)));
        // These are the tick ends for the left end of the arc, where mStartAngle - 180 is 0, so
        // cos is 1 and sin is 0. The outer end is at x = padding + stroke and the inner one
        // mLength1 further right. Both sit at y = padding + stroke + mRadius, which is the centre
        // height.
        double start_y = mPadding + mStrokeWidth + mRadius * (1 - Math.sin(Math.toRadians(mStartAngle - 180)));
        double end_x = mPadding + mStrokeWidth + mRadius - (mRadius - mLength1) * Math.cos(Math.toRadians(mStartAngle - 180));
        double end_y = mPadding + mStrokeWidth + mRadius - (mRadius - mLength1) * Math.sin(Math.toRadians(mStartAngle - 180));

        canvas.save();



        canvas.drawLine((float) start_x, (float) start_y, (float) end_x, (float) end_y, mPaint);

        // Each pass rotates the canvas 6 degrees (180 / 30) about the centre and redraws the same
        // line, so 31 ticks cover 180 to 360 degrees; restore undoes the accumulated rotation.
        float sweep_angle = 1.0f * mSweepAngle / mSection;

        for (int i = 0; i < mSection ; i++) {
            canvas.rotate(sweep_angle, mCenterX, mCenterY);
            canvas.drawLine((float) start_x, (float) start_y, (float) end_x, (float) end_y, mPaint);
        }

        canvas.restore();

        try {


            if(value!=null){
                canvas.save();
                double rotate_x = mPadding + mStrokeWidth + mRadius - (mRadius+12)*Math.cos(Math.toRadians(mStartAngle-180));
                double rotate_y = mPadding + mStrokeWidth + mRadius - (mRadius+12)*Math.sin(Math.toRadians(mStartAngle-180));

                // The fraction is dropped, 4 is subtracted and the result is capped at 31. For
                // "20.5", temp is 20 and valueInt is 16, so the loop recolours ticks 1 to 15; the
                // cap ends the loop at tick 30, the right end. Text that is not a number throws
                // here and is only logged. For 4 or 5 the longer first mark is drawn, reaching 12
                // px past the left tick.
                final int temp = (int)Float.valueOf(value).floatValue();
                int valueInt = (temp-4)>31?31:(temp-4);
//		    绘制顶部
                mPaint.setColor(ContextCompat.getColor(getContext(), R.color.light_blue));
                mPaint.setStyle(Paint.Style.STROKE);
                canvas.drawLine((float) start_x, (float) start_y, (float) end_x, (float) end_y, mPaint);
                if (valueInt == 0 ||valueInt == 1){
                    canvas.drawLine((float) start_x, (float) start_y, (float) rotate_x, (float) rotate_y, mPaint);
                }
                for (int i = 0; i < valueInt-1; i++) {
                    // Colour depends on loop index i, which recolours tick i + 1: i 4 to 6 and 22
                    // to 24 use zifudui, 7 to 9 and 19 to 21 yellow, 10 to 18 white, and all
                    // others light blue. Because 22 matches the first test, it takes zifudui.
                    if(i>=4&&i<25){
                        if((i>=4&&i<7)||(i<=25&&i>=22)){

                            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.zifudui));
                        }else if((i>=7&&i<10)||(i<=22&&i>=19)){

                            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.yellow));
                        }else{

                            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
                        }

                    }else{

                        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.light_blue));
                    }

                    canvas.rotate(sweep_angle, mCenterX, mCenterY);
                    canvas.drawLine((float) start_x, (float) start_y, (float) end_x, (float) end_y, mPaint);
                }
                canvas.restore();
            }
        }catch (Exception e){
            LogUtils.log(e.toString());
        }


        canvas.save();
        mPaint.setTextSize(sp2px(12));
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        mPaint.setStyle(Paint.Style.FILL);
        float sectionAngle = 1.0f * mSweepAngle / mSection;
        // 绘制刻度
        for (int i = 0; i <= mSection - 1; i++) {
            float textAngle = mStartAngle + i * sectionAngle;
            float[] coordinatePoint = getCoordinatePoint(mRadius - mLength2 , textAngle);// length2=长线 + 文字 的高度
            // 定义文字能画的范围
            float startAngle = 135;
            float endAngle = 225;
            float mAngle = textAngle % 360;
            // 文字对齐方式
            if (mAngle > startAngle && mAngle < endAngle ) {
                mPaint.setTextAlign(Paint.Align.LEFT);
            } else if ((mAngle >= 0 && mAngle < 45) || (mAngle > 315 && mAngle <= 360)) {
                mPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                mPaint.setTextAlign(Paint.Align.CENTER);
            }
            // 画刻度上的数字
            mPaint.getTextBounds(mTexts[i], 0, mTexts[i].length(), mRectText);
            int textHeight = mRectText.height();
            // Only ticks 1, 15 and 29 are labelled, with the Celsius values 5, 20 and 35 converted
            // by UnitUtils.celsiusToDisplay. Each label is drawn one text height below its point,
            // measured on that tick's mTexts entry.
            if(i == 1){
                canvas.drawText(UnitUtils.celsiusToDisplay(getContext(),"5") , coordinatePoint[0], coordinatePoint[1] + textHeight, mPaint);
            }
            if(i == 15){
                canvas.drawText(UnitUtils.celsiusToDisplay(getContext(),"20") , coordinatePoint[0], coordinatePoint[1] + textHeight, mPaint);
            }
            if(i == 29){
                canvas.drawText(UnitUtils.celsiusToDisplay(getContext(),"35") , coordinatePoint[0], coordinatePoint[1] + textHeight, mPaint);
            }
        }




        canvas.restore();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the default measure, all four paddings are set to the largest, so mPadding serves
        // as both the x and y offset. The radius is half of the width left after padding and
        // stroke: 250dp at 2x density with no padding gives (500 - 12) / 2 = 244 px.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 获得最大padding值
        mPadding = Math.max(Math.max(getPaddingLeft(), getPaddingTop()), Math.max(getPaddingRight(), getPaddingBottom()));
        // 设置内边距 等同于 Padding的方法
        setPadding(mPadding, mPadding, mPadding, mPadding);

        // 测量尺寸
        int measureWidth = View.resolveSize(dp2px(250), widthMeasureSpec);

        // 计算半径：尺寸 - padding - stroke
        mRadius = (measureWidth - mPadding * 2 - mStrokeWidth * 2) / 2;
        mRadius2 = mRadius - mLength3;

        // The text-based height allows for the radius, twice the stroke, the dot radius and three
        // rows of 16sp text measured on "0".
        mPaint.setTextSize(sp2px(16));
        if (isShowValue) {
            mPaint.getTextBounds("0", 0, 1, mRectText);
        } else {
            mPaint.getTextBounds("0", 0, 0, mRectText);
        }
        int height = mRadius + mStrokeWidth * 2 + mPSRadius + mRectText.height() * 3;

        // The centre is half the width on both axes, as the paddings are equal; it must be set
        // before the getCoordinatePoint calls below.
        mCenterY = mCenterX = measureWidth / 2.0f;
        // Both arc ends, at 180 and 360 degrees, lie level with the centre, so each term below
        // equals mCenterY + mRadius + 2 * stroke. The larger of that and the text-based height,
        // plus top and bottom padding, becomes the measured height.
        float[] pointStart = getCoordinatePoint(mRadius, mStartAngle);
        float[] pointEnd = getCoordinatePoint(mRadius, mStartAngle + mSweepAngle);

        setMeasuredDimension(measureWidth, (int)Math.max(height, Math.max(pointStart[1] + mRadius + mStrokeWidth * 2, pointEnd[1] + mRadius + mStrokeWidth * 2)) + getPaddingTop() + getPaddingBottom());


        // 设置圆弧绘制的范围
        mRectFArc.set(getPaddingLeft() + + mStrokeWidth, getPaddingTop() + + mStrokeWidth,
                getMeasuredWidth() - getPaddingRight() - + mStrokeWidth,
                getMeasuredWidth() - getPaddingBottom() - + mStrokeWidth);

        //设置大弧的绘制范围  原始外框 线
        mPaint.setTextSize(sp2px(10));
        mPaint.getTextBounds("0", 0, 1, mRectText);
        mRectFInnerArc.set(getPaddingLeft()  + mLength2 + mRectText.height(), getPaddingTop()  + mLength2 + mRectText.height(),

                getMeasuredWidth() - getPaddingRight() - mLength2 - mRectText.height(),
                getMeasuredWidth() - getPaddingBottom() - mLength2 - mRectText.height());

        mPLRadius = mRadius - (mLength2 + mRectText.height() + dp2px(5));




    }

    /**
     * Stores the string unparsed and requests a redraw; parsing and capping happen in each onDraw.
     */
    public void setValue(String value) {
        this.value = value;

        invalidate();

    }

}
