/*
 * Tests the lamp list of box 1002 (type 7). On lamp 2, in custom mode, a touch on an arc sets the
 * red level, and the picker sets the start time. Both values must be sent and echoed back. An
 * observer is refused and the arc goes back to its old value. A blank name is refused.
 * `touchArcTop` puts a finger down and lifts it at one point, so the arc sees a single touch at a
 * known angle.
 */
package com.torvotix.container.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.contrarywind.view.WheelView;
import com.torvotix.container.R;
import com.torvotix.container.view.ArcSeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class LEDSActivityTest extends DeviceTest {

    /**
     * Opens box 1002 with device type 7 and the given role, and returns the list once it has an
     * adapter.
     */
    private ListView lamps(int role) {
        LEDSActivity screen = open(LEDSActivity.class, "1002", 7, role);
        final ListView list = screen.findViewById(R.id.gv_led);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** A finger on the top of the arc: half way along its 270 degrees, 35 of 70, so 65 %. */
    private static void touchArcTop(ArcSeekBar arc) {
        long t = SystemClock.uptimeMillis();
        // DOWN and UP come 100 ms apart at the same point, the horizontal centre at y = 0. Idling
        // the looper afterwards runs the work that the touch posted.
        arc.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, arc.getWidth() / 2f, 0, 0));
        arc.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, arc.getWidth() / 2f, 0, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void redLevelOnTheArcAndStartTimeAreSentAndEchoed() {
        listen("TVX1B1002");
        final ListView list = lamps(0);
        final String red = list.getContext().getString(R.string.text_7_info_2);
        // Lamp 2 is in the custom mode: its levels are on the arcs
        touchArcTop((ArcSeekBar) row(list, 1).findViewById(R.id.pb_red_rate));
        // The level is sent as the string "65", not as a number, and the row's red label then
        // reads "65%" after its prefix.
        awaitMessage("TVX1B1002-07-1", "\"redLightRate\":\"65\"");
        waitFor(() -> (red + "65%").equals(text(row(list, 1), R.id.tv_red_rate)));

        row(list, 1).findViewById(R.id.ll_start_time).performClick();
        View picker = popup();
        // Moves the hour wheel back one item to 05:00, and the row then shows that start time.
        drag((WheelView) picker.findViewById(R.id.wv_timepiker_1), -1);
        picker.findViewById(R.id.btn_submit).performClick();
        awaitMessage("TVX1B1002-07-1", "\"startTime\":\"05:00\"");
        waitFor(() -> "05:00".equals(text(row(list, 1), R.id.tv_lightStart_time)));
    }

    @Test
    public void observerIsRefusedAndTheArcSnapsBack() {
        ListView list = lamps(1);
        String before = text(row(list, 1), R.id.tv_red_rate);
        // The touch still reaches the arc, but the observer toast appears and the red label keeps
        // its earlier text.
        touchArcTop((ArcSeekBar) row(list, 1).findViewById(R.id.pb_red_rate));
        assertEquals(list.getContext().getString(R.string.devices_editable_error), ShadowToast.getTextOfLatestToast());
        assertEquals(before, text(row(list, 1), R.id.tv_red_rate));
        // Clears the earlier toast, so the next assert proves that the power tap raised its own
        // toast.
        ShadowToast.reset();
        row(list, 1).findViewById(R.id.iv_power).performClick();
        assertEquals(list.getContext().getString(R.string.devices_editable_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blankNameIsRefused() {
        ListView list = lamps(0);
        // A single space counts as blank: the empty-name toast appears and the rename dialog stays
        // open.
        row(list, 1).findViewById(R.id.iv_rename).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText(" ");
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(list.getContext().getString(R.string.modify_device_error_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }
}
