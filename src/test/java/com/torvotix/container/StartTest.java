/*
 * Checks the start-up path with no token stored. The splash screen shows a version label beginning
 * "1.0.0 ". After two seconds of main-looper time, the test expects it to have started the login
 * screen. That login screen, built from the captured intent, shows "+1" in its country field.
 */
package com.torvotix.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.torvotix.container.activity.LoginActivity;
import com.torvotix.container.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashWithoutTokenOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(((TextView) splash.findViewById(R.id.tv_splash_version)).getText().toString().startsWith("1.0.0 "));
        // Running the main looper 2000 ms ahead lets delayed work up to that point run. Without
        // it, no activity would have been started yet, and next would be null.
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is built from the very intent the splash started, so any extras the
        // splash put on it reach it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("+1", ((TextView) login.findViewById(R.id.tv_country)).getText().toString());
    }
}
