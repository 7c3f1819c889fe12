/*
 * Shared base for the sensor-screen tests. fromHome signs in, picks the selected index for the box
 * and builds the intent, and open builds and resumes the screen from it. listen starts the MQTT
 * service and keeps its controller so the After step can destroy it. tap and pick drive the
 * calendar and the limit pickers, and both idle the main looper so click handlers have run before
 * the next assertion.
 */
package com.torvotix.container.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.torvotix.container.StandInTest;
import com.torvotix.container.listener.MQTTService;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * Opens the sensor screens as the home grid does (signed in, the box's role selected, boxId and
 * deviceType in the intent) and drives their limit pickers.
 */
public abstract class SensorScreenTest extends StandInTest {

    /**
     * Set only by listen, so it stays null in cases that never listen; stopListening checks for
     * that.
     */
    private ServiceController<MQTTService> mqtt;

    /** The main account observes box 1003 (role 1) and owns the others (role 0). */
    protected Intent fromHome(Class<? extends Activity> screen, String boxId, int deviceType) {
        signIn();
        // Box 1003 gives index 1 and every other id gives 0, so any box not named here is treated
        // as owned.
        app.setSelectedIndex("1003".equals(boxId) ? 1 : 0);
        return new Intent(app, screen).putExtra("boxId", boxId).putExtra("deviceType", deviceType);
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the MQTT service on the box's topics, as the home screen does once the box is loaded. */
    protected void listen(String boxCode) {
        app.startMqttService(boxCode);
        // The service is built and started by hand with flags 0 and startId 1 because Robolectric
        // only records a startService call and does not run the service.
        mqtt = Robolectric.buildService(MQTTService.class).create().startCommand(0, 1);
    }

    @After
    public void stopListening() {
        if (mqtt != null) {
            // Destroying the controller ends this case's service so it is not still created when
            // the next case runs.
            mqtt.destroy();
        }
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the view at (x, y) and lets the main looper run. */
    protected static void tap(View view, float x, float y) {
        // Down and up share the same time and the same point, so the view sees a tap and not a
        // drag.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Turns the open picker's wheel to the option and presses submit. */
    protected static void pick(List<String> options, String option) {
        // The picker must be the most recently shown dialog; its decor view is searched because
        // the wheel sits deep inside it.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The row is the option's position in options, so the list must be the one the picker was
        // built from; an option that is not in the list gives -1.
        wheel(picker).setCurrentItem(options.indexOf(option));
        picker.findViewWithTag("submit").performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that returns the first WheelView it finds, or null if there is none; a
     * null here makes pick fail with a NullPointerException.
     */
    private static WheelView wheel(View view) {
        if (view instanceof WheelView) {
            return (WheelView) view;
        }
        // The instanceof check in the loop condition ends the loop at once for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WheelView found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
