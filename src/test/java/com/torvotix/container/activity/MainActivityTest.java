package com.torvotix.container.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torvotix.container.R;
import com.torvotix.container.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends StandInTest {

    @Test
    public void aPushThatStartedTheAppOpensItsMessageAndTabsWaitWhileLocked() {
        signIn();
        Bundle args = new Bundle();
        args.putString("msgId", "3");
        args.putInt("msgType", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("args", args)).setup().get();
        Intent msg = shadowOf(main).getNextStartedActivity();
        assertEquals(MsgInfoActivity.class.getName(), msg.getComponent().getClassName());
        assertEquals("3", msg.getBundleExtra("args").getString("msgId"));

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
