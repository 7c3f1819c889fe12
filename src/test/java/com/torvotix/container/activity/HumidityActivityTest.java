/*
 * Checks the humidity screen of box "1003", opened as an observer with type 5. The limits and the
 * target must be shown as percent RH. Tapping the lower limit must give the observer toast and
 * open no dialog. A second test pushes configs whose `linkageConfigs` is missing or empty, and the
 * limits shown must stay the same.
 */
package com.torvotix.container.activity;

import static org.junit.Assert.assertEquals;


import com.torvotix.container.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HumidityActivityTest extends SensorScreenTest {

    @Test
    public void anObserverSeesTheReadingAndLimitsButCannotOpenThePicker() {
        HumidityActivity humidity = open(HumidityActivity.class, fromHome(HumidityActivity.class, "1003", 5));
        waitFor(() -> text(humidity, R.id.tv_humidity_up).length() > 0);
        assertEquals("80.0%RH", text(humidity, R.id.tv_humidity_up));
        assertEquals("40.0%RH", text(humidity, R.id.tv_humidity_low));
        assertEquals(humidity.getString(R.string.text_target_value) + "60.0%RH", text(humidity, R.id.tv_humi_value));
        // Counts the dialogs already shown, so the assert after the tap proves that the tap added
        // none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(humidity, R.id.layout_humidity_low);
        assertEquals(humidity.getString(R.string.observer_cannot_operate), ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void configPushesWithoutLinkageConfigsKeepTheLimits() {
        HumidityActivity humidity = open(HumidityActivity.class, fromHome(HumidityActivity.class, "1003", 5));
        waitFor(() -> text(humidity, R.id.tv_humidity_up).length() > 0);
        String up = text(humidity, R.id.tv_humidity_up);
        // One config has no `linkageConfigs` key and the next one has an empty array. Neither may
        // clear the upper limit read before them.
        pushConfig("TVX0C1003", "{\"deviceType\":5}");
        pushConfig("TVX0C1003", "{\"deviceType\":5,\"linkageConfigs\":[]}");
        assertEquals(up, text(humidity, R.id.tv_humidity_up));
    }
}
