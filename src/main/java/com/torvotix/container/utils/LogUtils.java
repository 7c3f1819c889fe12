/*
 * Writes debug log lines under a fixed tag or a given one; a null message prints as "null".
 */
package com.torvotix.container.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "Container";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
