/*
 * The start command's runner (not a test): runs the app in its host, Robolectric, with the server
 * stand-in up. It launches the manifest's launcher activity as Android would, follows each started
 * activity to the next screen, and writes a PNG and the visible text of every screen it reaches to
 * target/screens/. With -Dphone=NUMBER (an account of stubs/server-data.json, +1 numbers) it signs
 * in on the login screen with the code the stand-in logs, as a user would.
 */
package com.torvotix.container.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torvotix.container.R;

import org.eclipse.paho.android.service.MqttService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppRun {

    private final File out = new File("target/screens");
    private int screen;

    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start(80, 443, 1883);
        try {
            out.mkdirs();
            android.app.Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                    Robolectric.buildService(MqttService.class).create().get().onBind(new Intent()));
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            String phone = System.getProperty("phone");
            while (next != null && screen < 10) {
                Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                settle(3);
                if (phone != null && activity.findViewById(R.id.et_login_phone) != null) {
                    signIn(activity, server, phone);
                    phone = null;
                }
                save(activity);
                next = shadowOf(activity).getNextStartedActivity();
                for (int i = 0; next == null && i < 30 && !activity.isFinishing(); i++) {
                    settle(1);
                    next = shadowOf(activity).getNextStartedActivity();
                }
            }
        } finally {
            server.stop();
        }
    }

    private void signIn(Activity login, StandInServer server, String phone) throws InterruptedException {
        login.findViewById(R.id.layout_cb).performClick();
        settle(1);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        login.findViewById(R.id.tv_get_code).performClick();
        settle(2);
        String code = server.lastCode(((TextView) login.findViewById(R.id.tv_country)).getText() + phone);
        ((EditText) login.findViewById(R.id.et_login_code)).setText(code);
        login.findViewById(R.id.tv_login).performClick();
        settle(2);
    }

    private static void settle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    private void save(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        String name = String.format("%02d-%s", ++screen, activity.getClass().getSimpleName());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter text = new PrintWriter(new File(out, name + ".txt"), "UTF-8")) {
            writeText(root, text);
        }
        System.out.println("screen " + name + " -> " + out.getPath());
    }

    private static void writeText(View view, PrintWriter text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                writeText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
