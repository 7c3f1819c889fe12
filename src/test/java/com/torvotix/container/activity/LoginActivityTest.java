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

public class LoginActivityTest extends StandInTest {

    private static final String US_PHONE = "2125550123";

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(LoginActivity login, String phone, String code) {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_code)).setText(code);
    }

    @Test
    public void signInWithTheTextedCodeOpensMain() {
        LoginActivity login = open();
        assertFalse(login.findViewById(R.id.tv_login).isEnabled());
        click(login, R.id.layout_cb);
        assertTrue(login.findViewById(R.id.tv_login).isEnabled());
        type(login, US_PHONE, "");
        click(login, R.id.tv_get_code);
        waitFor(() -> server.lastCode("+1" + US_PHONE) != null);
        waitFor(() -> login.getString(R.string.toast_get_code_success).equals(ShadowToast.getTextOfLatestToast()));
        type(login, US_PHONE, "000000".equals(server.lastCode("+1" + US_PHONE)) ? "111111" : "000000");
        click(login, R.id.tv_login);
        waitFor(() -> "verification code error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        type(login, US_PHONE, server.lastCode("+1" + US_PHONE));
        click(login, R.id.tv_login);
        waitFor(() -> shadowOf(login).getNextStartedActivity() != null || login.isFinishing());
        assertTrue(login.isFinishing());
        assertFalse(((String) SPUtils.getValue("token", "")).isEmpty());
        assertEquals(US_PHONE, SPUtils.getValue("phone", ""));
    }

    @Test
    public void phoneAndCodeAreCheckedBeforeAnyRequest() {
        LoginActivity login = open();
        click(login, R.id.tv_get_code);
        assertEquals(login.getString(R.string.toast_enter_phone), ShadowToast.getTextOfLatestToast());
        type(login, "13800000000", "");
        click(login, R.id.tv_get_code);
        assertEquals(login.getString(R.string.toast_incorrect_phone), ShadowToast.getTextOfLatestToast());
        click(login, R.id.layout_cb);
        type(login, US_PHONE, "");
        click(login, R.id.tv_login);
        assertEquals(login.getString(R.string.toast_enter_code), ShadowToast.getTextOfLatestToast());
        type(login, US_PHONE, "123");
        click(login, R.id.tv_login);
        assertEquals(login.getString(R.string.toast_valid_code), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void countryChosenOnTheCountryScreenIsShown() {
        LoginActivity login = open();
        click(login, R.id.layout_country);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals("+1", intent.getStringExtra("country"));
        CountryActivity country = Robolectric.buildActivity(CountryActivity.class, intent).setup().get();
        ListView list = country.findViewById(R.id.lv_language);
        list.performItemClick(null, 0, 0);
        click(country, R.id.layout_title_right);
        assertTrue(country.isFinishing());
        shadowOf(login).receiveResult(intent, Activity.RESULT_OK, shadowOf(country).getResultIntent());
        assertEquals("+86", ((TextView) login.findViewById(R.id.tv_country)).getText().toString());
    }

    @Test
    public void agreementLinkOpensTheProtocolPage() {
        LoginActivity login = open();
        click(login, R.id.tv_login_agreement);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url").endsWith("protocol_en.html"));
        Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }
}
