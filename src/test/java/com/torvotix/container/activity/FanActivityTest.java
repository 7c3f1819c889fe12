/*
 * Tests the fan screen (type 9) on box 1001, whose time window is picked with two wheels in a
 * popup. A window or switch change goes out over MQTT and is echoed. The work status the screen
 * keeps reaches the caller on back. Pushes must move the mode even without a window. Changes the
 * server refuses must not be kept. An observer is stopped by the screen for the mode and by the
 * server for the switch.
 */
package com.torvotix.container.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.contrarywind.view.WheelView;
import com.torvotix.container.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FanActivityTest extends DeviceTest {

    @Test
    public void windowModeAndSwitchAreSentAndEchoed() throws Exception {
        listen("TVX0A1001");
        final FanActivity screen = open(FanActivity.class, "1001", 9, 0);
        // The window loads as 08:00-20:00 before any change is made.
        waitFor(() -> "08:00-20:00".equals(text(screen, R.id.tv_fan_time)));
        click(screen, R.id.layout_fan_time);
        View picker = popup();
        // One entry later on the first wheel moves the start from 08:00 to 09:00. The end stays at
        // 20:00.
        drag((WheelView) picker.findViewById(R.id.wheelview1), 1);
        picker.findViewById(R.id.btn_submit).performClick();
        awaitMessage("TVX0A1001-09-0", "\"startTime\":\"09:00\"");
        waitFor(() -> "09:00-20:00".equals(text(screen, R.id.tv_fan_time)));

        click(screen, R.id.rl_fan_manual);
        // The switch layout shows only after manual mode has taken effect.
        waitFor(() -> screen.findViewById(R.id.layout_switch).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.btn_fan).performClick();
        awaitMessage("TVX0A1001-09-0", "\"workStatus\":1");
        waitFor(() -> screen.getString(R.string.on).equals(text(screen, R.id.tv_fan_status)));
        // the echo may come before the reply that sets the state back returns
        final java.lang.reflect.Field state = FanActivity.class.getDeclaredField("workStatus");
        state.setAccessible(true);
        // The private field is read by reflection until it is 1, so that back returns 1 rather
        // than a value set by a late reply.
        waitFor(() -> state.getInt(screen) == 1);
        screen.onBackPressed();
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("workStatus", -1));
    }

    @Test
    public void pushesWithoutAWindowMoveTheModeAndRefusedChangesAreNotKept() throws Exception {
        final FanActivity screen = open(FanActivity.class, "1001", 9, 0);
        waitFor(() -> !text(screen, R.id.tv_fan_time).isEmpty());
        pushConfig("TVX0A1001", "{\"deviceType\":9,\"pattern\":0}");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_switch).getVisibility());
        // This leaves the other account's token stored, so the window below is refused too.
        tapRefusedSwitch(screen.findViewById(R.id.btn_fan));

        // pattern 1 with an empty list must show the auto layout, which the window picker needs.
        pushConfig("TVX0A1001", "{\"deviceType\":9,\"pattern\":1,\"linkageConfigs\":[]}");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_fan_auto).getVisibility());
        // Clearing toasts ensures the switch's earlier "device not found" cannot satisfy the next
        // wait.
        ShadowToast.reset();
        click(screen, R.id.layout_fan_time);
        // Submitting without a drag sends the current window, and the server refuses it for this
        // account.
        popup().findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "device not found".equals(ShadowToast.getTextOfLatestToast()));
        // the refused window leaves the screen in auto mode, so manual is still sent
        signIn();
        click(screen, R.id.rl_fan_manual);
        waitFor(() -> screen.findViewById(R.id.layout_switch).getVisibility() == View.VISIBLE);
    }

    @Test
    public void observerIsRefusedByTheScreenAndTheServer() {
        // Role 1 on box 1003. The test treats it as an observer.
        final FanActivity screen = open(FanActivity.class, "1003", 9, 1);
        waitFor(() -> !text(screen, R.id.tv_fan_time).isEmpty());
        // The auto tap is stopped on the screen with the observer toast.
        click(screen, R.id.rl_fan_auto);
        assertEquals(screen.getString(R.string.observer_cannot_operate), ShadowToast.getTextOfLatestToast());
        // the switch asks the server, which refuses observers (1403) with its message
        screen.findViewById(R.id.btn_fan).performClick();
        // The toast carries the server's own message text.
        waitFor(() -> "no permission".equals(ShadowToast.getTextOfLatestToast()));
    }
}
