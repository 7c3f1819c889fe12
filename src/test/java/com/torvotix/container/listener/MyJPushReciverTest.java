/*
 * Feeds push-service intents straight to MyJPushReciver and checks the stored registration id, the
 * in-app alert dialogs with their vibration, the unshown-warning rows kept through DBUtils, and
 * opening a message from a tapped notification. push builds the JSON extra the receiver parses,
 * and send calls onReceive with the application context and then drains the main looper so posted
 * dialog work runs. unshown counts stored rows for one msgId, and the @After method marks every
 * leftover row shown so no test sees another's warnings.
 */
package com.torvotix.container.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.TextView;

import com.torvotix.container.R;
import com.torvotix.container.StandInTest;
import com.torvotix.container.activity.MainActivity;
import com.torvotix.container.activity.MsgInfoActivity;
import com.torvotix.container.activity.SplashActivity;
import com.torvotix.container.bean.Warned;
import com.torvotix.container.db.DBUtils;
import com.torvotix.container.utils.SPUtils;
import com.torvotix.container.view.EmptyDialog;
import com.torvotix.container.view.WarnDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

public class MyJPushReciverTest extends StandInTest {

    /** Sends what the push service sends for a notification. */
    private void push(String action, int level, int msgType, int deviceType, double limit, long msgId) {
        Intent intent = new Intent(action);
        // The extra is a JSON object with a "data" object; the title and both limits are fixed,
        // and only the named arguments vary.
        intent.putExtra("cn.jpush.android.EXTRA", "{\"data\":{\"level\":" + level + ",\"msgType\":" + msgType
                + ",\"title\":\"Herb tower\",\"limit_value\":" + limit + ",\"up_limit\":0,\"down_limit\":0,\"device_type\":"
                + deviceType + ",\"msgId\":" + msgId + "}}");
        send(intent);
    }

    /** Hands a push service intent to the receiver the manifest names for it. */
    private void send(Intent intent) {
        // A new receiver is made for every intent, so nothing is remembered between sends except
        // what prefs or the database hold.
        new MyJPushReciver().onReceive(app, intent);
        ShadowLooper.idleMainLooper();
    }

    /** The last alert dialog shown, or null. */
    private static Dialog alertDialog() {
        Dialog found = null;
        // Keeps the last shown dialog of either alert type; null when none was shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof WarnDialog || d instanceof EmptyDialog) found = d;
        return found;
    }

    private int unshown(long msgId) {
        int n = 0;
        // A null list counts as zero rows.
        ArrayList<Warned> list = new DBUtils(app).getUnshownWarned();
        if (list != null) for (Warned w : list) if (w.msgId == msgId) n++;
        return n;
    }

    private MainActivity openMain() {
        signIn();
        return Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
    }

    @After
    public void confirmLeftovers() {
        ArrayList<Warned> list = new DBUtils(app).getUnshownWarned();
        // Marks each row shown so the next test starts with no unshown warnings.
        if (list != null) for (Warned w : list) new DBUtils(app).markShown(w.msgId);
    }

    @Test
    public void registrationIdIsStored() {
        Intent intent = new Intent("cn.jpush.android.intent.REGISTRATION");
        intent.putExtra("cn.jpush.android.REGISTRATION_ID", "1a0018970a8b6f2c");
        send(intent);
        assertEquals("1a0018970a8b6f2c", SPUtils.getValue("jpush", ""));
    }

    @Test
    public void aLevel3AlertVibratesInTheDialogUntilConfirmedAndIsStoredOnce() {
        MainActivity main = openMain();
        // A level 3 alert with msgType 1 on device type 3 opens a WarnDialog and vibrates while a
        // main screen is running.
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", 3, 1, 3, 2500, 9001);
        Dialog dialog = alertDialog();
        assertTrue(dialog instanceof WarnDialog && dialog.isShowing());
        assertEquals(main.getString(R.string.warn_title_1), ((TextView) dialog.findViewById(R.id.tv_warn_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_warn_content)).getText().toString().contains("2000ppm"));
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(1, unshown(9001));

        // The same msgId pushed again must not add a second row, so duplicates are detected
        // through the database.
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", 3, 1, 3, 2500, 9001);
        assertEquals(1, unshown(9001));

        // Confirming closes the dialog, stops vibration and marks the row shown.
        dialog.findViewById(R.id.btn_warning).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(0, unshown(9001));
    }

    @Test
    public void anEmptyTankAlertUsesTheEmptyDialog() {
        MainActivity main = openMain();
        // msgType 4 on device type 4 selects EmptyDialog, whose text is fixed to mid_warn.
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", 3, 4, 4, 0, 9002);
        Dialog dialog = alertDialog();
        assertTrue(dialog instanceof EmptyDialog && dialog.isShowing());
        assertEquals(main.getString(R.string.mid_warn), ((TextView) dialog.findViewById(R.id.tv_warn_content)).getText().toString());
        dialog.findViewById(R.id.btn_warning).performClick();
        assertEquals(0, unshown(9002));
    }

    @Test
    public void onlyLevel3CarbonDioxideAndTemperatureAlertsAreRaised() {
        openMain();
        // A level 2 alert on device type 3, and a level 3 alert on device type 5, raise no dialog
        // and store no row.
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", 2, 1, 3, 2500, 9003);
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", 3, 1, 5, 95, 9004);
        assertNull(alertDialog());
        assertEquals(0, unshown(9003) + unshown(9004));
    }

    @Test
    public void anOpenedNotificationOpensTheMessage() {
        signIn();
        // With the app running, an opened notification starts MsgInfoActivity from the application
        // context for msgId 2.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", 1, 1, 4, 31.2, 2);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MsgInfoActivity.class.getName(), opened.getComponent().getClassName());
        MsgInfoActivity info = Robolectric.buildActivity(MsgInfoActivity.class, opened).setup().get();
        TextView type = info.findViewById(R.id.tv_msginfo_type);
        // The title is loaded from the server for that msgId, so it is awaited.
        waitFor(() -> "Temperature out of range".equals(type.getText().toString()));
    }

    @Test
    public void anOpenedNotificationStartsTheAppWhenItIsNotRunning() {
        signIn();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // An empty process list makes the app count as not running, so the tap starts
        // SplashActivity instead.
        shadowOf(am).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", 1, 1, 4, 31.2, 2);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash screen passes on to the main screen, which opens the message from the "args"
        // bundle.
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).create().get();
        Intent toInfo = shadowOf(main).getNextStartedActivity();
        assertEquals(MsgInfoActivity.class.getName(), toInfo.getComponent().getClassName());
        assertEquals(2, toInfo.getBundleExtra("args").getLong("msgId"));
        // The main screen forwards the message exactly once.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
