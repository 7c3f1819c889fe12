/*
 * Checks the meter screen's usage for a chosen range. The screen first shows a usage figure. Its
 * time row starts SelectTimeActivity for a result, where taps on the calendar pick a start and end
 * day. That result is handed back through receiveResult with the same request intent. The screen
 * must then show the range text and load a usage that differs from the first and is not "0.0".
 */
package com.torvotix.container.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.torvotix.container.R;

import org.junit.Test;

public class AmmeterActivityTest extends SensorScreenTest {

    /** Taps the calendar in the given column (0-6) of the given row (0 title, 1 weekdays, 2-7 weeks). */
    private static void tapDay(View calendar, int column, int row) {
        // The view is split into 7 columns and 8 rows, and each tap lands at a cell's centre. For
        // example, a 700 × 800 view with column 3 and row 3 gives x = 3.5 × 100 = 350 and y = 3.5
        // × 100 = 350.
        tap(calendar, calendar.getWidth() / 7f * (column + 0.5f), calendar.getHeight() / 8f * (row + 0.5f));
    }

    @Test
    public void aRangePickedOnTheCalendarShowsItsUsage() {
        // The home intent gets a deviceCode extra on top of its own extras before the screen
        // opens.
        AmmeterActivity meter = open(AmmeterActivity.class,
                fromHome(AmmeterActivity.class, "1001", 6).putExtra("deviceCode", "TVX0A1001-06-0"));
        // Both the usage and the reading must be loaded before the first usage is captured for
        // comparison.
        waitFor(() -> text(meter, R.id.ltv_bottom).length() > 0 && text(meter, R.id.tv_liquid_ec).length() > 0);
        String monthUsage = text(meter, R.id.ltv_bottom);
        click(meter, R.id.layout_time);
        // The request intent is kept, because receiveResult must be given the same intent to match
        // the pending request.
        Intent pickTime = shadowOf(meter).getNextStartedActivityForResult().intent;
        SelectTimeActivity select = open(SelectTimeActivity.class, pickTime);
        View calendar = select.findViewById(R.id.calendarview);
        // The title row is tapped in its first column before any day is tapped. The days in column
        // 3 of week rows 3 and 4 are then tapped in order.
        tapDay(calendar, 0, 0);
        tapDay(calendar, 3, 3);
        tapDay(calendar, 3, 4);
        click(select, R.id.tv_title_right);
        String start = text(select, R.id.tv_startime), end = text(select, R.id.tv_endtime);
        shadowOf(meter).receiveResult(pickTime, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // The tip string's two placeholders are filled with the start and end times the picker
        // displayed.
        assertEquals(meter.getString(R.string.tip_start_end_time).replace("@@", start).replace("##", end), text(meter, R.id.tv_value));
        // Only once the usage changes from the month figure has the range load finished.
        waitFor(() -> !monthUsage.equals(text(meter, R.id.ltv_bottom)));
        assertNotEquals("0.0", text(meter, R.id.ltv_bottom));
    }
}
