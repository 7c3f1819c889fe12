/*
 * Tests the liquid screen of box 1002, model 1, a strip of three tabs: mixing, drip and pH. As on
 * the model 0 screen, one MQTT service is started for each test and shared by every screen the
 * test opens. It is destroyed afterwards, and the wheel search and repeated publishing come from
 * `LiquidActivityTest`. Small helpers tap a child of the strip, submit the latest picker or number
 * dialog, and drag a wheel slowly. Tests set values and check the echo, pass a limit from one
 * screen to another, check owner-only editing, and check that a stopped screen stops updating.
 */
package com.torvotix.container.activity;

import static com.torvotix.container.activity.LiquidActivityTest.waitForMqtt;
import static com.torvotix.container.activity.LiquidActivityTest.wheel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.torvotix.container.R;
import com.torvotix.container.StandInTest;
import com.torvotix.container.fragment.LiquidPHFragment;
import com.torvotix.container.listener.MQTTService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LiquidSActivityTest extends StandInTest {

    /**
     * The box's MQTT code, used as the token and as the target of published status and configs.
     */
    private static final String BOX = "TVX1B1002";
    /**
     * Created by the first `build` of a test and shared by every later screen in that test.
     */
    private ServiceController<MQTTService> mqtt;

    /** What HomeFragment does for box 1002 (model 1): MQTT on its code, its role, the type 11 tile's extras. */
    private ActivityController<LiquidSActivity> build(int role) {
        signIn();
        // The token must be set before the service starts, and `hear()` runs only after the
        // service has been created.
        if (mqtt == null) {
            app.setToken(BOX);
            mqtt = Robolectric.buildService(MQTTService.class).create().startCommand(0, 1);
            hear();
        }
        app.setSelectedIndex(role);
        Intent intent = new Intent(app, LiquidSActivity.class).putExtra("boxId", "1002").putExtra("deviceType", 11);
        ActivityController<LiquidSActivity> c = Robolectric.buildActivity(LiquidSActivity.class, intent).setup();
        // Returns only once the pH upper limit has text, which means the screen's data has loaded.
        waitFor(() -> text(c.get(), R.id.tv_ph_up).length() > 0);
        return c;
    }

    private LiquidSActivity open(int role, int tab) {
        LiquidSActivity a = build(role).get();
        // Switches to the tab with the given index on the strip, so that tab's views are the ones
        // found.
        click(a, R.id.tab_liquid, tab);
        return a;
    }

    @After
    public void stopMqtt() {
        if (mqtt != null) mqtt.destroy();
    }

    private static String text(LiquidSActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the index-th child of a view group (a tab of the strip). */
    private static void click(LiquidSActivity a, int id, int index) {
        ((ViewGroup) a.findViewById(id)).getChildAt(index).performClick();
        // Runs all pending main-looper work, so the click's effects are in place before the next
        // line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the option at index in the latest options picker and submits it. */
    private static void pick(int index) {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Turns the first wheel in the latest dialog to the given index and submits through the
        // view tagged "submit".
        wheel(picker).setCurrentItem(index);
        picker.findViewWithTag("submit").performClick();
    }

    /** Types into the latest EditNumDialog and confirms. */
    private static void enter(String number) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText(number);
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
    }

    private static int autoIcon(LiquidSActivity a) {
        // Reads the resource id the auto icon's background was created from: `ic_accept` when auto
        // is on, `ic_accept_disable` when it is off.
        return shadowOf(((ImageView) a.findViewById(R.id.iv_py_auto)).getBackground()).getCreatedFromResId();
    }

    /** Waits until MQTT reaches the screen: the third sensor's label flips between its two states. */
    private static void connected(LiquidSActivity a) {
        // Publishes the opposite of what is shown for sensor type 15: status 2 if the label reads
        // normal, otherwise 1. The label therefore flips whatever earlier tests left behind.
        boolean normal = text(a, R.id.tv_liquid_bs).equals(a.getString(R.string.set_status_normal));
        String want = a.getString(normal ? R.string.fail_water : R.string.set_status_normal);
        waitForMqtt(() -> server.publishStatus(BOX, 15, 0, normal ? 2 : 1), () -> text(a, R.id.tv_liquid_bs).equals(want));
    }

    /** Drags a wheel by whole items, slowly (no fling), and lets it settle. */
    private static void drag(WheelView wheel, int items) {
        // One wheel item is taken as twice 18 sp. Where one sp is one pixel, that is 36, so
        // `items` = 2 moves the finger from y = 500 to 428.
        float step = 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, wheel.getResources().getDisplayMetrics());
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 500, 0));
        // The move comes 20 s after DOWN and UP another 20 s later, so the speed stays far too low
        // to start a fling.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20000, MotionEvent.ACTION_MOVE, 0, 500 - items * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 40000, MotionEvent.ACTION_UP, 0, 500 - items * step, 0));
        // Idles for one second of looper time, so the wheel's settling animation finishes before
        // its item is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void mixingIsSetAndAutoToggled() {
        // The mixing tab starts at ratio 1:150, ten minutes and auto on, which the checks below
        // change.
        LiquidSActivity a = open(0, 0);
        assertEquals(a.getString(R.string.set_status_normal), text(a, R.id.tv_liquid_py));
        assertEquals(a.getString(R.string.set_status_normal), text(a, R.id.tv_liquid_dg));
        assertEquals("1:150", text(a, R.id.tv_py_scale));
        assertEquals("10" + a.getString(R.string.minute_text), text(a, R.id.tv_py_time));
        assertEquals(R.drawable.ic_accept, autoIcon(a));
        click(a, R.id.layout_py_scale);
        // Option 10 of the ratio picker gives 1:200. The success toast confirms that the device
        // accepted it.
        pick(10);
        waitFor(() -> text(a, R.id.tv_py_scale).equals("1:200"));
        waitFor(() -> a.getString(R.string.msg_setting_success).equals(toast()));
        // Toggling auto must show the operate-success toast, and the icon must turn to its
        // disabled form.
        click(a, R.id.iv_py_auto);
        waitFor(() -> a.getString(R.string.msg_operate_success).equals(toast()));
        assertEquals(R.drawable.ic_accept_disable, autoIcon(a));
        // Leaving for the pH tab and coming back keeps auto off, so the state survives switching
        // tabs.
        click(a, R.id.tab_liquid, 2);
        click(a, R.id.tab_liquid, 0);
        assertEquals(R.drawable.ic_accept_disable, autoIcon(a));
    }

    @Test
    public void dripWindowAndTimesAreSet() {
        LiquidSActivity a = open(0, 1);
        // The drip tab starts at the window 08:00-18:00, a 30 min interval and 5 s drip time.
        assertEquals("08:00-18:00", text(a, R.id.tv_dg_start));
        assertEquals("30" + a.getString(R.string.min), text(a, R.id.tv_dg_space));
        assertEquals("5" + a.getString(R.string.sec), text(a, R.id.tv_jg_time));
        click(a, R.id.layout_dg_space);
        // An empty entry is refused with the interval prompt. A second entry of 45 is then
        // accepted into the same dialog.
        enter("");
        assertEquals(a.getString(R.string.please_jg), toast());
        enter("45");
        waitFor(() -> text(a, R.id.tv_dg_space).equals("45" + a.getString(R.string.min)));
        click(a, R.id.drop_time);
        enter("8");
        waitFor(() -> text(a, R.id.tv_jg_time).equals("8" + a.getString(R.string.sec)));
        click(a, R.id.layout_dg_starttime);
        // The start-time picker opens as its own window, so it is taken as the last view that
        // `WindowManagerGlobal` holds.
        View popup = WindowManagerGlobal.getInstance().getWindowViews().get(WindowManagerGlobal.getInstance().getWindowViews().size() - 1);
        // Two items down moves the start hour from 08:00 to 10:00, and the end of the window stays
        // 18:00.
        drag(popup.findViewById(R.id.wheelview1), 2);
        popup.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> text(a, R.id.tv_dg_start).equals("10:00-18:00"));
        // the change's echo reaches the first screen before another one opens
        awaitMessage("\"startTime\":\"10:00\"");
        // A new screen built after the echo must show all three changed drip values.
        LiquidSActivity again = open(0, 1);
        assertEquals("10:00-18:00", text(again, R.id.tv_dg_start));
        assertEquals("45" + a.getString(R.string.min), text(again, R.id.tv_dg_space));
        assertEquals("8" + a.getString(R.string.sec), text(again, R.id.tv_jg_time));
    }

    @Test
    public void phLimitSetOnOneScreenReachesAnother() {
        // Both screens open on the pH tab and share one MQTT service.
        LiquidSActivity a = open(0, 2);
        LiquidSActivity other = open(0, 2);
        assertEquals(a.getString(R.string.msg_inadequacy), text(a, R.id.tv_ph_acid));
        assertEquals(a.getString(R.string.msg_sufficient), text(a, R.id.tv_ph_alcali));
        // Confirms that `a` receives messages before `other` changes a limit.
        connected(a);
        click(other, R.id.layout_ph_down);
        // Option 40 of the lower pH picker gives 5.0, and `other` shows it.
        pick(40);
        waitFor(() -> text(other, R.id.tv_ph_down).equals("5.0"));
        waitFor(() -> a.getString(R.string.msg_setting_success).equals(toast()));
        // `a` shows the success toast and the new lower limit, which came only by MQTT.
        waitFor(() -> text(a, R.id.tv_ph_down).equals("5.0"));
    }

    @Test
    public void tanksReportedEmptyAndThenRefilledLoseTheErrorColour() {
        LiquidSActivity a = open(0, 2);
        View ph = null;
        // Finds the pH tab's fragment among the screen's fragments, because the tank labels are in
        // its view.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof LiquidPHFragment) ph = f.getView();
        // Device types 16 and 18 are given as the two tanks, with their values filled in by
        // `String.format`.
        String tanks = "{\"deviceType\":11,\"deviceData\":[{\"deviceType\":16,\"value\":%d,\"workStatus\":1},{\"deviceType\":18,\"value\":%d,\"workStatus\":1}]}";
        pushConfig(BOX, String.format(tanks, 0, 0));
        // With both tanks at 0, the `tv_py_yyy` label takes the error colour.
        assertEquals(a.getColor(R.color.colorError), ((TextView) ph.findViewById(R.id.tv_py_yyy)).getCurrentTextColor());
        // Values of 320 and 150 must bring both tank labels back to the main text colour.
        pushConfig(BOX, String.format(tanks, 320, 150));
        assertEquals(a.getColor(R.color.text_main), ((TextView) ph.findViewById(R.id.tv_py_ro)).getCurrentTextColor());
        assertEquals(a.getColor(R.color.text_main), ((TextView) ph.findViewById(R.id.tv_py_yyy)).getCurrentTextColor());
    }

    @Test
    public void mixTimeAndAmountPickersOpenWithoutLinkageConfigs() {
        signIn();
        app.setSelectedIndex(0);
        // Starts with no `boxId` and without starting MQTT, so the screen has no linkage configs,
        // yet both pickers must still open.
        LiquidSActivity a = Robolectric.buildActivity(LiquidSActivity.class, new Intent(app, LiquidSActivity.class).putExtra("deviceType", 11)).setup().get();
        Dialog before = ShadowDialog.getLatestDialog();
        click(a, R.id.layout_py_time);
        assertNotEquals(before, ShadowDialog.getLatestDialog());
        before = ShadowDialog.getLatestDialog();
        click(a, R.id.layout_py_amount);
        assertNotEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void onlyTheOwnerEditsTheTabs() {
        // Opens as an observer (role 1) on the mixing tab. Each tab refuses in its own way, with
        // the host-only or the no-permission toast.
        LiquidSActivity a = open(1, 0);
        Dialog before = ShadowDialog.getLatestDialog();
        click(a, R.id.layout_py_scale);
        assertEquals(a.getString(R.string.msg_oly_host_setting), toast());
        click(a, R.id.tab_liquid, 1);
        click(a, R.id.drop_time);
        assertEquals(a.getString(R.string.not_permission), toast());
        click(a, R.id.tab_liquid, 2);
        click(a, R.id.layout_ph_up);
        assertEquals(a.getString(R.string.msg_oly_host_setting), toast());
        // No dialog may have opened on any of the three tabs.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aStoppedScreenHearsNoMoreMessages() {
        ActivityController<LiquidSActivity> c = build(0);
        String before = text(c.get(), R.id.tv_liquid_bs);
        // The first screen is paused, resumed, paused again and then stopped before any message is
        // sent.
        c.pause().resume().pause().stop();
        // A second screen is opened and its status label flipped, which shows that the messages
        // were delivered.
        connected(open(0, 0));
        // The stopped screen must still show its old label, so it gets no messages once stopped.
        assertEquals(before, text(c.get(), R.id.tv_liquid_bs));
    }
}
