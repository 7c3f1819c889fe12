/*
 * Formats epoch times and works out elapsed time and time differences as text or as day, hour and
 * minute parts.
 */
package com.torvotix.container.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String formatDate(Date date, String pattern) {
        // A new formatter per call; the default locale follows the app language once
        // LocalManageUtil.updateLocale has run.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatTime(long time, String pattern) {
        return formatDate(new Date(time), pattern);
    }

    /**
     * Days, hours and minutes from the given epoch milliseconds until now.
     */
    public static int[] getTimeAgo(long time) {
        // Whole minutes elapsed, then split: 3000 minutes gives 2 days, 2 hours, 0 minutes.
        long minutes = (System.currentTimeMillis() - time) / 60000;
        return new int[]{(int) (minutes / 1440), (int) (minutes % 1440 / 60), (int) (minutes % 60)};
    }

    /**
     * The rest of a light cycle: the cycle length "HH:00" less the on time "HH:mm", as "HH:mm"
     * (cycle "08:00" with on "06:00" gives off "02:00", as LedAdapter2's presets pair them).
     */
    public static String addTime(String time, String add) {
        String[] a = time.split(":");
        String[] b = add.split(":");
        // Works in minutes: cycle "08:00" less on "06:30" is 2 * 60 + 0 - 30 = 90, formatted
        // "01:30".
        int minutes = (Integer.parseInt(a[0]) - Integer.parseInt(b[0])) * 60 + Integer.parseInt(a[1]) - Integer.parseInt(b[1]);
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }
}
