/*
 * Checks the box 1002 fan screen, opened with device type 9. The owner (role 0) switches fan 2 on
 * and puts it in auto mode, and each change must both appear as a message and be echoed on screen.
 * An observer (role 1) finds the switch disabled and is refused with a toast. The `tab` helper
 * reaches a page's view through the pager adapter, so assertions can read a tab whether it is
 * showing or not.
 */
package com.torvotix.container.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvotix.container.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FanSActivityTest extends DeviceTest {

    /**
     * Finds the fragment for the given pager position and returns its root view, so every read and
     * tap goes to the widgets of that page.
     */
    private static View tab(FanSActivity screen, int position) {
        ViewPager pager = screen.findViewById(R.id.vp_fan);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    @Test
    public void secondFanSwitchAndModeAreSentAndEchoed() {
        // The box's topic is listened to before the screen opens, so that `awaitMessage` can check
        // the messages sent by the clicks below.
        listen("TVX1B1002");
        // Opens box "1002" with device type 9 and role 0 (the owner).
        final FanSActivity screen = open(FanSActivity.class, "1002", 9, 0);
        // Waits until the second page shows its time window, which means the device data has been
        // loaded.
        waitFor(() -> "09:00-21:00".equals(text(tab(screen, 1), R.id.tv_fan_time)));
        LinearLayout tabs = screen.findViewById(R.id.tab_fan);
        // Checks that the second strip entry carries the fan 2 title before it is tapped, and then
        // that tapping it moves the pager to position 1.
        assertEquals(screen.getString(R.string.title_pump_and_fan_item2), ((TextView) tabs.getChildAt(1)).getText().toString());
        tap(tabs.getChildAt(1));
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.vp_fan)).getCurrentItem());

        // Fan 2 is manual and off
        tab(screen, 1).findViewById(R.id.btn_fan).performClick();
        // Turning fan 2 on must send `"workStatus":1` and then change the fan 2 label to the
        // "open" text.
        awaitMessage("TVX1B1002-09-1", "\"workStatus\":1");
        waitFor(() -> screen.getString(R.string.title_open).equals(text(screen, R.id.tv_fan_item2)));
        // Tapping the auto row must send `"pattern":1`, and the auto settings block must then
        // become visible.
        tap(tab(screen, 1).findViewById(R.id.rl_fan_auto));
        awaitMessage("TVX1B1002-09-1", "\"pattern\":1");
        waitFor(() -> tab(screen, 1).findViewById(R.id.ll_fan_auto).getVisibility() == View.VISIBLE);
        // Leaving the screen hands the last switch state back as the result extra `workStatus`
        // (here 1, after the switch was turned on). The -1 default makes a missing extra fail the
        // assert.
        screen.onBackPressed();
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("workStatus", -1));
    }

    @Test
    public void observerIsRefused() {
        // The last argument, 1, opens the screen as an observer.
        final FanSActivity screen = open(FanSActivity.class, "1002", 9, 1);
        // Waits until the first page's time text is no longer empty, so the refusal is checked on
        // a fully loaded page.
        waitFor(() -> !text(tab(screen, 0), R.id.tv_fan_time).isEmpty());
        assertFalse(tab(screen, 0).findViewById(R.id.btn_fan).isEnabled());
        // Tapping the manual row must give the observer toast and not make any change.
        tap(tab(screen, 0).findViewById(R.id.rl_fan_manual));
        assertEquals(screen.getString(R.string.observer_cannot_operate), ShadowToast.getTextOfLatestToast());
    }
}
