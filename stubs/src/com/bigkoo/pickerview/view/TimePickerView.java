/*
 * Stand-in for Android-PickerView's TimePickerView: year/month/day/hour/minute/second wheels
 * (shown per the builder's type) in the bottom dialog, kept within the range dates. Each settled
 * wheel reports the date to OnTimeSelectChangeListener; returnData() passes it to
 * OnTimeSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final WheelView[] wheels = new WheelView[6];
    // The value shown by row 0 of each wheel; months count from 1.
    private final int[] firstValues = new int[6];
    private final int[] start;
    private final int[] end;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        start = pickerOptions.startDate != null ? values(pickerOptions.startDate) : new int[]{1900, 1, 1, 0, 0, 0};
        end = pickerOptions.endDate != null ? values(pickerOptions.endDate) : new int[]{2100, 12, 31, 23, 59, 59};
        OnItemSelectedListener listener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillWheels(currentValues());
                if (mPickerOptions.timeSelectChangeListener != null) {
                    mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(getDate());
                }
            }
        };
        for (int i = 0; i < 6; i++) {
            wheels[i] = addWheel(pickerOptions.cyclic, pickerOptions.labels[i]);
            wheels[i].setVisibility(pickerOptions.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnItemSelectedListener(listener);
        }
        setDate(pickerOptions.date != null ? pickerOptions.date : Calendar.getInstance());
    }

    private static int[] values(Calendar calendar) {
        int[] values = new int[6];
        for (int i = 0; i < 6; i++) {
            values[i] = calendar.get(FIELDS[i]);
        }
        values[1]++;
        return values;
    }

    public void setDate(Calendar date) {
        fillWheels(values(date));
    }

    private int[] currentValues() {
        int[] values = new int[6];
        for (int i = 0; i < 6; i++) {
            values[i] = firstValues[i] + wheels[i].getCurrentItem();
        }
        return values;
    }

    // Fills each wheel with the values the range allows given the wheels before it, keeping the
    // wanted value or the nearest one allowed.
    private void fillWheels(int[] wanted) {
        fill(0, start[0], end[0], wanted[0]);
        int year = currentValues()[0];
        fill(1, year == start[0] ? start[1] : 1, year == end[0] ? end[1] : 12, wanted[1]);
        int month = currentValues()[1];
        int maxDay = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        fill(2, year == start[0] && month == start[1] ? start[2] : 1,
                year == end[0] && month == end[1] ? end[2] : maxDay, wanted[2]);
        fill(3, 0, 23, wanted[3]);
        fill(4, 0, 59, wanted[4]);
        fill(5, 0, 59, wanted[5]);
    }

    private void fill(int wheel, int from, int to, int wanted) {
        List<Integer> items = new ArrayList<>();
        for (int value = from; value <= to; value++) {
            items.add(value);
        }
        firstValues[wheel] = from;
        wheels[wheel].setAdapter(new ArrayWheelAdapter<>(items));
        wheels[wheel].setCurrentItem(Math.max(from, Math.min(wanted, to)) - from);
    }

    private Date getDate() {
        int[] values = currentValues();
        return new GregorianCalendar(values[0], values[1] - 1, values[2], values[3], values[4], values[5]).getTime();
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            // The view argument is always null here, while the library passes the clicked submit
            // view.
            mPickerOptions.timeSelectListener.onTimeSelect(getDate(), null);
        }
    }
}
