/*
 * Draws a gauge: a 288-degree ring of tick marks that opens at the bottom, with the ticks up to
 * the value passed to setValue drawn in a highlight colour. onMeasure must run before onDraw,
 * because it sets the shared padding, radius and centre that every drawing step and
 * getCoordinatePoint read. Each onDraw pass draws, in order, the base ticks, the highlighted
 * ticks, a ring of dots, three long inner ticks and their labels. Most of these come from rotating
 * one template line or dot about the centre.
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

public class DashBoardView extends View {

	//原点x坐标
	private float mCenterX;
	//原点y坐标
	private float mCenterY;
	//起始角度
	private int mStartAngle = 126;
	// 扫过的角度
	private int mSweepAngle = 288;
	private int mMin = 0;
	private int mMax = 49;
	// 等分份数
	private int mSection = 49;
	// 一个部分包含的分数
	private int mPortion = 10;
	// 默认为最小值
	private int mRealTimeValue = mMin;
	//内切圆半径
	private int mRadius, mRadius2, mPLRadius, mPSRadius;
	private Paint mPaint;
	private RectF mRectFArc, mRectFInnerArc;
	private int mPadding;
	/**
	 * Radial lengths measured inward from the outer radius: mLength1 is the base tick length,
	 * mLength2 sets the label radius, and mLength3 and mLength4 set where the dots and the three
	 * long inner ticks sit.
	 */
	private int mLength1, mLength2, mLength3, mLength4;
	private Path mPath;
	private String[] mTexts;
	private Rect mRectText;
	private int mStrokeWidth;
	/**
	 * Numeric text of the current reading; null means no ticks are highlighted. Each draw parses
	 * it with Float.parseFloat and truncates it toward zero.
	 */
	private String value;
	private boolean isShowValue = true;

	private int dp2px(int dp) {
		// Uses the system display metrics rather than the view's context, and the cast truncates,
		// e.g. 3 dp at a density of 2.625 gives 7 px, not 8.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
	}

	private int lineWidth;

	public DashBoardView(Context context) {
		this(context, null);
	}

	public DashBoardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DashBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		mStrokeWidth = dp2px(3);
		mLength1 = mStrokeWidth + dp2px(15);
		mLength2 = mLength1 + +dp2px(20);
		mLength3 = +dp2px(30);
		mLength4 = mLength3 + dp2px(7);
		mPSRadius = dp2px(10);
		lineWidth = dp2px(8);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);// 抗锯齿
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mRectFArc = new RectF();
		mPath = new Path();
		mRectFInnerArc = new RectF();
		mRectText = new Rect();
		// One label per section, with entry i reading i + 1, so the labels drawn at indices 9, 24
		// and 39 read 10, 25 and 40.
		mTexts = new String[mSection];
		for (int i = 0; i < mTexts.length; i++) {
			mTexts[i] = String.valueOf(i + 1);
		}
	}

	// sp 转 px
	private int sp2px(int sp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
	}

	/**
	 * 根据半径以及角度,计算坐标
	 *
	 * @param radius 半径
	 * @param angle  角度
	 * @return 坐标 {x, y}
	 */
	public float[] getCoordinatePoint(int radius, float angle) {
		float[] point = new float[2];
		double angle2Radian = Math.toRadians(angle);
		// Each branch reduces the angle to an acute one and applies signs by quadrant, giving
		// centre plus radius times (cos, sin) with y growing downward. Angles of 360 or more reach
		// the last branch, e.g. 414 gives -54 degrees, whose cosine and negated sine place the
		// point at 54 degrees.
		if (angle < 90) {
			point[0] = (float) (mCenterX + radius * Math.cos(angle2Radian));
			point[1] = (float) (mCenterY + radius * Math.sin(angle2Radian));
		} else if (angle == 90) {
			point[0] = mCenterX;
			point[1] = mCenterY + radius;
		} else if (angle > 90 && angle < 180) {
			angle2Radian = Math.PI * (180 - angle) / 180.0;
			point[0] = (float) (mCenterX - radius * Math.cos(angle2Radian));
			point[1] = (float) (mCenterY + radius * Math.sin(angle2Radian));

		} else if (angle == 180) {
			point[0] = mCenterX - radius;
			point[1] = mCenterY;
		} else if (angle > 180 && angle < 270) {
			angle2Radian = Math.PI * (angle - 180) / 180.0;

			point[0] = (float) (mCenterX - radius * Math.cos(angle2Radian));
			point[1] = (float) (mCenterY - radius * Math.sin(angle2Radian));
		} else if (angle == 270) {
			point[0] = mCenterX;
			point[1] = mCenterY - radius;
		} else {
			angle2Radian = Math.PI * (360 - angle) / 180.0;
			point[0] = (float) (mCenterX + radius * Math.cos(angle2Radian));
			point[1] = (float) (mCenterY - radius * Math.sin(angle2Radian));
		}
		return point;
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 画刻度线
		//先画起始位置的
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(mStrokeWidth);
		mPaint.setColor( ContextCompat.getColor(getContext(), R.color.dashboard_tick));

		// Subtracting 180 lets the template be written as centre minus r times (cos, sin). For 126
		// this is -54 degrees, with cos about 0.588 and sin about -0.809, so the point lands at
		// 126 degrees on the lower left. mPadding + mStrokeWidth + mRadius equals the half width
		// onMeasure stores as the centre, up to rounding of mRadius.
		double startAngle2Radian = Math.toRadians(mStartAngle - 180);
		double cosStart = Math.cos(startAngle2Radian);
		double sinStart = Math.sin(startAngle2Radian);
		//小刻度线起点
		float startX = (float) (mPadding + mStrokeWidth + mRadius * (1 - cosStart));
		float startY = (float) (mPadding + mStrokeWidth + mRadius * (1 - sinStart));
		//小刻度线尾点
		float endXSmall = (float) (mPadding + mStrokeWidth + mRadius - (mRadius - mLength1 )* cosStart);
		float endYSmall = (float) (mPadding + mStrokeWidth + mRadius - (mRadius - mLength1) * sinStart);
		// Rotations accumulate on the canvas, so each layer wraps them in save and restore to keep
		// them from shifting later layers.
		canvas.save();
		canvas.drawLine(startX, startY, endXSmall, endYSmall, mPaint);
		// 288 / 49 is about 5.88 degrees; the start tick plus 49 rotations gives 50 base ticks,
		// the last at 414, i.e. 54 degrees.
		float perAngle = mSweepAngle * 1.0f / mSection;
		for (int i = 0; i < mSection; i++) {
			canvas.rotate(perAngle, mCenterX, mCenterY);
			canvas.drawLine(startX, startY, endXSmall, endYSmall, mPaint);
		}
		canvas.restore();

		try {
			//按当前值高亮刻度,最后一格画长线
			if (value != null) {
				canvas.save();
				// The long marker runs from the outer radius 12 px outward, while the base tick
				// runs inward.
				float endXLong = (float) (mPadding + mStrokeWidth + mRadius - (mRadius + 12) * cosStart);
				float endYLong = (float) (mPadding + mStrokeWidth + mRadius - (mRadius + 12) * sinStart);
				mPaint.setColor( ContextCompat.getColor(getContext(), R.color.dashboard_highlight));
				// Truncation turns "3.7" into 3: the start tick is drawn, then the loop rotates
				// twice and its second pass adds the long marker, so three ticks are highlighted
				// with the marker on the third. Index 0 or 1 marks only the start tick plus the
				// marker; a negative index highlights the start tick alone.
				int index = (int) (Float.parseFloat(value));
				canvas.drawLine(startX, startY, endXSmall, endYSmall, mPaint);
				if (index == 0 || index == 1) {
					canvas.drawLine(startX, startY, endXLong, endYLong, mPaint);
				}
				for (int i = 0; i < index-1; i++) {
					canvas.rotate(perAngle, mCenterX, mCenterY);
					canvas.drawLine(startX, startY, endXSmall, endYSmall, mPaint);
					if (i==index-2){
						canvas.drawLine(startX, startY, endXLong, endYLong, mPaint);
					}
				}
				canvas.restore();
			}

		} catch (Exception e) {
			// Text that does not parse is only logged, and drawing goes on with the remaining
			// layers.
			LogUtils.log(e.toString());
		}


		//圆点
		canvas.save();
		mPaint.setStrokeWidth(dp2px(2));
		mPaint.setColor(ContextCompat.getColor(getContext(), R.color.dashboard_highlight));
		double dotRadiusX = (mPadding + mStrokeWidth + mRadius) - (mRadius - mLength3) * cosStart;
		double dotRadiusY = (mPadding + mStrokeWidth + mRadius) - (mRadius - mLength3) * sinStart;
		// The dot radius uses integer division, so a 7 px stroke gives 7 / 2 / 2 = 1.
		canvas.drawCircle((float) dotRadiusX, (float) dotRadiusY, mStrokeWidth / 2 / 2, mPaint);
		for (int i = 0; i < mSection; i++) {
			canvas.rotate(perAngle, mCenterX, mCenterY);
			// After i + 1 rotations, passes 8, 23 and 38 sit on tick positions 9, 24 and 39, where
			// the long inner ticks are drawn instead of dots.
			if (i != 8 && i != 23 && i != 38) {
				canvas.drawCircle((float) dotRadiusX, (float) dotRadiusY, mStrokeWidth / 2 / 2, mPaint);
			}
		}
		canvas.restore();


		//大刻度线
		canvas.save();
		// Since mRadius2 is mRadius - mLength3, this starts on the dot ring, and the end lies
		// mLength4 - mLength3, i.e. 7 dp, further in.
		double vectorStartX = mPadding + mStrokeWidth + mLength3 + mRadius2 * (1 - cosStart);
		double vectorStartY = mPadding + mStrokeWidth + mLength3 + mRadius2 * (1 - sinStart);
		double vectorEndX = (mPadding + mStrokeWidth + mRadius) - (mRadius - mLength4) * cosStart;
		double vectorEndY = (mPadding + mStrokeWidth + mRadius) - (mRadius - mLength4) * sinStart;
		// Rotations add up to 9, then 24, then 39 sections from the start, the same positions the
		// dots skip and the labels use.
		canvas.rotate(perAngle * 9, mCenterX, mCenterY);
		canvas.drawLine((float) vectorStartX, (float) vectorStartY, (float) vectorEndX, (float) vectorEndY, mPaint);
		canvas.rotate(perAngle * 15, mCenterX, mCenterY);
		canvas.drawLine((float) vectorStartX, (float) vectorStartY, (float) vectorEndX, (float) vectorEndY, mPaint);
		canvas.rotate(perAngle * 15, mCenterX, mCenterY);
		canvas.drawLine((float) vectorStartX, (float) vectorStartY, (float) vectorEndX, (float) vectorEndY, mPaint);
		canvas.restore();


		// 绘制刻度文本
		canvas.save();
		mPaint.setTextSize(sp2px(10));
		mPaint.setStyle(Paint.Style.FILL);
		float angle = mSweepAngle * 1.0f / mSection;
		for (int i = 0; i <= (mSection - 1); i++) {
			float tmpAngle = mStartAngle + (i * angle);
			float[] point = getCoordinatePoint(mRadius - mLength2, tmpAngle);
			float degrees = tmpAngle % 360;
			// Alignment keeps labels inside the ring. At i = 9 the angle is about 178.9, so LEFT
			// alignment extends the text toward the centre. At 24 (about 267.1) the text is
			// centred, and at 39 (about 355.2 after the modulo) it is right aligned.
			if (degrees > 135 && degrees < 225) {
				mPaint.setTextAlign(Paint.Align.LEFT);
			} else if ((degrees >= 0 && degrees < 45 )|| (degrees > 315 && degrees <= 360)) {
				mPaint.setTextAlign(Paint.Align.RIGHT);
			} else {
				mPaint.setTextAlign(Paint.Align.CENTER);
			}
			mPaint.getTextBounds(mTexts[i], 0, mTexts[i].length(), mRectText);
			int mTextHeight = mRectText.height();
			if (i == 9 || i == 24 || i == 39) {
				// The baseline is lowered by the text height so the glyphs hang below the computed
				// point.
				canvas.drawText(mTexts[i], point[0], point[1] + mTextHeight, mPaint);
			}
		}


		canvas.restore();

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Padding is set to the largest side on all four sides, so the dial's square area stays
		// centred.
		mPadding = Math.max(Math.max(getPaddingLeft(), getPaddingTop()), Math.max(getPaddingRight(), getPaddingBottom()));
		setPadding(mPadding, mPadding, mPadding, mPadding);
		// Falls back to 200 dp when the spec is unspecified, and is capped by an AT_MOST limit.
		int width = resolveSize(dp2px(200), widthMeasureSpec);
		// 内圆半径,减去内边距和画笔宽度
		mRadius = (width - 2 * mPadding - 2 * mStrokeWidth) / 2;
		mRadius2 = mRadius - mLength3;

		mPaint.setTextSize(sp2px(16));
		mPaint.getTextBounds("0", 0, 1, mRectText);
		// Height covers the upper radius plus room for three lines of 16 sp text, and is raised
		// below if the arc's lower ends reach further down.
		int height = mRadius + 2 * mStrokeWidth + mPSRadius + (3 * mRectText.height());
		if (!isShowValue){
			mPaint.getTextBounds("0", 0, 0, mRectText);
			height = mRadius + 2 * mStrokeWidth + mPSRadius + (3 * mRectText.height());
		}

		float[] startPoint = getCoordinatePoint(mRadius, mStartAngle);
		float[] endPoint = getCoordinatePoint(mRadius, mStartAngle + mSweepAngle);
		height = (int) Math.max(height, Math.max(startPoint[1] + mRadius + 2 * mStrokeWidth, endPoint[1] + mRadius + 2 * mStrokeWidth));
		setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
		// The centre sits at half the width both across and down, so the circle's bounding square
		// is the top width-by-width area of the view.
		mCenterY = mCenterX = getMeasuredWidth() / 2f;
		mRectFArc.set(getPaddingLeft() + mStrokeWidth, getPaddingTop() + mStrokeWidth, getMeasuredWidth() - getPaddingRight() - mStrokeWidth, getMeasuredWidth() - getPaddingBottom() - mStrokeWidth);

		mPaint.setTextSize(sp2px(10));
		mPaint.getTextBounds("0", 0, 1, mRectText);
		mRectFInnerArc.set(getPaddingLeft() + mLength2+ mRectText.height(), getPaddingTop() + mLength2 + mRectText.height(), getMeasuredWidth() - getPaddingRight() - mLength2- mRectText.height(), getMeasuredWidth() - getPaddingBottom() - mLength2- mRectText.height());

		mPLRadius = mRadius - mLength2 - mRectText.height() - dp2px(5);
	}


	// 对外提供设置实时刻度值的方法

	public void setValue(String value) {
		// Requests a redraw, and onDraw parses this text again each time.
		this.value = value;
		invalidate();
	}


}
