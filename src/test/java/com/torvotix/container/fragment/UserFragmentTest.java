/*
 * Checks the user tab of the main screen: the account line and version, the must-read dot, the
 * help and about pages, the update check against the server's version, the dialer confirmation and
 * logout. Before each test the fixture signs in, clears hasRead so the dot starts visible, builds
 * MainActivity and taps tab 4. The tap helper returns the intent of the activity a tap starts, and
 * tests build that activity from it. The test that changes the server's version puts it back in a
 * finally block, so later tests still see the current release.
 */
package com.torvotix.container.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torvotix.container.R;
import com.torvotix.container.StandInTest;
import com.torvotix.container.activity.HelpActivity;
import com.torvotix.container.activity.LoginActivity;
import com.torvotix.container.activity.MainActivity;
import com.torvotix.container.activity.MustReadActivity;
import com.torvotix.container.activity.WebViewActivity;
import com.torvotix.container.listener.MQTTService;
import com.torvotix.container.utils.ClickUtils;
import com.torvotix.container.utils.SPUtils;
import com.torvotix.container.view.UpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserFragmentTest extends StandInTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openUserTab() {
        // The same call is made again before the second update tap, where two taps on one row come
        // back to back.
        ClickUtils.isFastClick(0);
        signIn();
        // Removing the flag makes the must-read dot visible at start, whatever an earlier test
        // stored.
        SPUtils.remove("hasRead");
        // setup() runs the whole create, start, resume and visible sequence, so the tab can be
        // tapped at once.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        click(main, R.id.layout_main_tab4);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private Intent tap(int id) {
        click(main, id);
        // Returns the next started activity's intent, or null when the tap started none.
        return shadowOf(main).getNextStartedActivity();
    }

    private void confirm(Dialog dialog) {
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
    }

    @Test
    public void accountShowsPhoneVersionAndMustReadDotUntilRead() {
        // PHONE comes from the test base; the label uses a full-width colon.
        assertEquals("ID：" + PHONE, text(R.id.tv_user_id));
        assertEquals("V1.0.0", text(R.id.tv_user_version));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_user_mustread).getVisibility());
        Intent read = tap(R.id.layout_user_mustread);
        MustReadActivity page = Robolectric.buildActivity(MustReadActivity.class, read).setup().get();
        assertEquals(page.getString(R.string.mustread), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // Opening the must-read page stores hasRead as true.
        assertTrue((boolean) SPUtils.getValue("hasRead", false));
        // The dot hides only after the main screen resumes, so a pause and resume cycle is needed
        // before the check.
        controller.pause().resume();
        assertEquals(View.GONE, main.findViewById(R.id.iv_user_mustread).getVisibility());
    }

    @Test
    public void helpAndAboutOpenTheirPages() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, tap(R.id.layout_user_help)).setup().get();
        assertEquals(help.getString(R.string.title_shortcut_help), ((TextView) help.findViewById(R.id.tv_title)).getText().toString());
        Intent about = tap(R.id.layout_user_tip);
        // The about row opens a web page whose address travels in the "url" extra.
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("https://static.vendor.example/html/about_en.html", about.getStringExtra("url"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, about).setup().get();
        assertEquals(web.getString(R.string.user_lable4), ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void updateOffersANewerVersionAndSaysWhenCurrent() {
        click(main, R.id.layout_user_update);
        // With the server on the current version the check ends in the alert_version toast and no
        // dialog.
        waitFor(() -> main.getString(R.string.alert_version).equals(ShadowToast.getTextOfLatestToast()));
        try {
            // The server now offers a newer version; the version is put back in finally even if an
            // assertion fails.
            server.setVersion("1.0.1", true, "Faster charts", "http://api.service.example/app/container.apk");
            ClickUtils.isFastClick(0);
            click(main, R.id.layout_user_update);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Faster charts", ((TextView) dialog.findViewById(R.id.tv_dialog_upinfo)).getText().toString());
            // This offer hides the close icon and makes the dialog not cancelable, so it cannot be
            // dismissed.
            assertEquals(View.GONE, dialog.findViewById(R.id.iv_dialog_close).getVisibility());
            assertFalse(shadowOf(dialog).isCancelable());
            dialog.findViewById(R.id.tv_dialog_update).performClick();
            // Tapping update leaves the dialog showing.
            assertTrue(dialog.isShowing());
        } finally {
            server.setVersion("1.0.0", false, "Current release.", "http://api.service.example/app/container-1.0.0.apk");
        }
    }

    @Test
    public void serviceRowAsksThenOpensTheDialer() {
        click(main, R.id.layout_ec_low);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.login_lable11), ((TextView) dialog.findViewById(R.id.tv_dialog_msg)).getText().toString());
        // Nothing is started until the dialog is confirmed.
        assertNull(shadowOf(main).getNextStartedActivity());
        confirm(dialog);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void logoutClearsTheSessionStopsMqttAndOpensLogin() {
        // A saved draft is seeded to prove that logout clears it along with the session.
        SPUtils.putValue("fb_content", "draft text here");
        click(main, R.id.btn_user);
        confirm(ShadowDialog.getLatestDialog());
        // Logout finishes the main screen after starting the login screen.
        waitFor(() -> main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SPUtils.getValue("token", ""));
        assertEquals("", SPUtils.getValue("phone", ""));
        assertEquals("", SPUtils.getValue("fb_content", ""));
        // The stop request for MQTTService is recorded on the application's shadow, since the main
        // screen did not own it.
        assertEquals(MQTTService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
