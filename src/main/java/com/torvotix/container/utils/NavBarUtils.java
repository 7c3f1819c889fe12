/*
 * Answers whether the navigation bar is visible and how tall the platform says it is.
 */
package com.torvotix.container.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

public class NavBarUtils {

    /**
     * The navigation bar is shown when the decor view leaves room for it below the content.
     */
    public static boolean isNavigationBarShown(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        // Before layout the content has no height, so the answer is false.
        if (content == null || content.getHeight() == 0) {
            return false;
        }
        int[] location = new int[2];
        content.getLocationOnScreen(location);
        // Example: content starting at y 72 with height 1800 ends at 1872, short of a 1920 screen,
        // so the result is true.
        return location[1] + content.getHeight() < ScreenUtils.getScreenHeight(activity);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, which gives a height of
        // 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
