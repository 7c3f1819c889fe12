/*
 * Drives the home tab of the main screen against the server: the box gallery, the data and device
 * grids of the selected box, readings and status arriving over MQTT, the result a device screen
 * returns, the add-box page for an account with no box, and the no-connection page with its
 * refresh. openHome builds the main screen and waits until the device grid has items. select moves
 * the gallery and waits until the device grid's first item belongs to that box, because the grid
 * reloads asynchronously after each selection.
 */
package com.torvotix.container.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.torvotix.container.R;
import com.torvotix.container.StandInTest;
import com.torvotix.container.activity.LEDActivity;
import com.torvotix.container.activity.LEDSActivity;
import com.torvotix.container.activity.MainActivity;
import com.torvotix.container.activity.PHActivity;
import com.torvotix.container.bean.Container;
import com.torvotix.container.bean.DeviceData;
import com.torvotix.container.bean.DeviceInfo;
import com.torvotix.container.listener.MQTTService;
import com.torvotix.container.utils.SPUtils;
import com.torvotix.container.view.MyGallery;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class HomeFragmentTest extends StandInTest {

    /**
     * Set by openHome or by the case itself; grid, tile, tap and select all read from it.
     */
    private MainActivity main;

    private MainActivity openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> grid(R.id.home_device).getCount() > 0);
        return main;
    }

    private GridView grid(int id) {
        return main.findViewById(id);
    }

    /**
     * Idles first so the grid has laid out its current tiles, then reads the status text of the
     * tile at that position.
     */
    private String tile(int gridId, int position) {
        GridView grid = grid(gridId);
        ShadowLooper.idleMainLooper();
        return ((TextView) grid.getChildAt(position).findViewById(R.id.tv_sensor_status)).getText().toString();
    }

    private void tap(int gridId, int position) {
        GridView grid = grid(gridId);
        // The position is also passed as the item id.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private void select(int position) {
        MyGallery gallery = main.findViewById(R.id.home_gallery);
        gallery.setSelection(position);
        Container box = (Container) gallery.getAdapter().getItem(position);
        // Waiting for the box code keeps the previous box's tiles from passing the asserts that
        // follow.
        waitFor(() -> box.code.equals(((DeviceInfo) grid(R.id.home_device).getAdapter().getItem(0)).boxCode));
    }

    @Test
    public void homeShowsTheBoxesAndTheFirstBoxDevices() {
        signIn();
        openHome();
        MyGallery gallery = main.findViewById(R.id.home_gallery);
        assertEquals("Leafy greens", ((Container) gallery.getAdapter().getItem(0)).name);
        // The first box has six data tiles and six device tiles.
        assertEquals(6, grid(R.id.home_data).getCount());
        assertEquals(6, grid(R.id.home_device).getCount());
        assertEquals(main.getString(R.string.nox), ((TextView) grid(R.id.home_data).getChildAt(0).findViewById(R.id.tv_device_name)).getText());
        assertTrue(main.findViewById(R.id.layout_camera).isShown());
        assertEquals("Leafy greens", app.getAccountName());
        assertEquals(0, app.getSelectedIndex());
        assertNotNull(app.getCameraInfo());
        // After the box loads, the MQTT service has been started and getToken returns the first
        // box's code.
        assertEquals(MQTTService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("TVX0A1001", app.getToken());

        // The first data tile opens PHActivity with the box id and deviceType 1.
        tap(R.id.home_data, 0);
        Intent ph = shadowOf(main).getNextStartedActivity();
        assertEquals(PHActivity.class.getName(), ph.getComponent().getClassName());
        assertEquals("1001", ph.getStringExtra("boxId"));
        assertEquals(1, ph.getIntExtra("deviceType", 0));
    }

    @Test
    public void readingsAndStatusOnTheBrokerReachTheTilesAlsoAfterSwitchingTabs() {
        signIn();
        openHome();
        // The service is built from the intent the app recorded, since Robolectric does not run a
        // started service by itself.
        ServiceController<MQTTService> mqtt = Robolectric.buildService(MQTTService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The tile's workStatus is saved so the finally block can publish it back.
        DeviceData air = ((DeviceInfo) grid(R.id.home_device).getAdapter().getItem(1)).deviceData.get(0);
        int workStatus = air.workStatus;
        try {
            // Publishes on every poll because the service may not be subscribed yet when the first
            // message goes out.
            waitFor(() -> {
                server.publishReading("TVX0A1001", 1, "6.789");
                return tile(R.id.home_data, 0).equals("6.789");
            });
            // Switching to the device tab and back must keep the home tiles receiving status.
            click(main, R.id.layout_main_tab2);
            click(main, R.id.layout_main_tab1);
            waitFor(() -> {
                // With its last argument 2, the published status must make the tile show
                // install_already.
                server.publishStatus("TVX0A1001", 8, workStatus, 2);
                return tile(R.id.home_device, 1).equals(main.getString(R.string.install_already));
            });
        } finally {
            // Publishes the status again with last argument 1 so later cases start from the same
            // server state.
            server.publishStatus("TVX0A1001", 8, workStatus, 1);
            mqtt.destroy();
        }
    }

    @Test
    public void modelOneBoxOpensTheSScreensAndTakesTheReturnedWorkStatus() {
        signIn();
        openHome();
        // Gallery position 1 still gives selected index 0; position 2 gives index 1, as checked
        // below.
        select(1);
        assertEquals(0, app.getSelectedIndex());
        // On this box the first device opens LEDSActivity with box 1002 and deviceType 7, while on
        // box 1001 it opens LEDActivity.
        tap(R.id.home_device, 0);
        Intent led = shadowOf(main).getNextStartedActivity();
        assertEquals(LEDSActivity.class.getName(), led.getComponent().getClassName());
        assertEquals("1002", led.getStringExtra("boxId"));
        assertEquals(7, led.getIntExtra("deviceType", 0));

        DeviceInfo tile = (DeviceInfo) grid(R.id.home_device).getAdapter().getItem(0);
        int deviceStatus = tile.deviceData.get(0).deviceStatus;
        // 1 − workStatus turns 0 into 1 and 1 into 0, so the result always differs from the
        // current value.
        int workStatus = 1 - tile.deviceData.get(0).workStatus;
        // The returned workStatus must replace the tile's value while its deviceStatus stays
        // unchanged.
        shadowOf(main).receiveResult(led, Activity.RESULT_OK, new Intent().putExtra("workStatus", workStatus));
        assertEquals(workStatus, tile.deviceData.get(0).workStatus);
        assertEquals(deviceStatus, tile.deviceData.get(0).deviceStatus);

        select(2);
        assertEquals(1, app.getSelectedIndex());
        // The box at index 1 has no camera info and the camera layout is hidden.
        assertNull(app.getCameraInfo());
        assertTrue(!main.findViewById(R.id.layout_camera).isShown());
    }

    @Test
    public void leavingRightAfterTheBoxLoadsIsQuiet() {
        signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        waitFor(() -> grid(R.id.home_device).getCount() > 0);
        // Torn down as soon as the device grid has items; a second of looper time lets late
        // callbacks run, and the case passes only if nothing throws.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void noBoxShowsTheAddBoxPageWhichBinds() {
        signIn();
        // A token for an account with no box, so home shows the add-box page.
        SPUtils.putValue("token", server.loginToken("+8613900000004"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.layout_addbox).isShown());
        assertEquals(main.getString(R.string.alert_nodata_add), ((TextView) main.findViewById(R.id.tv_error)).getText().toString());

        click(main, R.id.layout_addbox);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        // Confirming an empty code keeps the dialog open and shows the input_content toast.
        assertEquals(main.getString(R.string.input_content), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText("TVX0C1003");
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        // Binding fills the data grid, hides the add-box page and sets the account name from the
        // new box.
        waitFor(() -> grid(R.id.home_data).getCount() > 0);
        assertTrue(!main.findViewById(R.id.layout_addbox).isShown());
        assertEquals("Seedlings", app.getAccountName());
    }

    @Test
    public void aFailureShowsTheNoConnectionPageWhoseRefreshLoadsTheFirstBox() {
        signIn();
        // Points requests at a local address where they fail, so home shows the no-connection
        // page.
        SPUtils.putValue("ServicePath", "http://127.0.0.1:9/api/");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.layout_refresh) != null && main.findViewById(R.id.layout_refresh).isShown());
        assertEquals(main.getString(R.string.no_connect), ((TextView) main.findViewById(R.id.tv_error)).getText().toString());
        // signIn runs again before the refresh; the wait below shows the refresh then loads the
        // grid.
        signIn();
        click(main, R.id.layout_refresh);
        waitFor(() -> grid(R.id.home_device).getCount() > 0 && !main.findViewById(R.id.layout_home_content).isShown());

        select(1);
        SPUtils.putValue("ServicePath", "http://127.0.0.1:9/api/");
        // A drag from y 10 through 400 to 1200, in 10 ms steps, pulls the refresh view down; with
        // the failing path set again, the reload ends on the no-connection page.
        View refresh = main.findViewById(R.id.refresh);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 1200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 1200, 0));
        waitFor(() -> main.findViewById(R.id.layout_home_content).isShown());
        signIn();
        click(main, R.id.layout_refresh);
        // The no-connection page's refresh loads the first box again and moves the gallery back to
        // 0, even though box 2 was selected before.
        waitFor(() -> "TVX0A1001".equals(((DeviceInfo) grid(R.id.home_device).getAdapter().getItem(0)).boxCode));
        assertEquals(0, ((MyGallery) main.findViewById(R.id.home_gallery)).getSelectedItemPosition());
        // A second of looper time lets pending posts settle before the tile is tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(R.id.home_device, 0);
        Intent led = shadowOf(main).getNextStartedActivity();
        // The first box's first device opens LEDActivity, unlike LEDSActivity on the second box.
        assertEquals(LEDActivity.class.getName(), led.getComponent().getClassName());
        assertEquals("1001", led.getStringExtra("boxId"));
    }
}
