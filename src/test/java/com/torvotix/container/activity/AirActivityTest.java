/*
 * Drives the type 8 air screen through the helpers of DeviceTest. It opens the screen as the home
 * grid would and moves a row's picker wheel with pick. It then checks three things: the MQTT
 * message sent for that row's device code, the row's echoed value, and how config pushes and
 * server refusals change the list. Tests that call listen first receive live readings. The others
 * only load over HTTP.
 */
package com.torvotix.container.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.contrarywind.view.WheelView;
import com.torvotix.container.R;
import com.torvotix.container.bean.LinkageConfig;
import com.torvotix.container.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AirActivityTest extends DeviceTest {

    /** Opens a target's picker on the row, moves it by some entries and submits. */
    static void pick(View row, int target, int rows) {
        row.findViewById(target).performClick();
        // The latest dialog is the one the click just opened, so pick must follow the click
        // directly or it would work on an older dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        drag(first(picker.getWindow().getDecorView(), WheelView.class), rows);
        // The submit button is found by its tag within the dialog's decor view, not by an id.
        picker.getWindow().getDecorView().findViewWithTag("submit").performClick();
    }

    @Test
    public void humidityTargetIsSentForItsRowAndReadingsFollowTheBox() {
        listen("TVX0A1001");
        final AirActivity screen = open(AirActivity.class, "1001", 8, 0);
        final ListView list = screen.findViewById(R.id.lv_air);
        // Waiting for the adapter first ensures the rows exist before any reading or pick touches
        // them.
        waitFor(() -> list.getAdapter() != null);
        // The type 4 reading is published again on every check, so a message sent before the
        // screen was listening cannot make the test fail. The 200 ms sleep gives each one time to
        // arrive.
        waitFor(() -> {
            server.publishReading("TVX0A1001", 4, "27.5");
            Thread.sleep(200);
            return "27.5℃".equals(text(screen, R.id.tv_liquid_ec));
        });
        // The air temperature label shows the normal-state text rather than a number.
        assertEquals(screen.getString(R.string.data_normal), text(screen, R.id.tv_air_temp));

        // One entry later on row 0's humidity wheel is expected to give 61.0. That value must go
        // out for TVX0A1001-08-0 and then be echoed on the row.
        pick(row(list, 0), R.id.layout_fab_e, 1);
        awaitMessage("TVX0A1001-08-0", "\"humidityTargetValue\":\"61.0\"");
        waitFor(() -> "61.0%RH".equals(text(row(list, 0), R.id.animate_percent_value)));
    }

    @Test
    public void temperatureIsPickedInFahrenheitAndSentInCelsius() {
        // The unit is stored before the screen opens, so the screen reads Fahrenheit from its
        // first load.
        SPUtils.putValue("unit_temp", "℉");
        final ListView list = open(AirActivity.class, "1001", 8, 0).findViewById(R.id.lv_air);
        waitFor(() -> list.getAdapter() != null);
        // 77.0℉ is 25.0℃ (25 × 1.8 + 32).
        assertEquals("77.0℉", text(row(list, 0), R.id.animate_number_value));
        // One entry earlier is expected to be 24.0℃, shown as 75.2℉ (24 × 1.8 + 32). The wheel
        // therefore moves in Celsius steps that show as 1.8℉.
        pick(row(list, 0), R.id.layout_fab, -1);
        waitFor(() -> "75.2℉".equals(text(row(list, 0), R.id.animate_number_value)));
    }

    @Test
    public void aPushFillsTheListTheLoadLeftEmptyAndARefusedTargetIsNotKept() {
        // box 1003 has no air conditioner, so the load sets no list
        final ListView list = open(AirActivity.class, "1003", 8, 0).findViewById(R.id.lv_air);
        // This push carries one linkage config, which becomes the list's only row even though the
        // load left no adapter.
        pushConfig("TVX0C1003", "{\"deviceType\":8,\"deviceCode\":\"TVX0C1003-08-0\",\"linkageConfigs\":[{\"humidityTargetValue\":\"55.0\"}]}");
        assertEquals("55.0%RH", text(row(list, 0), R.id.animate_percent_value));
        // A push with no linkageConfigs key must leave the one row in place.
        pushConfig("TVX0C1003", "{\"deviceType\":8,\"deviceCode\":\"TVX0C1003-08-0\"}");
        assertEquals(1, list.getAdapter().getCount());

        // the server knows no such device and refuses the target
        pick(row(list, 0), R.id.layout_fab_e, 1);
        // The refusal is awaited through its toast, which carries the server's message.
        waitFor(() -> "device not found".equals(ShadowToast.getTextOfLatestToast()));
        // The adapter item still holds 55.0, so a refused target is never written into the row's
        // data.
        assertEquals("55.0", ((LinkageConfig) list.getAdapter().getItem(0)).humidityTargetValue);
    }

    @Test
    public void observerIsRefused() {
        // The last argument of open is the role index set on the application. The test treats 1 as
        // the observer.
        ListView list = open(AirActivity.class, "1001", 8, 1).findViewById(R.id.lv_air);
        waitFor(() -> list.getAdapter() != null);
        // A plain click is enough because no picker opens for this role. The screen only shows the
        // no-permission toast.
        row(list, 0).findViewById(R.id.layout_fab_e).performClick();
        assertEquals(list.getContext().getString(R.string.no_permission), ShadowToast.getTextOfLatestToast());
    }
}
