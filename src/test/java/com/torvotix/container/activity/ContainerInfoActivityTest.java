/*
 * Checks that tapping a box row in the main screen's device tab starts ContainerInfoActivity with
 * that box's id. Built from that intent, the details screen loads and shows the box's code, brand,
 * size, type, spec, network type and control type. This class extends StandInTest directly, so it
 * has its own text helper.
 */
package com.torvotix.container.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.torvotix.container.R;
import com.torvotix.container.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class ContainerInfoActivityTest extends StandInTest {

    /**
     * A local helper, because DeviceTest's text helpers are not inherited here.
     */
    private static String text(ContainerInfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    @Test
    public void aBoxRowOpensItsDetails() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.layout_main_tab2);
        ListView list = main.findViewById(R.id.lv_device);
        // More than one row is needed, because row 1 is clicked.
        waitFor(() -> list.getCount() > 1);
        // Idling lays out the list, so that getChildAt(1) returns a view.
        ShadowLooper.idleMainLooper();
        // Position 1 is expected to be box 1002.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("1002", intent.getStringExtra("boxId"));

        ContainerInfoActivity info = Robolectric.buildActivity(ContainerInfoActivity.class, intent).setup().get();
        // The code label fills only once the details have loaded.
        waitFor(() -> text(info, R.id.tv_box_code).length() > 0);
        assertEquals("TVX1B1002", text(info, R.id.tv_box_code));
        assertEquals("Torvotix", text(info, R.id.tv_box_brand));
        assertEquals("0.8m x 0.8m x 2.0m", text(info, R.id.tv_box_size));
        assertEquals("TVX-S200", text(info, R.id.tv_box_type));
        assertEquals("2 zones, 320 W LED", text(info, R.id.tv_box_spec));
        assertEquals("4G", text(info, R.id.tv_box_nettype));
        assertEquals("Manual + Automatic", text(info, R.id.tv_box_ctrltype));
    }
}
