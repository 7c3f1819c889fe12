/*
 * Stand-in for the JPush push service's client SDK (a push cloud that can't be had here).
 * It keeps only what the app calls: init gives this install a registration id, as the service
 * would after registering the device, and getRegistrationID hands it back. No network is used.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    private static final String PREFS = "push_stand_in";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        // The flag is only stored and never read here, whereas JPush uses it to turn on its debug
        // logging.
        debugMode = debug;
    }

    public static void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!sp.contains("registrationId")) {
            sp.edit().putString("registrationId", UUID.randomUUID().toString().replace("-", "").substring(0, 19)).apply();
        }
    }

    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("registrationId", "");
    }
}
