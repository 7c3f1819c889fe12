/*
 * Lays out a month grid for picking a start and an end day. mMonth is kept on the first of a month
 * at midnight and drives everything. dayAt maps a cell to a date from the month's first weekday,
 * and onDraw walks the 6 by 7 cells through it. onTouchEvent maps an up to a row and a column and
 * either turns the month from the title row or passes a day to selectDay. selectDay updates
 * mStartDate and mEndDate, notifies the three optional listeners and redraws.
 */
package com.torvotix.container.view.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torvotix.container.utils.DensityUtils;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @Description 选择起止日期的月历
 * A title row ("<  yyyy-MM  >", tapping the left or right third turns the month), a weekday row
 * and six week rows. The first tap picks the start day and clears the end; the next tap on a
 * later day picks the end and completes the selection, a tap on the start or an earlier day
 * moves the start instead. A tap after a complete selection starts over. The range is
 * highlighted.
 */

public class CalendarView extends View {

    private Paint mPaint;
    /**
     * Every row has this height: the title is row 0, the weekday names are row 1 and the weeks are
     * rows 2 to 7; onTouchEvent divides y by it to find the row.
     */
    private int mRowHeight;
    // First day of the month shown.
    private Calendar mMonth;
    private Date mStartDate;
    private Date mEndDate;
    private String[] mWeekdays;
    /**
     * Uses the default locale, just as the Calendar instances use the default time zone.
     */
    private SimpleDateFormat mTitleFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    private CalendarSTimeSelListener mSTimeSelListener;
    private CalendatEtimSelListener mETimeSelListener;
    private CalendaSelListener mSelListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRowHeight = DensityUtils.dp2px(context, 44);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(DensityUtils.dp2px(context, 14));
        // The array is indexed by the Calendar day constants, so Calendar.SUNDAY + column puts
        // Sunday in column 0.
        mWeekdays = new DateFormatSymbols().getShortWeekdays();
        mMonth = Calendar.getInstance();
        // Midnight on day 1 keeps every date built by dayAt at midnight, so equals against a
        // stored start or end matches the same day.
        clearTime(mMonth);
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
    }

    private static void clearTime(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Title, weekdays and six weeks.
        setMeasuredDimension(resolveSize(DensityUtils.dp2px(getContext(), 320), widthMeasureSpec),
                resolveSize(mRowHeight * 8, heightMeasureSpec));
    }

    /**
     * The day in the given cell of the week rows, or null when the cell is outside the month.
     */
    private Date dayAt(int row, int column) {
        // Example: a month whose first day is a Wednesday (DAY_OF_WEEK 4) gives offset 3, so row
        // 0, column 3 is day 1 and columns 0 to 2 are null. The worst case, a 31-day month
        // starting on a Saturday (offset 6), ends at row 5, column 1, so six rows always fit.
        int offset = mMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int day = row * 7 + column - offset + 1;
        if (day < 1 || day > mMonth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return null;
        }
        // Works on a copy, so mMonth stays on the first.
        Calendar c = (Calendar) mMonth.clone();
        c.set(Calendar.DAY_OF_MONTH, day);
        return c.getTime();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        // Moves the baseline down by a third of the text size so the glyphs sit roughly centred on
        // the row.
        float textOffset = mPaint.getTextSize() / 3;

        mPaint.setColor(Color.parseColor("#212121"));
        canvas.drawText("<", cellWidth / 2, mRowHeight / 2f + textOffset, mPaint);
        canvas.drawText(mTitleFormat.format(mMonth.getTime()), getWidth() / 2f, mRowHeight / 2f + textOffset, mPaint);
        canvas.drawText(">", getWidth() - cellWidth / 2, mRowHeight / 2f + textOffset, mPaint);

        mPaint.setColor(Color.parseColor("#9E9E9E"));
        for (int column = 0; column < 7; column++) {
            canvas.drawText(mWeekdays[Calendar.SUNDAY + column], cellWidth * (column + 0.5f), mRowHeight * 1.5f + textOffset, mPaint);
        }

        for (int row = 0; row < 6; row++) {
            for (int column = 0; column < 7; column++) {
                Date date = dayAt(row, column);
                if (date == null) {
                    continue;
                }
                float cx = cellWidth * (column + 0.5f);
                float cy = mRowHeight * (row + 2.5f);
                // Start and end days get a filled circle and white text. Days strictly between
                // them get a band the full cell width, so neighbouring cells join into one strip.
                boolean isEnd = date.equals(mStartDate) || date.equals(mEndDate);
                boolean inRange = mStartDate != null && mEndDate != null
                        && date.after(mStartDate) && date.before(mEndDate);
                if (isEnd) {
                    mPaint.setColor(Color.parseColor("#486CFB"));
                    canvas.drawCircle(cx, cy, Math.min(cellWidth, mRowHeight) / 2 - 2, mPaint);
                } else if (inRange) {
                    mPaint.setColor(Color.parseColor("#81D4FA"));
                    canvas.drawRect(cellWidth * column, cy - mRowHeight / 2f + 2, cellWidth * (column + 1), cy + mRowHeight / 2f - 2, mPaint);
                }
                mPaint.setColor(isEnd ? Color.WHITE : Color.parseColor("#212121"));
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                canvas.drawText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)), cx, cy + textOffset, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the up is acted on, but true is returned for the down as well; without it the up
        // would not be delivered.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        int row = (int) (event.getY() / mRowHeight);
        // A tap at or beyond the right edge gives column 7, which the day branch rejects.
        int column = (int) (event.getX() / (getWidth() / 7f));
        if (row == 0) {
            if (column == 0) {
                // Adding months keeps day 1, since every month has one; the middle five title
                // columns only trigger a redraw.
                mMonth.add(Calendar.MONTH, -1);
            } else if (column == 6) {
                mMonth.add(Calendar.MONTH, 1);
            }
            invalidate();
        } else if (row >= 2 && column < 7) {
            // Row 1, the weekday names, never selects anything; rows 2 to 7 map to week rows 0 to
            // 5, and cells outside the month give null.
            Date date = dayAt(row - 2, column);
            if (date != null) {
                selectDay(date);
            }
        }
        return true;
    }

    private void selectDay(Date date) {
        // Example: with the start on the 10th and no end, tapping the 15th sets the end and
        // reports selectStatus(true). Tapping the 5th, or the 10th again, moves the start there
        // instead. Once both are set, any tap takes the else branch.
        if (mStartDate != null && mEndDate == null && date.after(mStartDate)) {
            mEndDate = date;
            if (mETimeSelListener != null) {
                mETimeSelListener.onETimeSelect(date);
            }
            if (mSelListener != null) {
                mSelListener.selectStatus(true);
            }
        } else {
            // A new start always reports a null end and selectStatus(false), even when it is the
            // same day as before.
            mStartDate = date;
            mEndDate = null;
            if (mSTimeSelListener != null) {
                mSTimeSelListener.onSTimeSelect(date);
            }
            if (mETimeSelListener != null) {
                mETimeSelListener.onETimeSelect(null);
            }
            if (mSelListener != null) {
                mSelListener.selectStatus(false);
            }
        }
        invalidate();
    }

    public void setSTimeSelListener(CalendarSTimeSelListener listener) {
        mSTimeSelListener = listener;
    }

    public void setETimeSelListener(CalendatEtimSelListener listener) {
        mETimeSelListener = listener;
    }

    public void setCalendaSelListener(CalendaSelListener listener) {
        mSelListener = listener;
    }

    /**
     * The start day was picked, at midnight.
     */
    public interface CalendarSTimeSelListener {
        void onSTimeSelect(Date date);
    }

    /**
     * The end day was picked, at midnight; null when a new start clears it.
     */
    public interface CalendatEtimSelListener {
        void onETimeSelect(Date date);
    }

    /**
     * True once both days are picked, false while only the start is.
     */
    public interface CalendaSelListener {
        void selectStatus(boolean hasSelect);
    }
}
