/*
 * Drives the device tab of the main screen: binding a box by code, rejecting empty input,
 * renaming, falling back to the code when a box has no name, unbinding, and refusing a rename to
 * an observer. The helpers read the list, return a row after idling so that it exists, and type
 * into the latest input dialog and confirm it. Each case must set main before it calls a helper.
 */
package com.torvotix.container.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvotix.container.R;
import com.torvotix.container.StandInTest;
import com.torvotix.container.activity.MainActivity;
import com.torvotix.container.bean.Container;
import com.torvotix.container.utils.SPUtils;
import com.torvotix.container.view.MyGallery;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class DeviceFragmentTest extends StandInTest {

    private MainActivity main;

    private ListView list() {
        return main.findViewById(R.id.lv_device);
    }

    /**
     * ListView rows exist only after layout, so the looper is idled first; position counts visible
     * children.
     */
    private View row(int position) {
        ShadowLooper.idleMainLooper();
        return list().getChildAt(position);
    }

    /**
     * Returns the dialog so a case can check that it stayed open after rejected input.
     */
    private Dialog type(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText(text);
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        return dialog;
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_msg)).getText().toString();
    }

    private void rename(String text) {
        row(0).findViewById(R.id.tv_rename).performClick();
        type(text);
    }

    @Test
    public void bindRenameAndUnbindABox() {
        signIn();
        // Switches to another account's token; the no_device text below shows that this account
        // starts with no box.
        SPUtils.putValue("token", server.loginToken("+8613900000005"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.layout_main_tab2);
        waitFor(() -> main.findViewById(R.id.layout_device_content).isShown());
        assertEquals(main.getString(R.string.no_device), ((TextView) main.findViewById(R.id.layout_device_content).findViewById(R.id.tv_error)).getText().toString());

        click(main, R.id.layout_title_right);
        // An empty code keeps the dialog open and shows a toast.
        assertTrue(type("").isShowing());
        assertEquals(main.getString(R.string.code_cant_empty), ShadowToast.getTextOfLatestToast());
        type("TVX1D1004");
        // A successful bind shows one row and hides the empty page.
        waitFor(() -> list().getCount() == 1 && !main.findViewById(R.id.layout_device_content).isShown());

        // A name of only spaces is rejected; " Basil " must appear trimmed as "Basil".
        rename("   ");
        assertEquals(main.getString(R.string.please_input_name), ShadowToast.getTextOfLatestToast());
        type(" Basil ");
        waitFor(() -> "Basil".equals(((TextView) row(0).findViewById(R.id.tv_container_name)).getText().toString()));
        // This rename is checked on the item's name field rather than on the row text.
        rename("New box");
        waitFor(() -> "New box".equals(((Container) list().getItemAtPosition(0)).name));

        // A box without a name is named by its code, as its row shows it.
        ((Container) list().getItemAtPosition(0)).name = null;
        row(0).findViewById(R.id.tv_rename).performClick();
        assertEquals(main.getString(R.string.edit_container).replace("@@", "TVX1D1004"), message());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        row(0).findViewById(R.id.tv_delete).performClick();
        assertEquals(main.getString(R.string.delete_container_tip).replace("@@", "TVX1D1004"), message());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // Confirming the delete empties the list and brings back the empty page.
        waitFor(() -> list().getCount() == 0 && main.findViewById(R.id.layout_device_content).isShown());
    }

    @Test
    public void leavingRightAfterTheListLoadsIsQuiet() {
        signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        click(main, R.id.layout_main_tab2);
        waitFor(() -> list().getCount() > 0);
        // The screen is torn down as soon as the list has rows, and a second of looper time lets
        // late callbacks run; the case passes only if nothing throws.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void observersCannotRename() {
        signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyGallery gallery = main.findViewById(R.id.home_gallery);
        // The gallery needs at least three boxes; selecting position 2 gives selected index 1, the
        // observer role, so renaming the third row is refused.
        waitFor(() -> gallery.getCount() > 2);
        gallery.setSelection(2);
        waitFor(() -> app.getSelectedIndex() == 1);
        click(main, R.id.layout_main_tab2);
        waitFor(() -> list().getCount() > 2);
        // Comparing with the dialog from before the click shows that no rename dialog was opened.
        Dialog before = ShadowDialog.getLatestDialog();
        row(2).findViewById(R.id.tv_rename).performClick();
        assertEquals(main.getString(R.string.please_cancel_box), ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }
}
