/*
 * Tests the nutrient liquid screen of box 1001, model 0, which lists limits as rows. Rows 0 and 1
 * are EC limits; row 3 is checked as a pH value. One MQTT service is started for each test and
 * destroyed afterwards. Every screen opened in a test shares it, so a limit set on one screen
 * reaches the other. `set` turns a limit into a wheel index. `waitForMqtt` sends its message again
 * while the client is still connecting, and the tests put changed limits back, so the next test
 * finds the limits it starts from.
 */
package com.torvotix.container.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.torvotix.container.R;
import com.torvotix.container.StandInTest;
import com.torvotix.container.listener.MQTTService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class LiquidActivityTest extends StandInTest {

    /**
     * Created by the first `open` of a test and shared by every later `open` in that test.
     */
    private ServiceController<MQTTService> mqtt;

    /** What HomeFragment does for box 1001 (model 0): MQTT on its code, its role, the type 11 tile's extras. */
    private LiquidActivity open(int role) {
        signIn();
        // The service starts only once, with the box's token set before it starts.
        if (mqtt == null) {
            app.setToken("TVX0A1001");
            mqtt = Robolectric.buildService(MQTTService.class).create().startCommand(0, 1);
        }
        app.setSelectedIndex(role);
        Intent intent = new Intent(app, LiquidActivity.class).putExtra("boxId", "1001").putExtra("deviceType", 11);
        LiquidActivity a = Robolectric.buildActivity(LiquidActivity.class, intent).setup().get();
        // Returns only once row 3 has left its "--" placeholder, which means the limits have
        // loaded.
        waitFor(() -> !row(a, 3).equals("--"));
        return a;
    }

    @After
    public void stopMqtt() {
        if (mqtt != null) mqtt.destroy();
    }

    /**
     * Builds a fresh view for the row from the adapter, so it reads the adapter's current value
     * even when the row is not on screen.
     */
    private static String row(LiquidActivity a, int position) {
        ListView list = a.findViewById(R.id.lv_liquid);
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_liquid_value)).getText().toString();
    }

    private static String text(LiquidActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a row and submits the picker at value (EC rows pick 0.1-2.0, pH rows 1.0-14.0). */
    private static void set(LiquidActivity a, int position, double value) {
        ListView list = a.findViewById(R.id.lv_liquid);
        list.performItemClick(null, position, 0);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Turns a value into a wheel index. EC rows (position below 2) use value × 10 − 1, so 1.9
        // gives 18 and 0.1 gives 0. Other rows use (value − 1) × 10, so 7.0 gives 60 and 6.5 gives
        // 55. `Math.round` absorbs floating-point error such as 18.999….
        wheel(picker.getWindow().getDecorView()).setCurrentItem((int) Math.round(position < 2 ? value * 10 - 1 : (value - 1) * 10));
        picker.getWindow().getDecorView().findViewWithTag("submit").performClick();
    }

    /**
     * Searches depth-first for the first `WheelView`, starting with the view itself, and returns
     * null if there is none.
     */
    static WheelView wheel(View v) {
        if (v instanceof WheelView) return (WheelView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WheelView w = wheel(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /** Publishes again now and then while the app's MQTT client connects and subscribes. */
    static void waitForMqtt(Runnable publish, Callable<Boolean> condition) {
        // Publishes on the 1st, 26th, 51st and later checks. The count sits in an array so the
        // lambda can change it.
        int[] n = {0};
        waitFor(() -> {
            if (n[0]++ % 25 == 0) publish.run();
            return condition.call();
        });
    }

    /** Waits until MQTT reaches the screen: the pH sensor's (unchanged) status shows it stopped. */
    private static void connected(LiquidActivity a) {
        // The pH sensor's status is published with the state the screen already has, so the label
        // turns to "stopped" only once messages arrive.
        waitForMqtt(() -> server.publishStatus("TVX0A1001", 1, 0, 1), () -> text(a, R.id.tv_liquid_ph_state).equals(a.getString(R.string.state_stop)));
    }

    @Test
    public void limitIsSetAndSensorsShowLive() {
        // Rows start at 1.8 mS/cm for row 0 and 5.5 for row 3. The other tests rely on these same
        // values.
        LiquidActivity a = open(0);
        assertEquals("1.8mS/cm", row(a, 0));
        assertEquals("5.5", row(a, 3));
        set(a, 0, 1.9);
        // The set-tip toast confirms the limit was accepted, and row 0 shows 1.9 at once.
        waitFor(() -> a.getString(R.string.set_tip).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1.9mS/cm", row(a, 0));
        // A live EC reading of "1.52" must appear in the header once MQTT is delivering.
        waitForMqtt(() -> server.publishReading("TVX0A1001", 2, "1.52"), () -> text(a, R.id.tv_liquid_ec).equals("1.52mS/cm"));
        connected(a);
        set(a, 0, 1.8);
        // Puts row 0 back to 1.8 and waits until it is shown.
        waitFor(() -> row(a, 0).equals("1.8mS/cm"));
    }

    @Test
    public void limitsChangedElsewhereAreTheOnesCheckedAgainst() {
        LiquidActivity a = open(0);
        // A second screen shares the same MQTT service, so a change made on it reaches `a` by
        // message only.
        LiquidActivity other = open(0);
        connected(a);
        set(other, 1, 1.7);
        // `a` must receive the new row 1 value (1.7) by MQTT before its limits are checked.
        waitForMqtt(() -> { }, () -> row(a, 1).equals("1.7mS/cm"));
        set(a, 0, 1.6);
        // Row 0 at 1.6, which is below row 1's 1.7, is refused with `compareValue1`. Setting it
        // equal, 1.7, is refused with `compareValue3`.
        assertEquals(a.getString(R.string.compareValue1), ShadowToast.getTextOfLatestToast());
        set(a, 0, 1.7);
        assertEquals(a.getString(R.string.compareValue3), ShadowToast.getTextOfLatestToast());
        set(a, 3, 7.0);
        // pH row 3 at 7.0 (index 60) and at 6.5 (index 55) is refused with `compareValue2` and
        // `compareValue4`.
        assertEquals(a.getString(R.string.compareValue2), ShadowToast.getTextOfLatestToast());
        set(a, 3, 6.5);
        assertEquals(a.getString(R.string.compareValue4), ShadowToast.getTextOfLatestToast());
        // The refused values must not change rows 0 and 3.
        assertEquals("1.8mS/cm", row(a, 0));
        assertEquals("5.5", row(a, 3));
        set(other, 1, 1.2);
        // Sets row 1 to 1.2 on the second screen and waits for it to show.
        waitFor(() -> row(other, 1).equals("1.2mS/cm"));
    }

    @Test
    public void aConfigWithoutLinkageConfigsKeepsTheRows() {
        LiquidActivity a = open(0);
        // A config with an empty `linkageConfigs` and one with none at all must both leave row 0
        // at 1.8.
        pushConfig("TVX0A1001", "{\"deviceType\":11,\"linkageConfigs\":[]}");
        pushConfig("TVX0A1001", "{\"deviceType\":11}");
        assertEquals("1.8mS/cm", row(a, 0));
    }

    @Test
    public void observerCannotOpenAPicker() {
        LiquidActivity a = open(1);
        // Keeps the latest dialog from before the tap, so the equality afterwards proves that no
        // picker opened for the observer.
        Dialog before = ShadowDialog.getLatestDialog();
        ((ListView) a.findViewById(R.id.lv_liquid)).performItemClick(null, 0, 0);
        assertEquals(a.getString(R.string.observer_cannot_operate), ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }
}
