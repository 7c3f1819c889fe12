/*
 * Tests PHActivity for box 1001, whose pH limits load as 7.0 upper and 5.5 lower into the
 * tv_humidity_* views, while the live reading and its status go to tv_ec_*. Helpers from
 * SensorScreenTest open the screen as the home page does, read view text, publish readings and
 * configs, and pick an option from a list. The limit tests cover refusal when the new value would
 * cross the other limit, and a successful change that survives reopening.
 */
package com.torvotix.container.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.torvotix.container.R;
import com.torvotix.container.utils.AlertSetUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class PHActivityTest extends SensorScreenTest {

    /**
     * The lower-limit text turning non-empty marks the end of the initial load.
     */
    private PHActivity openLoaded(String boxId) {
        PHActivity ph = open(PHActivity.class, fromHome(PHActivity.class, boxId, 1));
        waitFor(() -> text(ph, R.id.tv_humidity_low).length() > 0);
        return ph;
    }

    @Test
    public void showsTheReadingAndFollowsLiveData() {
        PHActivity ph = openLoaded("1001");
        assertEquals("7.0", text(ph, R.id.tv_humidity_up));
        assertEquals("5.5", text(ph, R.id.tv_humidity_low));
        listen("TVX0A1001");
        // The reading is republished every 200 ms until it shows, since a publish made before the
        // subscription is ready would be lost.
        waitFor(() -> {
            server.publishReading("TVX0A1001", 1, "6.55");
            Thread.sleep(200);
            return "6.55".equals(text(ph, R.id.tv_ec_value));
        });
        // 6.55 lies between 5.5 and 7.0, so the status reads normal.
        assertEquals(ph.getString(R.string.normal), text(ph, R.id.tv_ec_status));
    }

    @Test
    public void aConfigWithoutLinkageConfigsKeepsTheLimits() {
        PHActivity ph = openLoaded("1001");
        // Both an empty and an absent linkageConfigs list leave the upper limit at 7.0.
        pushConfig("TVX0A1001", "{\"deviceType\":1,\"linkageConfigs\":[]}");
        pushConfig("TVX0A1001", "{\"deviceType\":1}");
        assertEquals("7.0", text(ph, R.id.tv_humidity_up));
    }

    @Test
    public void anUpperLimitAboveTheLowerIsSetAndOneBelowIsRefused() {
        PHActivity ph = openLoaded("1001");
        // The same decimal option list the activity offers between 1 and 14, so pick can find
        // "5.0" and "7.5" by text.
        List<String> options = new AlertSetUtils(ph).getDecimalOptions(1, 14);
        click(ph, R.id.layout_ec_up);
        // 5.0 is below the 5.5 lower limit, so the change is refused and 7.0 stays.
        pick(options, "5.0");
        assertEquals(ph.getString(R.string.alert_none_5), ShadowToast.getTextOfLatestToast());
        assertEquals("7.0", text(ph, R.id.tv_humidity_up));
        click(ph, R.id.layout_ec_up);
        pick(options, "7.5");
        waitFor(() -> "7.5".equals(text(ph, R.id.tv_humidity_up)));
        assertEquals(ph.getString(R.string.alert_modify_ok), ShadowToast.getTextOfLatestToast());
        // A freshly opened screen also shows 7.5, so the change was stored and not only displayed.
        assertEquals("7.5", text(openLoaded("1001"), R.id.tv_humidity_up));
        click(ph, R.id.layout_ec_up);
        // Puts the upper limit back to 7.0.
        pick(options, "7.0");
        waitFor(() -> "7.0".equals(text(ph, R.id.tv_humidity_up)));
    }

    @Test
    public void aLowerLimitEqualToTheUpperIsRefused() {
        PHActivity ph = openLoaded("1001");
        click(ph, R.id.layout_ec_low);
        // A lower limit of 7.0 equals the upper limit and is refused, so 5.5 stays.
        pick(new AlertSetUtils(ph).getDecimalOptions(1, 14), "7.0");
        assertEquals(ph.getString(R.string.alert_none_8), ShadowToast.getTextOfLatestToast());
        assertEquals("5.5", text(ph, R.id.tv_humidity_low));
    }

    @Test
    public void withoutBoxIdNothingLoadsAndHistoryStaysClosed() {
        signIn();
        // Only deviceType is given, with no box id, so loading and the history button each show an
        // error toast and no reading appears.
        PHActivity ph = open(PHActivity.class, new Intent(app, PHActivity.class).putExtra("deviceType", 1));
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        click(ph, R.id.layout_title_right);
        assertEquals("设备数据异常", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(ph, R.id.tv_ec_value));
    }
}
