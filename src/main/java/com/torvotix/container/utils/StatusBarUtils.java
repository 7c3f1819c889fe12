/*
 * Colors the status bar, or makes it transparent with the content drawn beneath it.
 */
package com.torvotix.container.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The window must draw its own bar backgrounds for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        // Lays the content out under the status bar while keeping the layout stable as bars
        // change.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
