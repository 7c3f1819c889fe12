/*
 * Tests the language screen, which is opened from the user tab of the main screen. `rows` builds
 * the list as text, with a star before the ticked row. Choosing a language and pressing the right
 * button restarts the main screen in that language. Leaving unchanged, or cancelling, closes the
 * screen without a restart. In automatic mode the tick follows the system language. After each
 * test the language goes back to setting 0, so a choice does not carry over into later tests.
 */
package com.torvotix.container.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvotix.container.R;
import com.torvotix.container.StandInTest;
import com.torvotix.container.utils.ClickUtils;
import com.torvotix.container.utils.language.LangSPUtils;
import com.torvotix.container.utils.language.LocalManageUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class LanguageActivityTest extends StandInTest {

    /**
     * Resets the stored language to setting 0, the automatic one that
     * `autoFollowsTheSystemLanguage` relies on.
     */
    @After
    public void backToAuto() {
        LocalManageUtil.setLanguage(app, 0);
    }

    /**
     * Builds the main screen from the given intent (null for a plain start) and switches to the
     * user tab, whose title shows the language in use.
     */
    private MainActivity userTab(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        click(main, R.id.layout_main_tab4);
        return main;
    }

    /**
     * Opens the language screen from the user tab, as the app does.
     */
    private LanguageActivity open() {
        ClickUtils.isFastClick(0);
        signIn();
        MainActivity main = userTab(null);
        click(main, R.id.layout_user_language);
        return Robolectric.buildActivity(LanguageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * The names of the rows, the ticked one marked with a star.
     */
    private String rows(LanguageActivity lang) {
        ListView list = lang.findViewById(R.id.lv_language);
        StringBuilder sb = new StringBuilder();
        // Asks the adapter for a fresh view of each row, so the ticks match the adapter's current
        // choice whether or not the row is on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            boolean ticked = row.findViewById(R.id.img_select).getVisibility() == View.VISIBLE;
            sb.append(ticked ? "*" : "").append(((TextView) row.findViewById(R.id.tv_name)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    /**
     * Clicks the row through the list, so the screen's own item listener runs.
     */
    private void pick(LanguageActivity lang, int position) {
        ListView list = lang.findViewById(R.id.lv_language);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void switchingToChineseRestartsMainInChinese() {
        LanguageActivity lang = open();
        // In automatic mode under the default test locale, the English row is ticked and the right
        // button reads "Done".
        assertEquals("简体中文 *English", rows(lang));
        assertEquals("Done", ((TextView) lang.findViewById(R.id.tv_title_right)).getText().toString());
        pick(lang, 0);
        // Picking row 0 moves the tick only. Nothing is restarted until the right button is
        // pressed.
        assertEquals("*简体中文 English", rows(lang));
        click(lang, R.id.layout_title_right);
        waitFor(() -> shadowOf(lang).peekNextStartedActivity() != null);
        Intent restart = shadowOf(lang).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Choosing row 0 stores 1, so the stored value is the row position plus one, and 0 stays
        // the automatic setting.
        assertEquals(1, LangSPUtils.getInstance(app).getLanguageSelect());
        MainActivity main = userTab(restart);
        // The restarted main screen, opened with the restart intent, shows its user tab title in
        // Chinese, and the app's strings resolve in Chinese as well.
        assertEquals("我的", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("当前已是最新版本", app.getString(R.string.alert_version));
    }

    @Test
    public void cancelAndAnUnchangedChoiceCloseWithoutRequest() {
        LanguageActivity lang = open();
        // Pressing the right button with the choice unchanged closes the screen and starts
        // nothing.
        click(lang, R.id.layout_title_right);
        assertTrue(lang.isFinishing());
        assertNull(shadowOf(lang).getNextStartedActivity());
        LanguageActivity other = open();
        // After a new pick, the left button closes the screen without storing it, so the setting
        // stays at 0.
        pick(other, 0);
        click(other, R.id.layout_title_left);
        assertTrue(other.isFinishing());
        assertEquals(0, LangSPUtils.getInstance(app).getLanguageSelect());
    }

    /**
     * With the device in simplified Chinese, automatic mode ticks the Chinese row, and the
     * screen's own texts are in Chinese too.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void autoFollowsTheSystemLanguage() {
        LanguageActivity lang = open();
        assertEquals("*简体中文 English", rows(lang));
        assertEquals("取消", ((TextView) lang.findViewById(R.id.tv_title_left)).getText().toString());
    }
}
