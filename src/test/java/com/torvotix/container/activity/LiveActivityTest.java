/*
 * Drives LiveActivity under Robolectric with box 1001 selected, checking the title, the player
 * status, the hand-off of the live URL to PlayVideoActivity, the pan/tilt commands the rocker
 * sends, the play-failure texts and the jump to PlayBackActivity. Before each test, recordPtz
 * replaces the EZOpenSDK singleton with a subclass that logs every controlPTZ call into PTZ, so
 * assertions read commands in the order the SDK received them. Each test signs in and fills the
 * application's camera, token and account name before open() builds the activity. selectBox1001
 * and shake are static so other test classes can reuse them.
 */
package com.torvotix.container.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ezvizuikit.open.EZUIError;
import com.ezvizuikit.open.EZUIPlayer;
import com.torvotix.container.R;
import com.torvotix.container.StandInTest;
import com.torvotix.container.base.MyApplication;
import com.torvotix.container.bean.BaseResponse;
import com.torvotix.container.bean.CameraInfo;
import com.torvotix.container.bean.response.DeviceResp;
import com.torvotix.container.http.api.ApiStrategy;
import com.torvotix.container.utils.GsonUtils;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class LiveActivityTest extends StandInTest {

    /**
     * Expected playUrl extra when the full-screen button is pressed for box 1001's camera.
     */
    static final String LIVE_URL = "ezopen://ABCDEF@open.ys7.com/D12345678/1.live";
    /** The pan/tilt commands that reached the camera SDK, in order: "serial command action". */
    static final List<String> PTZ = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Runs before every test, so each one starts with an empty PTZ log and a freshly installed
     * recording SDK.
     */
    @Before
    public void installPtzRecorder() throws Exception {
        recordPtz();
    }

    static void recordPtz() throws Exception {
        // The field is static, so set is called with a null receiver; afterwards anything reading
        // this field gets the recording subclass.
        Field instance = EZOpenSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new EZOpenSDK() {
            @Override
            public boolean controlPTZ(String serial, int cameraNo, EZConstants.EZPTZCommand command,
                                      EZConstants.EZPTZAction action, int speed) throws BaseException {
                // The camera takes a moment to accept a start.
                if (action == EZConstants.EZPTZAction.EZPTZActionSTART) {
                    // The 200 ms delay before recording a START means the order assertions only
                    // pass if a STOP is sent after its START call has returned.
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        // controlPTZ may only throw BaseException, so an interrupt is rethrown
                        // wrapped in one.
                        throw new BaseException(e.toString());
                    }
                }
                // Logged before the real call, so a command the SDK then refuses, such as one with
                // an empty serial, still appears in PTZ.
                PTZ.add(serial + " " + command + " " + action);
                return super.controlPTZ(serial, cameraNo, command, action, speed);
            }
        });
        // Cleared after the install so entries left over from an earlier test never count toward
        // waitForPtz.
        PTZ.clear();
    }

    /** What HomeFragment keeps once box 1001 is selected: its name and the camera of its device list. */
    static CameraInfo selectBox1001(MyApplication app) {
        // blockingFirst makes the device-list request synchronous, so the application fields are
        // set before the activity is built.
        BaseResponse response = ApiStrategy.getService().getDeviceList("1001").blockingFirst();
        // Converting response.data to JSON and back is how its loosely typed contents become a
        // DeviceResp.
        DeviceResp list = GsonUtils.getGson().fromJson(GsonUtils.getGson().toJson(response.data), DeviceResp.class);
        app.setCameraInfo(list.camera);
        app.setSdkAccessToken(list.camera.token);
        // This account name becomes the title suffix checked in playsTheLiveUrlOfTheBoxCamera.
        app.setAccountName("Leafy greens");
        // Returned so a test can change the camera's serial or token before opening the activity.
        return list.camera;
    }

    private LiveActivity open() {
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, new Intent(app, LiveActivity.class)).setup().get();
        // Runs the tasks posted during setup, so views and toasts are settled before the test
        // inspects them.
        ShadowLooper.idleMainLooper();
        return live;
    }

    private LiveActivity openBox1001() {
        signIn();
        selectBox1001(app);
        return open();
    }

    /** Presses the rocker in the middle, moves by each (dx, dy) in turn and lets go. */
    static void shake(View rocker, float... moves) {
        // Each pair of moves is an offset from this centre and is not cumulative. For example, (0,
        // 50, -50, 0) moves to (cx, cy+50) and then to (cx-50, cy).
        float x = rocker.getWidth() / 2f, y = rocker.getHeight() / 2f;
        rocker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves are read in pairs, so an odd count would index past the end of the array.
        for (int i = 0; i < moves.length; i += 2) {
            rocker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + moves[i], y + moves[i + 1], 0));
        }
        // The release happens at the centre, whatever the last move was.
        rocker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    static void waitForPtz(int count) throws InterruptedException {
        // Waits until at least count commands have arrived. The extra 100 ms lets any late extra
        // command land so the equality check catches it. With count 0 the sleep is the only wait.
        waitFor(() -> PTZ.size() >= count);
        Thread.sleep(100);
        assertEquals(count, PTZ.size());
    }

    @Test
    public void playsTheLiveUrlOfTheBoxCamera() {
        LiveActivity live = openBox1001();
        // The title is the camera_live string, a dash, then the account name set in selectBox1001.
        assertEquals(live.getString(R.string.camera_live) + "-Leafy greens", ((TextView) live.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, ((EZUIPlayer) live.findViewById(R.id.player_live)).getStatus());
        click(live, R.id.iv_full);
        // The full-screen icon is expected to start PlayVideoActivity carrying the live URL and
        // isFromLive set to true.
        Intent full = shadowOf(live).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(LIVE_URL, full.getStringExtra("playUrl"));
        assertTrue(full.getBooleanExtra("isFromLive", false));
    }

    @Test
    public void rockerTurnsTheCameraAndStopsOnRelease() throws Exception {
        LiveActivity live = openBox1001();
        // A 50 px move to the left yields exactly one Left START on the move and one Left STOP on
        // release.
        shake(live.findViewById(R.id.rocker_live), -50, 0);
        waitForPtz(2);
        assertEquals(Arrays.asList("D12345678 EZPTZCommandLeft EZPTZActionSTART", "D12345678 EZPTZCommandLeft EZPTZActionSTOP"), PTZ);
    }

    @Test
    public void anotherDirectionWhilePressedOnlyStopsTheTurn() throws Exception {
        LiveActivity live = openBox1001();
        // Screen y grows downward, so the first move starts a Down turn. The later left and down
        // moves while still pressed add nothing, and the only further command is the Down STOP.
        shake(live.findViewById(R.id.rocker_live), 0, 50, -50, 0, 0, 50);
        waitForPtz(2);
        assertEquals(Arrays.asList("D12345678 EZPTZCommandDown EZPTZActionSTART", "D12345678 EZPTZCommandDown EZPTZActionSTOP"), PTZ);
    }

    @Test
    public void withoutCameraNothingPlaysAndTheRockerAsksToWait() throws Exception {
        signIn();
        // With no camera set, opening shows a toast, the rocker shows another, and no command ever
        // reaches the SDK.
        app.setCameraInfo(null);
        LiveActivity live = open();
        assertEquals("无法播放", ShadowToast.getTextOfLatestToast());
        shake(live.findViewById(R.id.rocker_live), 50, 0);
        assertEquals("请稍后", ShadowToast.getTextOfLatestToast());
        waitForPtz(0);
    }

    @Test
    public void refusedTurnShowsThePtzError() throws Exception {
        signIn();
        // An empty serial makes the SDK refuse the turn. The error toast arrives asynchronously,
        // so the test polls for it.
        selectBox1001(app).serial = "";
        LiveActivity live = open();
        shake(live.findViewById(R.id.rocker_live), 0, -50);
        waitFor(() -> live.getString(R.string.rocker_ptz_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void playFailureShowsTheReasonForItsCode() {
        signIn();
        // An empty token makes playback fail on open, which shows the play_fail toast and the
        // default error text.
        selectBox1001(app).token = "";
        LiveActivity live = open();
        TextView error = live.findViewById(R.id.tv_video_error);
        assertEquals(live.getString(R.string.play_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(live.getString(R.string.play_error_default), error.getText().toString());
        // Codes 102001 and 102003 each map to their own string. Any other code, such as 400002,
        // falls back to play_fail.
        live.onPlayFail(new EZUIError("UE_ERROR_ARREARAGE", 102001));
        assertEquals(live.getString(R.string.play_error_102001), error.getText().toString());
        live.onPlayFail(new EZUIError("UE_ERROR_STREAM_RESOURCE", 102003));
        assertEquals(live.getString(R.string.play_error_102003), error.getText().toString());
        live.onPlayFail(new EZUIError("UE_ERROR_OTHER", 400002));
        assertEquals(live.getString(R.string.play_fail), error.getText().toString());
    }

    @Test
    public void timePickerOpensPlaybackAtThePickedTime() {
        LiveActivity live = openBox1001();
        click(live, R.id.iv_time);
        // Confirming the picker without changing it is expected to request playback from midnight
        // today.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        Intent back = shadowOf(live).getNextStartedActivity();
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        assertEquals(PlayBackActivity.class.getName(), back.getComponent().getClassName());
        // "%tY%<tm%<td" formats the same calendar as four-digit year, two-digit month and
        // two-digit day, and "0000" adds the midnight hour and minute.
        assertEquals(String.format("%tY%<tm%<td0000", today), back.getStringExtra("startTime"));
        assertEquals(today.getTimeInMillis(), back.getLongExtra("startTimeLong", 0));
    }
}
