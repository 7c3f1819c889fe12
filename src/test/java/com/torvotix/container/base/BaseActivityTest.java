/*
 * Checks the alert and session handling that the base screen gives every screen. Unshown alert
 * records in the database are checked when a screen resumes; one record opens a WarnDialog and
 * another an EmptyDialog. An expired token shows a toast, stops MQTT and opens login in a cleared
 * task. A pause closes the alarm dialog, and resuming must not register the receivers twice. The
 * helpers find the showing dialog of each type, ask whether a msgId is still unshown, and wait by
 * wall clock; the After step marks every leftover record shown.
 */
package com.torvotix.container.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.torvotix.container.R;
import com.torvotix.container.StandInTest;
import com.torvotix.container.activity.LoginActivity;
import com.torvotix.container.activity.MainActivity;
import com.torvotix.container.bean.Warned;
import com.torvotix.container.db.DBUtils;
import com.torvotix.container.listener.MQTTService;
import com.torvotix.container.utils.SPUtils;
import com.torvotix.container.view.EmptyDialog;
import com.torvotix.container.view.WarnDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class BaseActivityTest extends StandInTest {

    private static WarnDialog warnDialog() {
        WarnDialog found = null;
        // Keeps the last showing WarnDialog in shown order, or null if none is showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof WarnDialog && d.isShowing()) found = (WarnDialog) d;
        return found;
    }

    private static EmptyDialog emptyDialog() {
        EmptyDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof EmptyDialog && d.isShowing()) found = (EmptyDialog) d;
        return found;
    }

    /**
     * True while a record with this msgId is still unshown; a null list counts as none.
     */
    private boolean unshown(long msgId) {
        ArrayList<Warned> list = new DBUtils(app).getUnshownWarned();
        if (list != null) for (Warned w : list) if (w.msgId == msgId) return true;
        return false;
    }

    /** Lets replies still on their way arrive. */
    private static void idleFor(long ms) {
        // The deadline uses wall-clock time rather than looper time, so replies from background
        // requests can arrive while waitFor polls.
        long end = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @After
    public void confirmLeftovers() {
        // Marks every record still unshown as shown, so records inserted in this case do not stay
        // unshown afterwards.
        ArrayList<Warned> list = new DBUtils(app).getUnshownWarned();
        if (list != null) for (Warned w : list) new DBUtils(app).markShown(w.msgId);
    }

    @Test
    public void anExpiredSessionStopsMqttAndOpensLoginInAClearedTask() {
        signIn();
        // The working token is kept so it can be put back at the end of the case.
        String token = (String) SPUtils.getValue("token", "");
        new DBUtils(app).insertWarned(new Warned(3, 4, 36, "Leafy greens", 1));
        SPUtils.putValue("token", "expired");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        MainActivity main = screen.get();
        // Also waits for checkingWarned to clear, so the alert check started on resume has
        // finished before the asserts.
        waitFor(() -> main.isFinishing() && !app.checkingWarned);
        assertEquals(main.getString(R.string.network_relogin), ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags must be exactly these two, with no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertEquals(MQTTService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // The home tab's expired loads post nothing into the finished screen.
        idleFor(1000);
        // After the screen is torn down, a second of main-looper time lets late callbacks run
        // against the destroyed screen; the case fails if any of them throws.
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The login screen does not check the stored alert with the expired token, which would
        // expire again and open login over login.
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        idleFor(1000);
        assertFalse(loginScreen.isFinishing());

        // Signed in again, the stored alert is checked again.
        SPUtils.putValue("token", token);
        Robolectric.buildActivity(MainActivity.class).create().start().resume();
        // The record inserted at the start was never shown while the token was expired, so the
        // screen shows it now.
        waitFor(() -> warnDialog() != null);
    }

    @Test
    public void anUnshownAlertIsCheckedOnResume() {
        signIn();
        DBUtils db = new DBUtils(app);
        db.insertWarned(new Warned(24, 3, 2500, "Leafy greens", 1));
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        // This record ends up marked shown without any WarnDialog appearing.
        waitFor(() -> !unshown(24));
        assertNull(warnDialog());

        db.insertWarned(new Warned(4, 3, 2500, "Herb tower", 1));
        // A pause followed by a resume must check the database again and show the record inserted
        // in between.
        screen.pause().resume();
        waitFor(() -> warnDialog() != null);
        warnDialog().findViewById(R.id.btn_warning).performClick();
        // Pressing the dialog's button marks the record shown.
        assertTrue(!unshown(4));
    }

    @Test
    public void aPausedScreenClosesItsAlarmAndResumesWithOneSetOfReceivers() {
        signIn();
        new DBUtils(app).insertWarned(new Warned(4, 3, 2500, "Herb tower", 4));
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        waitFor(() -> emptyDialog() != null);
        // Pausing must dismiss the EmptyDialog; the next resume opens it again.
        screen.pause();
        assertNull(emptyDialog());
        screen.resume();
        waitFor(() -> emptyDialog() != null);
        emptyDialog().findViewById(R.id.btn_warning).performClick();
        idleFor(1000);

        // An expire broadcast after the pause and resume must start login exactly once; a second
        // set of receivers would start it twice.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("4d-bios.com.action.expire"));
        ShadowLooper.idleMainLooper();
        int logins = 0;
        // Drains every activity the screen started and counts only the login starts.
        for (Intent i; (i = shadowOf(screen.get()).getNextStartedActivity()) != null; ) {
            if (LoginActivity.class.getName().equals(i.getComponent().getClassName())) logins++;
        }
        assertEquals(1, logins);
    }
}
