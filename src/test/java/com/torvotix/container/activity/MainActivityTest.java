/*
 * Starts MainActivity the way a tapped push does, with an "args" bundle holding msgId 17 and
 * msgType 3. The activity is expected to open MsgInfoActivity for a result, and feeding that
 * result back lowers the unread badge by one. The test then shows that a false tabSwitchEnabled
 * ignores tab clicks, while a true value lets tab 2 become selected and show the device list in
 * place of the home gallery.
 */
package com.torvotix.container.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.torvotix.container.R;
import com.torvotix.container.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class MainActivityTest extends StandInTest {

    @Test
    public void aPushThatStartedTheAppOpensItsMessageAndTabsWaitWhileLocked() {
        signIn();
        Bundle args = new Bundle();
        args.putLong("msgId", 17);
        args.putInt("msgType", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("args", args)).setup().get();
        TextView badge = main.findViewById(R.id.tv_main_msg);
        // The unread count loads asynchronously, so the test waits for the badge before reading
        // it.
        waitFor(() -> badge.isShown());
        int unread = Integer.parseInt(badge.getText().toString());
        ShadowActivity.IntentForResult msg = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MsgInfoActivity.class.getName(), msg.intent.getComponent().getClassName());
        MsgInfoActivity info = Robolectric.buildActivity(MsgInfoActivity.class, msg.intent).setup().get();
        // MsgInfoActivity sets its result only after loading the message, so the test polls before
        // forwarding the result to main.
        waitFor(() -> shadowOf(info).getResultIntent() != null);
        shadowOf(main).receiveResult(msg.intent, Activity.RESULT_OK, shadowOf(info).getResultIntent());
        assertEquals(String.valueOf(unread - 1), badge.getText().toString());

        main.tabSwitchEnabled = false;
        click(main, R.id.layout_main_tab2);
        assertFalse(main.findViewById(R.id.img_main_tab2).isSelected());
        main.tabSwitchEnabled = true;
        click(main, R.id.layout_main_tab2);
        assertTrue(main.findViewById(R.id.img_main_tab2).isSelected());
        assertTrue(main.findViewById(R.id.lv_device).isShown());
        assertFalse(main.findViewById(R.id.home_gallery).isShown());
    }
}
