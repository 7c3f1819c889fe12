/*
 * Checks that confirming the time picker without a complete range only shows a toast and keeps the
 * screen open, first with no date chosen and then with one date tapped.
 */
package com.torvotix.container.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.torvotix.container.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SelectTimeActivityTest extends SensorScreenTest {

    @Test
    public void confirmAsksForTheStartThenTheEnd() {
        SelectTimeActivity select = Robolectric.buildActivity(SelectTimeActivity.class).setup().get();
        click(select, R.id.tv_title_right);
        assertEquals(select.getString(R.string.history_alert1), ShadowToast.getTextOfLatestToast());
        View calendar = select.findViewById(R.id.calendarview);
        // Taps halfway across and 4.5/8 (56.25%) of the way down the calendar; a single tap
        // chooses only one date, so the next confirm still asks for the other end.
        tap(calendar, calendar.getWidth() / 2f, calendar.getHeight() / 8f * 4.5f);
        click(select, R.id.tv_title_right);
        assertEquals(select.getString(R.string.history_alert), ShadowToast.getTextOfLatestToast());
        // The screen must stay open because the range is still incomplete.
        assertFalse(select.isFinishing());
    }
}
