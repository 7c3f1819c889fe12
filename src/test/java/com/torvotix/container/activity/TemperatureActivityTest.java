/*
 * Checks temperature units on the temperature screen. openLoaded stores the chosen unit's text,
 * opens the screen from home for box 1001 and waits until the upper limit is filled in. The cases
 * cover the limits, the target and the live MQTT reading shown in Fahrenheit; a Fahrenheit pick
 * being stored in Celsius, in two locales; the gauge measuring to the same height on every pass;
 * and config pushes that carry no linkage configs.
 */
package com.torvotix.container.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.torvotix.container.R;
import com.torvotix.container.utils.SPUtils;
import com.torvotix.container.utils.UnitUtils;
import com.torvotix.container.view.DashBoardViewN;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

public class TemperatureActivityTest extends SensorScreenTest {

    private TemperatureActivity openLoaded(int unit) {
        // The stored value is the unit string's text, the same value UnitActivity saves under this
        // key.
        SPUtils.putValue("unit_temp", app.getString(unit));
        TemperatureActivity screen = open(TemperatureActivity.class,
                fromHome(TemperatureActivity.class, "1001", 4).putExtra("ContainerType", 0));
        // The limits arrive asynchronously; an empty upper-limit text means they have not loaded
        // yet.
        waitFor(() -> text(screen, R.id.tv_humidity_up).length() > 0);
        return screen;
    }

    @Test
    public void theGaugeIsMeasuredToTheSameHeightOnEveryPass() {
        DashBoardViewN gauge = new DashBoardViewN(app);
        int width = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        gauge.measure(width, View.MeasureSpec.UNSPECIFIED);
        int first = gauge.getMeasuredHeight();
        // requestLayout between the two passes; a gauge that added to its height on each measure
        // would fail the comparison.
        gauge.requestLayout();
        gauge.measure(width, View.MeasureSpec.UNSPECIFIED);
        assertEquals(first, gauge.getMeasuredHeight());
    }

    @Test
    public void fahrenheitUsersSeeLimitsTargetAndLiveValuesInFahrenheit() {
        TemperatureActivity screen = openLoaded(R.string.fahrenheit);
        // The Celsius values 30, 18 and 25 convert as 30 × 9/5 + 32 = 86.0, 18 × 9/5 + 32 = 64.4
        // and 25 × 9/5 + 32 = 77.0.
        assertEquals("86.0℉", text(screen, R.id.tv_humidity_up));
        assertEquals("64.4℉", text(screen, R.id.tv_humidity_low));
        assertEquals(screen.getString(R.string.temperature_lable3) + "77.0℉", text(screen, R.id.tv_temp_target));
        listen("TVX0A1001");
        // The reading is published again on every poll because the service may not be subscribed
        // yet when the first message goes out; 25.0 ℃ must show as 77.0℉.
        waitFor(() -> {
            server.publishReading("TVX0A1001", 4, "25.0");
            Thread.sleep(200);
            return "77.0℉".equals(text(screen, R.id.tv_temp_value));
        });
    }

    /** The upper limit reads 35.0 in Celsius; it is set back to the stand-in's 30.0 for the next case. */
    private void assertStoredAs35CelsiusAndSetBack() {
        TemperatureActivity celsius = openLoaded(R.string.centigrade);
        assertEquals("35.0℃", text(celsius, R.id.tv_humidity_up));
        click(celsius, R.id.layout_humidity_up);
        // The Celsius picker is used here, so its option list is built from the screen that now
        // shows ℃.
        pick(UnitUtils.getTemperatureOptions(celsius), "30.0");
        waitFor(() -> "30.0℃".equals(text(celsius, R.id.tv_humidity_up)));
    }

    @Test
    public void aLimitPickedInFahrenheitIsStoredInCelsius() {
        TemperatureActivity screen = openLoaded(R.string.fahrenheit);
        click(screen, R.id.layout_humidity_up);
        // (95.0 − 32) × 5/9 = 35.0 ℃, the value the helper then reads back in Celsius.
        pick(UnitUtils.getTemperatureOptions(screen), "95.0");
        waitFor(() -> "95.0℉".equals(text(screen, R.id.tv_humidity_up)));
        assertStoredAs35CelsiusAndSetBack();
    }

    @Test
    @Config(qualifiers = "de")
    public void aLimitPickedInFahrenheitWithCommaDecimalsIsStoredInCelsius() {
        TemperatureActivity screen = openLoaded(R.string.fahrenheit);
        click(screen, R.id.layout_humidity_up);
        List<String> options = UnitUtils.getTemperatureOptions(screen);
        // The row is picked by index because under the de qualifier the option text uses comma
        // decimals; the wait checks only the "95" prefix, for the same reason.
        pick(options, options.get(34));
        waitFor(() -> text(screen, R.id.tv_humidity_up).startsWith("95"));
        assertStoredAs35CelsiusAndSetBack();
    }

    @Test
    public void configPushesWithoutLinkageConfigsKeepTheLimits() {
        TemperatureActivity screen = openLoaded(R.string.centigrade);
        String up = text(screen, R.id.tv_humidity_up);
        // One push has no linkageConfigs key and the other has an empty array; neither may change
        // the shown upper limit.
        pushConfig("TVX0A1001", "{\"deviceType\":4}");
        pushConfig("TVX0A1001", "{\"deviceType\":4,\"linkageConfigs\":[]}");
        assertEquals(up, text(screen, R.id.tv_humidity_up));
    }
}
