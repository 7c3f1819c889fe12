/*
 * Checks the CO2 sensor screen opened from the home grid for box 1002 and type 3. A lower limit is
 * set through the options picker, shown in ppm and confirmed with a success toast. Config pushes
 * with a missing or empty linkageConfigs must leave the limits as loaded.
 */
package com.torvotix.container.activity;

import static org.junit.Assert.assertEquals;


import com.torvotix.container.R;
import com.torvotix.container.utils.AlertSetUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CO2DataActivityTest extends SensorScreenTest {

    @Test
    public void aLowerLimitBelowTheUpperIsSetInPpm() {
        CO2DataActivity co2 = open(CO2DataActivity.class, fromHome(CO2DataActivity.class, "1002", 3));
        waitFor(() -> text(co2, R.id.tv_humidity_low).length() > 0);
        assertEquals("1200.0ppm", text(co2, R.id.tv_humidity_up));
        click(co2, R.id.layout_ec_low);
        // The options are built with the same arguments, 0 to 2000 in steps of 50, and 450.0 is
        // the entry chosen.
        pick(new AlertSetUtils(co2).getStepOptions(0, 2000, 50), "450.0");
        waitFor(() -> "450.0ppm".equals(text(co2, R.id.tv_humidity_low)));
        // The success toast is checked only after the label shows the new value.
        assertEquals(co2.getString(R.string.setting_success), ShadowToast.getTextOfLatestToast());
        click(co2, R.id.layout_ec_low);
        // A second setting of 400.0 checks that the limit can be changed again after the first
        // success.
        pick(new AlertSetUtils(co2).getStepOptions(0, 2000, 50), "400.0");
        waitFor(() -> "400.0ppm".equals(text(co2, R.id.tv_humidity_low)));
    }

    @Test
    public void configPushesWithoutLinkageConfigsKeepTheLimits() {
        CO2DataActivity co2 = open(CO2DataActivity.class, fromHome(CO2DataActivity.class, "1002", 3));
        waitFor(() -> text(co2, R.id.tv_humidity_low).length() > 0);
        String up = text(co2, R.id.tv_humidity_up);
        // Both forms are pushed: no linkageConfigs key, and an empty array.
        pushConfig("TVX1B1002", "{\"deviceType\":3}");
        pushConfig("TVX1B1002", "{\"deviceType\":3,\"linkageConfigs\":[]}");
        assertEquals(up, text(co2, R.id.tv_humidity_up));
    }
}
