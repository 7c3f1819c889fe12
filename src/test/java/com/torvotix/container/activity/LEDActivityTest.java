/*
 * Tests the light list of box 1001 (type 7). On light 2, the owner changes the cycle count and the
 * start time, checks the on and off durations that are worked out from them, and switches the
 * power. The tests also cover refusing an observer and checking the recipe name before it is sent.
 * `lights` opens the screen with a role and waits until the list has an adapter, so that rows can
 * be read.
 */
package com.torvotix.container.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.contrarywind.view.WheelView;
import com.torvotix.container.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LEDActivityTest extends DeviceTest {

    /**
     * Opens the screen with device type 7 for the given box and role, and returns the list once
     * its adapter is set.
     */
    private ListView lights(int boxRole, String boxId) {
        LEDActivity screen = open(LEDActivity.class, boxId, 7, boxRole);
        final ListView list = screen.findViewById(R.id.gv_led);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void cycleThenStartTimeSetTheOffTimeAndPowerIsEchoed() {
        // Listening starts before the list opens, so `awaitMessage` can see the start and end
        // times sent later.
        listen("TVX0A1001");
        final ListView list = lights(0, "1001");
        // Light 2: cycle 2 -> 3 takes the preset 6 h on, 2 h off
        row(list, 1).findViewById(R.id.ll_cycle_times).performClick();
        Dialog cycles = ShadowDialog.getLatestDialog();
        // Moves the first wheel of the cycle dialog down one item, from 2 to 3, and submits it
        // with the view tagged "submit".
        drag(first(cycles.getWindow().getDecorView(), WheelView.class), 1);
        cycles.getWindow().getDecorView().findViewWithTag("submit").performClick();
        waitFor(() -> "3".equals(text(row(list, 1), R.id.tv_cycle_value)));
        String h = list.getContext().getString(R.string.hours), min = list.getContext().getString(R.string.min);
        assertEquals("6" + h + "0" + min, text(row(list, 1), R.id.tv_start_time_value));

        // on 05:00 within the 8 h cycle leaves 03:00 off
        row(list, 1).findViewById(R.id.ll_start_time).performClick();
        View picker = popup();
        // Moves the hour wheel back one item, from the preset 06:00 to 05:00.
        drag((WheelView) picker.findViewById(R.id.wv_timepiker_1), -1);
        picker.findViewById(R.id.btn_submit).performClick();
        // The start and end times must be sent together in one message: 05:00 on plus 03:00 off
        // make up the 8 h cycle.
        awaitMessage("TVX0A1001-07-1", "\"startTime\":\"05:00\"", "\"endTime\":\"03:00\"");
        waitFor(() -> ("3" + h + "0" + min).equals(text(row(list, 1), R.id.tv_end_time_value)));

        // Tapping the power icon must send `"workStatus":0`, and the second state icon must then
        // become visible.
        row(list, 1).findViewById(R.id.iv_open_close_icon).performClick();
        awaitMessage("TVX0A1001-07-1", "\"workStatus\":0");
        waitFor(() -> row(list, 1).findViewById(R.id.iv_oc2).getVisibility() == View.VISIBLE);
    }

    @Test
    public void observerIsRefused() {
        // Box 1003 opened with role 1. Tapping power must show the no-permission toast.
        ListView list = lights(1, "1003");
        row(list, 0).findViewById(R.id.iv_open_close_icon).performClick();
        assertEquals(list.getContext().getString(R.string.tip_no_operation_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blankRecipeNameIsRefusedAndANameIsSent() {
        final ListView list = lights(0, "1001");
        row(list, 2).findViewById(R.id.ll_recipe).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText("   ");
        // Input made only of spaces is refused with the empty-name toast, and the dialog stays
        // open for another try.
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(list.getContext().getString(R.string.name_empty_error), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText(" Veg ");
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        // " Veg " is trimmed before it is sent, so the row shows "Veg".
        waitFor(() -> "Veg".equals(text(row(list, 2), R.id.tv_recipe_name)));
    }
}
