/*
 * Tests the CO2 device screen with the DeviceTest helpers and AirActivityTest's pick. Each row
 * carries a lower and an upper limit that move in steps. A change must go out over MQTT and alter
 * only its own row, and a change that breaks the order of the two limits is refused with a toast.
 * The mode and switch are sent and echoed, and the work status is returned to the caller on back.
 * An observer is refused but can still open history.
 */
package com.torvotix.container.activity;

import static com.torvotix.container.activity.AirActivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.torvotix.container.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CO2ActivityTest extends DeviceTest {

    /**
     * Waits until the limit list has its adapter, since rows read before that would be missing.
     */
    private ListView limits(CO2Activity screen) {
        final ListView list = screen.findViewById(R.id.lv_co2);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void lowerLayerLimitModeAndSwitchAreSentAndEchoed() {
        listen("TVX1B1002");
        final CO2Activity screen = open(CO2Activity.class, "1002", 12, 0);
        final ListView list = limits(screen);
        // the lower layer's upper limit 1100 -> 1150 changes that row only
        pick(row(list, 1), R.id.layout_fab, 1);
        // 1100 plus one entry of 50 gives 1150.0.
        awaitMessage("TVX1B1002-12-0", "\"upLimit\":\"1150.0\"");
        assertEquals("1150.0ppm", text(row(list, 1), R.id.animate_number_value));
        // Row 0's upper limit is unchanged, so a pick reaches only its own row.
        assertEquals("1000.0ppm", text(row(list, 0), R.id.animate_number_value));

        // Tapping manual sends pattern 0, and only the echo of that makes the switch layout
        // visible.
        click(screen, R.id.rl_co2_manual);
        awaitMessage("TVX1B1002-12-0", "\"pattern\":0");
        waitFor(() -> screen.findViewById(R.id.layout_switch).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.btn_co2).performClick();
        awaitMessage("TVX1B1002-12-0", "\"workStatus\":1");
        waitFor(() -> screen.getString(R.string.alarm_device_status_yellow).equals(text(screen, R.id.tv_co2_workstatus)));
        // Going back sets the result, which carries the work status just set.
        screen.onBackPressed();
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("workStatus", -1));
        // opened again, the status line reads the alert status, not the work status
        final CO2Activity again = open(CO2Activity.class, "1002", 12, 0);
        // The device_onlie string is used as it is named.
        waitFor(() -> again.getString(R.string.device_onlie).equals(text(again, R.id.tv_co2_workstatus)));
    }

    @Test
    public void limitsMustKeepTheirOrder() {
        // No listen here, so the refusals are checked without any MQTT echo.
        CO2Activity screen = open(CO2Activity.class, "1002", 12, 0);
        ListView list = limits(screen);
        String lower = text(row(list, 0), R.id.animate_percent_value);
        // lower 600 -> 1000, the upper limit
        pick(row(list, 0), R.id.layout_fab_e, 8);
        assertEquals(screen.getString(R.string.msg_lower_limit_equal), ShadowToast.getTextOfLatestToast());
        // upper 1000 -> 550, under the lower limit
        pick(row(list, 0), R.id.layout_fab, -9);
        assertEquals(screen.getString(R.string.msg_upper_limit_too_small), ShadowToast.getTextOfLatestToast());
        // After both refusals, the lower limit reads what it did before.
        assertEquals(lower, text(row(list, 0), R.id.animate_percent_value));
    }

    @Test
    public void observerIsRefusedButSeesHistory() {
        CO2Activity screen = open(CO2Activity.class, "1003", 12, 1);
        ListView list = limits(screen);
        // The mode tap is refused on the screen with the observer toast.
        click(screen, R.id.rl_co2_manual);
        assertEquals(screen.getString(R.string.observer_cannot_operate), ShadowToast.getTextOfLatestToast());
        // The limit picker is refused with the no-permission toast, not the observer one.
        row(list, 0).findViewById(R.id.layout_fab).performClick();
        assertEquals(screen.getString(R.string.no_permission), ShadowToast.getTextOfLatestToast());
        click(screen, R.id.layout_title_right);
        Intent history = shadowOf(screen).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        // History is opened for box 1003's CO2 device code, even for an observer.
        assertEquals("TVX0C1003-12-0", history.getStringExtra("deviceCode"));
    }
}
