/*
 * Tests PlayBackActivity for box 1001's camera, opened the way the home time picker opens it, with
 * "startTime" as yyyyMMddHHmm and "startTimeLong" in milliseconds. After setup, open wraps the
 * player callback in a Proxy that records each onPlayTime into playTimes and forwards every
 * callback to the activity. Tests advance the main looper clock to let playback run, then check
 * the last reported time, player status, toasts and error texts. Recordings are expected yesterday
 * but not tomorrow.
 */
package com.torvotix.container.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ezvizuikit.open.EZUIError;
import com.ezvizuikit.open.EZUIPlayer;
import com.torvotix.container.R;
import com.torvotix.container.StandInTest;
import com.torvotix.container.utils.DateUtils;
import com.torvotix.container.utils.DensityUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PlayBackActivityTest extends StandInTest {

    /** The times the player reports playing, as the activity gets them. */
    private final List<Long> playTimes = new ArrayList<>();

    /**
     * Builds a calendar at hour:00:00.000 on the given day. For example, at(-1, 12) is yesterday
     * noon and at(0, 0) is midnight today.
     */
    private static Calendar at(int daysFromToday, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Opens playback as HomeFragment's time picker does, for box 1001's camera. */
    private PlayBackActivity open(Calendar time) {
        signIn();
        LiveActivityTest.selectBox1001(app);
        Intent intent = new Intent(app, PlayBackActivity.class);
        intent.putExtra("startTime", DateUtils.formatDate(time.getTime(), "yyyyMMddHHmm"));
        intent.putExtra("startTimeLong", time.getTimeInMillis());
        final PlayBackActivity back = Robolectric.buildActivity(PlayBackActivity.class, intent).setup().get();
        // Runs the tasks posted during setup before the callback is wrapped, so play times
        // reported during setup are not recorded.
        ShadowLooper.idleMainLooper();
        ((EZUIPlayer) back.findViewById(R.id.player_live)).setCallBack((EZUIPlayer.EZUIPlayerCallBack) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{EZUIPlayer.EZUIPlayerCallBack.class}, (proxy, method, args) -> {
                    // Keeps the reported time in milliseconds, then passes every callback on
                    // unchanged, so the activity behaves as if it were called directly.
                    if (method.getName().equals("onPlayTime")) playTimes.add(((Calendar) args[0]).getTimeInMillis());
                    return method.invoke(back, args);
                }));
        return back;
    }

    private static int status(PlayBackActivity back) {
        return ((EZUIPlayer) back.findViewById(R.id.player_live)).getStatus();
    }

    private void playOneSecond() {
        // Moves the main looper clock forward one second and runs everything due in that second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void seeksToTheAskedTimeWhenARecordingCoversIt() {
        Calendar noonYesterday = at(-1, 12);
        PlayBackActivity back = open(noonYesterday);
        playOneSecond();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(3, status(back));
        // After one simulated second the last reported time is the asked time plus 2000 ms, and no
        // toast was shown.
        assertEquals(Long.valueOf(noonYesterday.getTimeInMillis() + 2000), playTimes.get(playTimes.size() - 1));
    }

    @Test
    public void playPausesAndResumesAndDraggingTheTimelineSeeks() {
        Calendar noonYesterday = at(-1, 12);
        PlayBackActivity back = open(noonYesterday);
        click(back, R.id.iv_play);
        // The play button toggles the player status from 3 to 4 and back.
        assertEquals(4, status(back));
        click(back, R.id.iv_play);
        assertEquals(3, status(back));
        playOneSecond();
        View bar = back.findViewById(R.id.timershaft_bar);
        // A drag of dp2px(60) pixels is taken as one hour on the timeline. Dragging from that x
        // back to 0 moves playback one hour later.
        float oneHour = DensityUtils.dp2px(back, 60);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, oneHour, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 10, 0));
        ShadowLooper.idleMainLooper();
        playOneSecond();
        // The expected time is noon plus 3600000 ms for the drag plus 3000 ms of play, checked
        // within a 1000 ms tolerance.
        long expected = noonYesterday.getTimeInMillis() + 3600000 + 3000;
        assertEquals(expected, playTimes.get(playTimes.size() - 1), 1000);
    }

    @Test
    public void aTimeNoRecordingCoversPlaysFromTheDefaultPlace() {
        Calendar noonYesterday = at(-1, 12);
        Intent intent = new Intent(app, PlayBackActivity.class);
        signIn();
        LiveActivityTest.selectBox1001(app);
        // Only startTime is given here, with no startTimeLong. The activity then toasts and still
        // reaches status 3.
        intent.putExtra("startTime", DateUtils.formatDate(noonYesterday.getTime(), "yyyyMMddHHmm"));
        PlayBackActivity back = Robolectric.buildActivity(PlayBackActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("选择时间内无录像视频，跳转至默认时间位置播放", ShadowToast.getTextOfLatestToast());
        assertEquals(3, status(back));
    }

    @Test
    public void aDayWithoutRecordingsFailsWithTheReasonForItsCode() {
        // There are no recordings tomorrow, so playback fails with the error_video_play toast and
        // the error_time_bus text.
        PlayBackActivity back = open(at(1, 12));
        TextView error = back.findViewById(R.id.tv_video_error);
        assertEquals(back.getString(R.string.error_video_play), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(back.getString(R.string.error_time_bus), error.getText().toString());
        // Codes 102001 and 102003 each replace the error text with their own string.
        back.onPlayFail(new EZUIError("UE_ERROR_ARREARAGE", 102001));
        assertEquals(back.getString(R.string.error_play_arrearage), error.getText().toString());
        back.onPlayFail(new EZUIError("UE_ERROR_STREAM_RESOURCE", 102003));
        assertEquals(back.getString(R.string.error_stream_resource), error.getText().toString());
    }

    @Test
    public void timePickerPlaysAnotherTime() {
        PlayBackActivity back = open(at(-1, 12));
        click(back, R.id.iv_time);
        // Confirming the picker without changing it is expected to play from midnight today, so
        // after one second the last reported time is that midnight plus 2000 ms.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
        playOneSecond();
        assertEquals(Long.valueOf(at(0, 0).getTimeInMillis() + 2000), playTimes.get(playTimes.size() - 1));
    }
}
