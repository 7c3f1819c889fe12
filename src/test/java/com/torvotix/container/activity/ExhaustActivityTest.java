/*
 * Tests the exhaust fan screen (type 10) on box 1001. It checks that the CO2 thresholds are shown
 * and that mode and switch changes go out over MQTT and are echoed. The work status reaches the
 * caller on back. Config pushes must move the mode even without rows. A switch tapped as a refused
 * account goes back, and an observer is blocked.
 */
package com.torvotix.container.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.torvotix.container.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ExhaustActivityTest extends DeviceTest {

    @Test
    public void thresholdsShownModeAndSwitchAreSentAndEchoed() {
        listen("TVX0A1001");
        final ExhaustActivity screen = open(ExhaustActivity.class, "1001", 10, 0);
        // The up threshold appears only after the load, so it is awaited before the other labels
        // are checked.
        waitFor(() -> "CO2 >1200 ppm".equals(text(screen, R.id.tv_alert_up)));
        assertEquals("CO2 <800 ppm", text(screen, R.id.tv_alert_down));
        assertEquals(screen.getString(R.string.device_start), text(screen, R.id.tv_fan_status));

        click(screen, R.id.rl_fan_manual);
        awaitMessage("TVX0A1001-10-0", "\"pattern\":0");
        waitFor(() -> screen.findViewById(R.id.layout_switch).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.btn_fan).performClick();
        // The fan starts out started, so one tap sends workStatus 0.
        awaitMessage("TVX0A1001-10-0", "\"workStatus\":0");
        waitFor(() -> screen.getString(R.string.device_stop).equals(text(screen, R.id.tv_fan_status)));
        screen.onBackPressed();
        // The result carries the status the echo set, here 0.
        assertEquals(0, shadowOf(screen).getResultIntent().getIntExtra("workStatus", -1));
    }

    @Test
    public void pushesWithoutLinkageConfigsMoveTheModeAndARefusedSwitchGoesBack() throws Exception {
        final ExhaustActivity screen = open(ExhaustActivity.class, "1001", 10, 0);
        waitFor(() -> !text(screen, R.id.tv_alert_up).isEmpty());
        // pattern 1 with an empty list must still show the auto layout.
        pushConfig("TVX0A1001", "{\"deviceType\":10,\"pattern\":1,\"linkageConfigs\":[]}");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_fan_auto).getVisibility());
        // pattern 0 without a linkageConfigs key must show the switch.
        pushConfig("TVX0A1001", "{\"deviceType\":10,\"pattern\":0}");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_switch).getVisibility());

        // This leaves the other account's token stored for the rest of the test.
        tapRefusedSwitch(screen.findViewById(R.id.btn_fan));
    }

    @Test
    public void observerIsRefused() {
        final ExhaustActivity screen = open(ExhaustActivity.class, "1001", 10, 1);
        waitFor(() -> !text(screen, R.id.tv_alert_up).isEmpty());
        // As an observer the switch is disabled, not merely refused when tapped.
        assertFalse(screen.findViewById(R.id.btn_fan).isEnabled());
        click(screen, R.id.rl_fan_manual);
        // The mode tap as an observer shows the login_tip1 text.
        assertEquals(screen.getString(R.string.login_tip1), ShadowToast.getTextOfLatestToast());
    }
}
