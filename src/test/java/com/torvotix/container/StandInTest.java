package com.torvotix.container;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.torvotix.container.base.MyApplication;
import com.torvotix.container.stub.StandInServer;
import com.torvotix.container.utils.SPUtils;

import org.eclipse.paho.android.service.MqttService;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the tests that talk to the server stand-in: it runs once per test JVM on the ports the
 * app uses (stubs/hosts points the app's host names at this machine).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected static final String PHONE = "13800000000";
    protected static StandInServer server;
    protected MyApplication app;
    /** Every MQTT payload the app rebroadcast since hear(). */
    protected final List<String> heard = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StandInServer.start(80, 443, 1883);
        }
    }

    @Before
    public void hostMqttService() throws Exception {
        // The support library keeps one LocalBroadcastManager per process; each test has a new
        // application, so the receivers of earlier tests (paho clients among them) are dropped.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = (MyApplication) RuntimeEnvironment.getApplication();
        MqttService service = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), service.onBind(new Intent()));
    }

    /** Keeps each MQTT payload that MQTTService rebroadcasts in heard. */
    protected void hear() {
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getStringExtra("mqttmsg"));
            }
        }, new IntentFilter("4d-bios.com.action.mqtt"));
    }

    /**
     * Hands the screens a config message for the box as MQTTService rebroadcasts it; data is the
     * DeviceSetting JSON (the stand-in's devices always carry linkage configs).
     */
    protected void pushConfig(String boxCode, String data) {
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("4d-bios.com.action.mqtt")
                .putExtra("msgType", "box/devices/config/" + boxCode).putExtra("mqttmsg", "{\"data\":" + data + "}"));
    }

    /** Waits for a message holding all the parts, e.g. a device code and "\"workStatus\":0". */
    protected void awaitMessage(final String... parts) {
        waitFor(() -> {
            for (String m : heard) {
                boolean all = true;
                for (String p : parts) all &= m.contains(p);
                if (all) return true;
            }
            return false;
        });
    }

    /**
     * Saves what a sign-in on the +1 (http) server path saves, with a token the stand-in issued
     * to the main account (+86 13800000000).
     */
    protected void signIn() {
        SPUtils.putValue("token", server.loginToken("+86" + PHONE));
        SPUtils.putValue("phone", PHONE);
        SPUtils.putValue("ServicePath", "http://boxapi.aws.sample-vendor.example/api/");
        SPUtils.putValue("mqttService", "tcp://boxapi.aws.sample-vendor.example:1883");
    }

    /**
     * Taps a view and lets the main looper run, which also re-arms ButterKnife's click debouncer.
     */
    protected static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Runs the main looper until the condition holds, giving I/O threads time to post results.
     */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("condition not met in time");
                }
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
