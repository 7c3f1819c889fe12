/*
 * Checks the full-screen video page as it is reached from the live page and from the playback
 * page. openFrom signs in, selects the box and builds the source page. It then clicks the source
 * page's full-screen button and builds the full-screen page from the intent that click started, so
 * the page gets exactly the extras its caller puts in. The live case drives the rocker and
 * compares the PTZ commands recorded in LiveActivityTest.PTZ, then closes the page with back. The
 * playback case only checks that the direction layout is hidden.
 */
package com.torvotix.container.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ezvizuikit.open.EZUIPlayer;
import com.torvotix.container.R;
import com.torvotix.container.StandInTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

public class PlayVideoActivityTest extends StandInTest {

    /**
     * Runs before every case so that any PTZ command the rocker sends is captured in
     * LiveActivityTest.PTZ.
     */
    @Before
    public void installPtzRecorder() throws Exception {
        LiveActivityTest.recordPtz();
    }

    /** Opens full screen with the intent the page's iv_full builds. */
    private PlayVideoActivity openFrom(Class<? extends android.app.Activity> page, Intent pageIntent) {
        signIn();
        LiveActivityTest.selectBox1001(app);
        android.app.Activity from = Robolectric.buildActivity(page, pageIntent).setup().get();
        // Running the posted main-looper work first lets the source page finish loading before its
        // full-screen button is clicked.
        ShadowLooper.idleMainLooper();
        click(from, R.id.iv_full);
        PlayVideoActivity full = Robolectric.buildActivity(PlayVideoActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // Every case needs the player to report status 3 before it touches the page.
        assertEquals(3, ((EZUIPlayer) full.findViewById(R.id.player)).getStatus());
        return full;
    }

    @Test
    public void liveFullScreenPlaysWithTheRockerAndBackCloses() throws Exception {
        PlayVideoActivity full = openFrom(LiveActivity.class, new Intent(app, LiveActivity.class));
        assertEquals(View.VISIBLE, full.findViewById(R.id.layout_deriction).getVisibility());
        // A drag of 50 px along x and none along y must give exactly one Right START and one Right
        // STOP; waitForPtz(2) holds until both are recorded.
        LiveActivityTest.shake(full.findViewById(R.id.rocker_play), 50, 0);
        LiveActivityTest.waitForPtz(2);
        assertEquals(Arrays.asList("D12345678 EZPTZCommandRight EZPTZActionSTART", "D12345678 EZPTZCommandRight EZPTZActionSTOP"), LiveActivityTest.PTZ);
        click(full, R.id.layout_play_back);
        assertTrue(full.isFinishing());
    }

    @Test
    public void playbackFullScreenHasNoRocker() {
        Intent intent = new Intent(app, PlayBackActivity.class);
        // The playback page is opened with a startTime extra, as its caller opens it.
        intent.putExtra("startTime", "202001011200");
        PlayVideoActivity full = openFrom(PlayBackActivity.class, intent);
        assertEquals(View.GONE, full.findViewById(R.id.layout_deriction).getVisibility());
    }
}
