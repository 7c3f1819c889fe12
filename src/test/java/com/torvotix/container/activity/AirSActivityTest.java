/*
 * Covers the two-layer air screen with the same helpers as AirActivityTest, reusing its pick. Row
 * 1 is the lower layer. That row hides the temperature control, and its humidity target goes out
 * for the box's type 19 device code. A push fills an empty list, and one without rows changes
 * nothing. Opened for a type 8 device, the screen follows that type's status messages.
 */
package com.torvotix.container.activity;

import static com.torvotix.container.activity.AirActivityTest.pick;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.torvotix.container.R;

import org.junit.Test;

public class AirSActivityTest extends DeviceTest {

    @Test
    public void lowerLayerHumidityIsSentForItsRow() {
        listen("TVX1B1002");
        AirSActivity screen = open(AirSActivity.class, "1002", 19, 0);
        final ListView list = screen.findViewById(R.id.lv_air);
        waitFor(() -> list.getAdapter() != null);
        // Row 1 is expected to be labelled as the bottom layer.
        View lower = row(list, 1);
        assertEquals(screen.getString(R.string.bottom), text(lower, R.id.tv_air_row));
        // The lower row offers no temperature control, so only the humidity picker can be used on
        // it.
        assertEquals(View.GONE, lower.findViewById(R.id.layout_fab).getVisibility());
        pick(lower, R.id.layout_fab_e, 1);
        // Moving one entry later gives 66.0, sent for the box's type 19 device code.
        awaitMessage("TVX1B1002-19-0", "\"humidityTargetValue\":\"66.0\"");
        waitFor(() -> "66.0%RH".equals(text(row(list, 1), R.id.animate_percent_value)));
    }

    @Test
    public void aPushFillsTheListTheLoadLeftEmptyAndOneWithoutRowsChangesNothing() {
        // box 1003 has no type 19 air unit, so the load sets no list
        final ListView list = open(AirSActivity.class, "1003", 19, 0).findViewById(R.id.lv_air);
        // This push has no deviceCode, yet its single config must still become the row.
        pushConfig("TVX0C1003", "{\"deviceType\":19,\"linkageConfigs\":[{\"humidityTargetValue\":\"55.0\"}]}");
        assertEquals("55.0%RH", text(row(list, 0), R.id.animate_percent_value));
        pushConfig("TVX0C1003", "{\"deviceType\":19}");
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void openedForAType8AirConditionerItFollowsType8() {
        listen("TVX0A1001");
        // Opened with deviceType 8 on box 1001, the screen must react to type 8 status messages.
        final AirSActivity screen = open(AirSActivity.class, "1001", 8, 0);
        waitFor(() -> screen.getString(R.string.status_open).equals(text(screen, R.id.tv_fan_status)));
        // Through the status label, the test expects the fourth argument of publishStatus to
        // switch the state: 0 shows closed and 1 shows open.
        server.publishStatus("TVX0A1001", 8, 0, 1);
        waitFor(() -> screen.getString(R.string.status_close).equals(text(screen, R.id.tv_fan_status)));
        server.publishStatus("TVX0A1001", 8, 1, 1);
        waitFor(() -> screen.getString(R.string.status_open).equals(text(screen, R.id.tv_fan_status)));
    }
}
