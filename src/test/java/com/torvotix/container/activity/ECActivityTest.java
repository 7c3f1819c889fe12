/*
 * Checks the EC sensor screen opened from the home grid for box 1002 and type 2. The limits show
 * "mS/cm" with no space, while the live reading shows one. The screen follows readings published
 * over MQTT and reports a normal state. Pushes whose linkageConfigs are empty or missing keep the
 * loaded limits.
 */
package com.torvotix.container.activity;

import static org.junit.Assert.assertEquals;


import com.torvotix.container.R;

import org.junit.Test;

public class ECActivityTest extends SensorScreenTest {

    @Test
    public void showsTheReadingWithItsUnitAndFollowsLiveData() {
        ECActivity ec = open(ECActivity.class, fromHome(ECActivity.class, "1002", 2));
        waitFor(() -> text(ec, R.id.tv_humidity_up).length() > 0);
        assertEquals("1.8mS/cm", text(ec, R.id.tv_humidity_up));
        assertEquals("1.0mS/cm", text(ec, R.id.tv_humidity_low));
        // Listening starts after the screen has opened, so the live reading arrives on an already
        // loaded screen.
        listen("TVX1B1002");
        waitFor(() -> {
            server.publishReading("TVX1B1002", 2, "1.23");
            Thread.sleep(200);
            // The live value has a space before its unit, unlike the limits.
            return "1.23 mS/cm".equals(text(ec, R.id.tv_ec_value));
        });
        assertEquals(ec.getString(R.string.state_normal), text(ec, R.id.tv_ec_status));
    }

    @Test
    public void aConfigWithoutLinkageConfigsKeepsTheLimits() {
        ECActivity ec = open(ECActivity.class, fromHome(ECActivity.class, "1002", 2));
        waitFor(() -> text(ec, R.id.tv_humidity_up).length() > 0);
        // Both an empty array and a missing key are pushed, in that order, and the upper limit
        // must survive both.
        pushConfig("TVX1B1002", "{\"deviceType\":2,\"linkageConfigs\":[]}");
        pushConfig("TVX1B1002", "{\"deviceType\":2}");
        assertEquals("1.8mS/cm", text(ec, R.id.tv_humidity_up));
    }
}
