/*
 * A base class for the device screen tests. It opens a screen with the home grid's extras and
 * role, and it can join MQTT for a box, waiting until a reading is actually heard. It also
 * provides helpers that drive views the way a finger would: taps, list rows, wheel drags, popups,
 * and the state of a switch. For refusals, it can switch the token to an account the server
 * rejects. When listen was used, the MQTT service is torn down after each test.
 */
package com.torvotix.container.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.torvotix.container.StandInTest;
import com.torvotix.container.listener.MQTTService;
import com.torvotix.container.utils.SPUtils;
import com.torvotix.container.view.SwitchView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * Device screens opened as the home grid opens them (its extras, the box's role set on the
 * application), with the MQTT service joined to the box as HomeFragment starts it.
 */
public abstract class DeviceTest extends StandInTest {

    /**
     * Set only by listen and destroyed after each test, so a test that never listens leaves it
     * null.
     */
    private ServiceController<MQTTService> mqtt;

    protected <T extends Activity> T open(Class<T> screen, String boxId, int deviceType, int roleType) {
        signIn();
        // The role is set before the activity is built, so its creation already reads it.
        app.setSelectedIndex(roleType);
        Intent intent = new Intent(app, screen).putExtra("boxId", boxId).putExtra("deviceType", deviceType);
        // setup takes the screen through create, start and resume, so its first load has begun
        // when it returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts MQTT for the box and waits until its topics deliver (a sensor reading is sent until one arrives). */
    protected void listen(final String boxCode) {
        signIn();
        app.startMqttService(boxCode);
        // The service is created and started with flags 0 and start id 1, after startMqttService
        // has been given the box code.
        mqtt = Robolectric.buildService(MQTTService.class).create().startCommand(0, 1);
        hear();
        // Publishing repeats every 200 ms until something is heard, because a reading sent before
        // the subscription is live would be lost.
        waitFor(() -> {
            server.publishReading(boxCode, 4, "24.5");
            Thread.sleep(200);
            return !heard.isEmpty();
        });
    }

    @After
    public void stopMqtt() {
        // Null when the test never called listen.
        if (mqtt != null) mqtt.destroy();
    }

    /** Taps a view and lets the looper run (which also re-arms ButterKnife's click debouncer). */
    protected static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The list's row at a position, scrolled into view. */
    protected static View row(ListView list, int position) {
        // setSelection followed by idling scrolls the row into place and lays it out.
        list.setSelection(position);
        ShadowLooper.idleMainLooper();
        // Children are numbered from the first visible row. For example, position 5 with the first
        // visible row at 3 is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Drags a wheel of 18sp text by some rows (positive: later items) and lets it settle. */
    protected static void drag(WheelView wheel, int rows) {
        // One step is twice the 18sp text size in pixels. At density 1 and font scale 1 that is 36
        // px, so a drag of one row moves from y 500 to 464.
        float step = 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, wheel.getResources().getDisplayMetrics());
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        // Moving the finger up, as a positive rows value does, brings later items to the centre.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, 500 - rows * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 500 - rows * step, 0));
        // A second of looper time lets the wheel finish settling before its value is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The first view of a type under root, depth first. */
    protected static <T extends View> T first(View root, Class<T> type) {
        // The root itself is checked first, and null comes back when no view of the type is found.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether a switch shows on (SwitchView only draws its state). */
    protected static boolean checked(View switchView) throws Exception {
        // The private field is read by reflection, since the view exposes no checked state.
        Field checked = SwitchView.class.getDeclaredField("isChecked");
        checked.setAccessible(true);
        return checked.getBoolean(switchView);
    }

    /** Signs the app in as an account the boxes of the main one are not bound to: the server refuses their devices. */
    protected void signInElsewhere() {
        // Replaces the stored token, so later requests go out as that other account until signIn
        // is called again.
        SPUtils.putValue("token", server.loginToken("+12125550123"));
    }

    /** As an account the server refuses, taps the switch: after the refusal it is back where it was. */
    protected void tapRefusedSwitch(View switchView) throws Exception {
        signInElsewhere();
        // The state is read after the switch of account but before the tap, so the comparison is
        // with the state from before the refused request.
        boolean on = checked(switchView);
        switchView.performClick();
        // The server's "device not found" toast marks the point at which the refusal has been
        // handled.
        waitFor(() -> "device not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(on, checked(switchView));
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        // Reads the popup most recently shown in the application through its shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
