/*
 * Drives LoginActivity through country choice in CountryActivity, the code request, a wrong and
 * then a right code, and the agreement link. The chosen region decides which API base
 * ("ServicePath") and MQTT address ("mqttService") end up in SPUtils, along with the token and
 * phone after sign-in. The real code is read back through server.lastCode using the full number,
 * country prefix followed by phone. Validation is expected to happen locally, with no activity
 * started when input is rejected.
 */
package com.torvotix.container.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvotix.container.R;
import com.torvotix.container.StandInTest;
import com.torvotix.container.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

public class LoginActivityTest extends StandInTest {

    /**
     * Ten digits. It is accepted under the default +1 country, unlike the eleven-digit number
     * tried in phoneAndCodeAreCheckedBeforeAnyRequest.
     */
    private static final String US_PHONE = "2125550123";

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * The code is left empty when only requesting a code.
     */
    private void type(LoginActivity login, String phone, String code) {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_code)).setText(code);
    }

    @Test
    public void signInFromChinaWithTheTextedCodeOpensMain() {
        LoginActivity login = open();
        click(login, R.id.layout_country);
        // The chooser receives the country shown at that moment, which is "+1" on a fresh login
        // screen.
        Intent choose = shadowOf(login).getNextStartedActivity();
        assertEquals("+1", choose.getStringExtra("country"));
        CountryActivity country = Robolectric.buildActivity(CountryActivity.class, choose).setup().get();
        ((ListView) country.findViewById(R.id.lv_language)).performItemClick(null, 0, 0);
        click(country, R.id.layout_title_right);
        assertTrue(country.isFinishing());
        // Hands the chooser's result back to the login screen as if it had returned normally.
        shadowOf(login).receiveResult(choose, Activity.RESULT_OK, shadowOf(country).getResultIntent());
        assertEquals("+86", ((TextView) login.findViewById(R.id.tv_country)).getText().toString());

        // The login button stays disabled until the agreement checkbox layout is ticked.
        assertFalse(login.findViewById(R.id.tv_login).isEnabled());
        click(login, R.id.layout_cb);
        assertTrue(login.findViewById(R.id.tv_login).isEnabled());
        type(login, PHONE, "");
        click(login, R.id.tv_get_code);
        waitFor(() -> login.getString(R.string.toast_get_code_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("https://api.sample-vendor.example/api/", SPUtils.getValue("ServicePath", ""));
        String code = server.lastCode("+86" + PHONE);
        // Picks a code certain to differ from the real one: "111111" if the real code is "000000",
        // otherwise "000000".
        type(login, PHONE, "000000".equals(code) ? "111111" : "000000");
        click(login, R.id.tv_login);
        waitFor(() -> "verification code error".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the login screen open.
        assertFalse(login.isFinishing());
        type(login, PHONE, code);
        click(login, R.id.tv_login);
        waitFor(() -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertFalse(((String) SPUtils.getValue("token", "")).isEmpty());
        assertEquals(PHONE, SPUtils.getValue("phone", ""));
        assertEquals("tcp://api.sample-vendor.example:1883", SPUtils.getValue("mqttService", ""));
    }

    @Test
    public void signInFromTheUsGoesOverHttpsAndLogsNoRequest() {
        List<String> logged = new ArrayList<>();
        // Collects every message OkHttp writes to java.util.logging while the US flow runs.
        java.util.logging.Handler keep = new java.util.logging.Handler() {
            @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        Logger okhttp = Logger.getLogger(OkHttpClient.class.getName());
        okhttp.addHandler(keep);
        try {
            LoginActivity login = open();
            click(login, R.id.layout_cb);
            type(login, US_PHONE, "");
            click(login, R.id.tv_get_code);
            waitFor(() -> login.getString(R.string.toast_get_code_success).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("https://boxapi.aws.sample-vendor.example/api/", SPUtils.getValue("ServicePath", ""));
            type(login, US_PHONE, server.lastCode("+1" + US_PHONE));
            click(login, R.id.tv_login);
            waitFor(() -> login.isFinishing());
            assertEquals("tcp://boxapi.aws.sample-vendor.example:1883", SPUtils.getValue("mqttService", ""));
        } finally {
            okhttp.removeHandler(keep);
        }
        // An empty list means no request or response was logged.
        assertEquals(new ArrayList<String>(), logged);
    }

    @Test
    public void phoneAndCodeAreCheckedBeforeAnyRequest() {
        LoginActivity login = open();
        // An empty phone is rejected first, then an eleven-digit number under +1.
        click(login, R.id.tv_get_code);
        assertEquals(login.getString(R.string.toast_enter_phone), ShadowToast.getTextOfLatestToast());
        type(login, "13800000000", "");
        click(login, R.id.tv_get_code);
        assertEquals(login.getString(R.string.toast_incorrect_phone), ShadowToast.getTextOfLatestToast());
        // The agreement is ticked so the login button can be pressed for the code checks.
        click(login, R.id.layout_cb);
        type(login, US_PHONE, "");
        click(login, R.id.tv_login);
        assertEquals(login.getString(R.string.toast_enter_code), ShadowToast.getTextOfLatestToast());
        type(login, US_PHONE, "123");
        click(login, R.id.tv_login);
        // A three-digit code is refused as invalid, and no screen was started by any of these
        // rejections.
        assertEquals(login.getString(R.string.toast_valid_code), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void agreementLinkOpensTheProtocolPage() {
        LoginActivity login = open();
        click(login, R.id.tv_login_agreement);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url").endsWith("protocol_en.html"));
        // Building WebViewActivity with the same intent checks that it starts from that URL
        // without throwing.
        Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }
}
