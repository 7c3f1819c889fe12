/*
 * Tests the history chart, which is reached through the history button of a sensor reading screen.
 * `openFrom` follows that path and checks that the device type is passed on. `drawn` reads the
 * private list of points behind the chart by reflection. The tests check week selection and
 * tapping a point, how missing readings are drawn, and conversion to the saved temperature unit,
 * both in the default locale and in a locale that writes decimals with a comma.
 */
package com.torvotix.container.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.torvotix.container.R;
import com.torvotix.container.bean.History;
import com.torvotix.container.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class HistoryActivityTest extends SensorScreenTest {

    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /** Opens the history screen through the reading screen's history button. */
    private HistoryActivity openFrom(Class<? extends Activity> screen, String boxId, int type) {
        // Opens the reading screen the way the home screen would, and waits for its upper-limit
        // text before the title's right button is tapped.
        Activity reading = open(screen, fromHome(screen, boxId, type));
        waitFor(() -> text(reading, R.id.tv_humidity_up).length() > 0);
        click(reading, R.id.layout_title_right);
        Intent intent = shadowOf(reading).getNextStartedActivity();
        // The history intent must carry the same `deviceType` the reading screen was opened with.
        // The -1 default makes a missing extra fail.
        assertEquals(type, intent.getIntExtra("deviceType", -1));
        HistoryActivity history = open(HistoryActivity.class, intent);
        waitFor(() -> text(history, R.id.tv_history_value).length() > 0);
        return history;
    }

    /**
     * Reads the chart's `historyList` field by reflection. Renaming that field in
     * `HistoryActivity` breaks every test that calls this.
     */
    @SuppressWarnings("unchecked")
    private static List<History> drawn(HistoryActivity history) throws Exception {
        Field field = HistoryActivity.class.getDeclaredField("historyList");
        field.setAccessible(true);
        return (List<History>) field.get(history);
    }

    @Test
    public void aWeekIsDrawnAndTappingItsFirstPointShowsThatTime() throws Exception {
        HistoryActivity history = openFrom(PHActivity.class, "1001", 1);
        // Runs main-looper work for 1.5 s before the week tab is tapped.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        click(history, R.id.tv_history_week);
        // The week has loaded once the first point is more than five days old, that is more than
        // 432,000,000 ms before now.
        waitFor(() -> System.currentTimeMillis() - Long.parseLong(drawn(history).get(0).createTime) > 5 * DAY);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        View chart = history.findViewById(R.id.chart_history);
        // Draws the chart into a bitmap of its own size, so that it lays out its points before the
        // tap and draws again afterwards.
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        // A tap at (1, 1), near the left edge, selects the first point of the week.
        tap(chart, 1, 1);
        chart.draw(canvas);
        History first = drawn(history).get(0);
        // The date format has no seconds, so both times are compared in whole minutes. For
        // example, createTime 125,000 ms and a shown time of 120,000 ms both give minute 2.
        long shown = new SimpleDateFormat("yyyy.MM.dd HH:mm").parse(text(history, R.id.tv_history_startime)).getTime();
        // The value label must match the first point's value as Java's `float`/`double` string
        // form prints it.
        assertEquals(Long.parseLong(first.createTime) / 60000, shown / 60000);
        assertEquals(first.value + "", text(history, R.id.tv_history_value));
    }

    @Test
    public void missingValuesAreDrawnAsZero() throws Exception {
        HistoryActivity history = openFrom(ECActivity.class, "1001", 2);
        boolean zero = false;
        // Type 2 (the EC screen): no drawn point may keep the value -56532, and at least one point
        // must be 0.
        for (History h : drawn(history)) {
            assertFalse(h.value == -56532);
            zero |= h.value == 0;
        }
        assertTrue(zero);
    }

    @Test
    public void temperaturesAreDrawnInTheSavedUnit() throws Exception {
        // Stores the Fahrenheit string as the temperature unit before the screen opens, so the
        // history loads already converted.
        SPUtils.putValue("unit_temp", app.getString(R.string.fahrenheit));
        HistoryActivity history = openFrom(TemperatureActivity.class, "1001", 4);
        for (History h : drawn(history)) {
            // Each drawn temperature must be above 50, and the value label must end in ℉.
            assertTrue(h.value > 50);
        }
        assertTrue(text(history, R.id.tv_history_value).endsWith("℉"));
    }

    @Test
    public void temperaturesAreDrawnInTheSavedUnitUnderACommaLocale() throws Exception {
        Locale before = Locale.getDefault();
        // Under the German locale the same checks run again, where decimals are written with a
        // comma. The old default is restored in `finally` so that later tests are not affected
        // even if this one fails.
        Locale.setDefault(Locale.GERMANY);
        try {
            temperaturesAreDrawnInTheSavedUnit();
        } finally {
            Locale.setDefault(before);
        }
    }
}
