/*
 * Checks the temperature unit screen as it is reached from the main screen's user tab. Submitting
 * a row shows the unit symbol and saves it under unit_temp, cancel leaves the stored value alone,
 * and reopening the screen shows the saved unit. pick opens the picker, can turn its wheel, and
 * presses a button found by its tag.
 */
package com.torvotix.container.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.torvotix.container.R;
import com.torvotix.container.StandInTest;
import com.torvotix.container.utils.ClickUtils;
import com.torvotix.container.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class UnitActivityTest extends StandInTest {

    /**
     * Opens the unit screen from the user tab, as the app does.
     */
    private UnitActivity open() {
        ClickUtils.isFastClick(0);
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.layout_main_tab4);
        click(main, R.id.layout_user_unit);
        // The unit screen is built from the intent the main screen started, so it gets whatever
        // extras that click put in.
        return Robolectric.buildActivity(UnitActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Depth-first search for the first WheelView under the view, or null if there is none.
     */
    private static WheelView wheel(View view) {
        if (view instanceof WheelView) return (WheelView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WheelView w = wheel(((ViewGroup) view).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /**
     * Opens the picker, turns its wheel to the given row (-1: leaves it) and taps the given button.
     */
    private void pick(UnitActivity unit, int row, String button) {
        click(unit, R.id.layout_unit_temp);
        Dialog picker = ShadowDialog.getLatestDialog();
        // With -1 the wheel stays on the row the picker opened at.
        if (row >= 0) wheel(picker.getWindow().getDecorView()).setCurrentItem(row);
        // The button is found by its tag, "submit" or "cancel".
        picker.getWindow().getDecorView().findViewWithTag(button).performClick();
    }

    private String shownUnit(UnitActivity unit) {
        return ((TextView) unit.findViewById(R.id.tv_unit_temp)).getText().toString();
    }

    @Test
    public void pickingFahrenheitShowsAndSavesIt() {
        UnitActivity unit = open();
        assertEquals("℃", shownUnit(unit));
        // The screen starts on ℃; submitting row 0 switches both the label and the stored value to
        // ℉.
        pick(unit, 0, "submit");
        assertEquals("℉", shownUnit(unit));
        assertEquals("℉", SPUtils.getValue("unit_temp", ""));
    }

    @Test
    public void thePickerStartsAtTheStoredUnitAndCancelKeepsIt() {
        UnitActivity unit = open();
        pick(unit, 0, "submit");
        // Cancelling on row 1 must not change the stored ℉, which the reopened screen below shows.
        pick(unit, 1, "cancel");
        unit = open();
        assertEquals("℉", shownUnit(unit));
        // Submitting with the wheel left where it opened must keep ℉.
        pick(unit, -1, "submit");
        assertEquals("℉", SPUtils.getValue("unit_temp", ""));
        click(unit, R.id.layout_title_left);
        assertTrue(unit.isFinishing());
    }
}
