/*
 * Drives the messages tab of the main screen under Robolectric against the server the test base
 * provides, checking paging, the empty and failure pages, edit-mode selection, mark-as-read and
 * the unread badge. Each test signs in and calls openMessages, which builds MainActivity, taps tab
 * 3 and returns the Msg2Fragment; the alert and notice lists are then reached through its child
 * fragments. Time moves only when the main looper is idled, so paging is set off by scrolling to
 * the end and idling past a one-second delay. Unread counts are checked against a direct HTTP call
 * to the server. The fields main and controller are filled by openMessages, so it must run before
 * badge or any controller call.
 */
package com.torvotix.container.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.torvotix.container.R;
import com.torvotix.container.StandInTest;
import com.torvotix.container.activity.MainActivity;
import com.torvotix.container.activity.MsgInfoActivity;
import com.torvotix.container.bean.MsgRecord;
import com.torvotix.container.utils.SPUtils;
import com.torvotix.container.view.LoadMoreListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class Msg2FragmentTest extends StandInTest {

    /**
     * Filled by openMessages; badge reads it, so badge is meaningful only after a tab has been
     * opened.
     */
    private MainActivity main;
    private ActivityController<MainActivity> controller;

    private Msg2Fragment openMessages() {
        return openMessages(false);
    }

    /**
     * Opens the main screen on the messages tab (tab 3), as a tap on it does; with editFirst, Edit
     * is tapped before the tab's lists are laid out.
     */
    private Msg2Fragment openMessages(boolean editFirst) {
        // The activity is resumed but not yet made visible, so the tab tap and an optional Edit
        // tap happen before any layout pass.
        controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        main = controller.get();
        click(main, R.id.layout_main_tab3);
        if (editFirst) click(main, R.id.layoutTitleRight);
        // Only here does the window get attached and laid out, which is what puts an editFirst tap
        // ahead of the lists' first layout; the 100 ms idle then lets the tab's fragments attach.
        controller.visible();
        idle(100);
        // Returns the first Msg2Fragment in the activity's manager; if the tab tap added none, the
        // AssertionError fails the test at once instead of with a later null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Msg2Fragment) return (Msg2Fragment) f;
        }
        throw new AssertionError("no messages tab");
    }

    /**
     * Looks up the tab pages in Msg2Fragment's child manager. The notice page is fetched before
     * the pager is switched to it, so both pages must already be attached when this runs.
     */
    private static <T extends Fragment> T child(Msg2Fragment msg, Class<T> type) {
        for (Fragment f : msg.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void idle(long ms) {
        // Advances Robolectric's clock by ms and runs every task due by then; delayed posts such
        // as the paging delay fire only once enough time has been idled.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static int rows(LoadMoreListView list) {
        // getCount includes footer views, so they are taken off to count records only; with 10
        // records and one footer, getCount is 11 and this returns 10.
        return list.getCount() - list.getFooterViewsCount();
    }

    private static MsgRecord row(LoadMoreListView list, int i) {
        // Positions count header views first, so index i is record i only while the list has no
        // headers.
        return (MsgRecord) list.getItemAtPosition(i);
    }

    private static boolean allRead(LoadMoreListView list) {
        // Status 1 is the value a row takes once opened or marked; an empty list gives true.
        for (int i = 0; i < rows(list); i++) if (row(list, i).status != 1) return false;
        return true;
    }

    /** Scrolls to the last row and lets the list settle there, as a fling to the end does. */
    private static void scrollToEnd(LoadMoreListView list) {
        reachEnd(list);
        // 1100 ms clears the one-second delay with a margin, so the next-page request has been
        // sent when this returns.
        idle(1100);
    }

    /** Scrolls to the last row, which asks for the next page a second later. */
    private static void reachEnd(LoadMoreListView list) {
        // getCount() - 1 includes the footer, so the selection lands on the very last child; the
        // short idle lets layout run before the idle state is reported.
        list.setSelection(list.getCount() - 1);
        idle(100);
        // setSelection reports no scroll-state change, so the idle state that ends a user scroll
        // is delivered by hand; this is what starts the delayed page request.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private String badge() {
        TextView badge = main.findViewById(R.id.tv_main_msg);
        // A hidden badge reads as "0", so it compares equal to a server count of zero.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "0";
    }

    /** The unread count the server reports now. */
    private static int unreadOnServer() throws Exception {
        // Asks the server directly with the saved token, so the badge is compared with server
        // state rather than with a figure the app computed itself.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/api/msg/msg/count").openConnection();
        c.setRequestProperty("Authorization", (String) SPUtils.getValue("token", ""));
        try (InputStreamReader r = new InputStreamReader(c.getInputStream(), "UTF-8")) {
            // The reply is a JSON object whose "data" field holds the count; the call fails if
            // that field is absent or not a number.
            return new com.google.gson.JsonParser().parse(r).getAsJsonObject().get("data").getAsInt();
        }
    }

    @Test
    public void bothTabsArePagedFromTheServer() {
        signIn();
        Msg2Fragment msg = openMessages();
        LoadMoreListView alerts = child(msg, MsgFragment_Abnormal.class).lvMsg;
        // The first page holds 10 records, so the second page is requested only by the scroll that
        // follows.
        waitFor(() -> rows(alerts) == 10);
        scrollToEnd(alerts);
        waitFor(() -> rows(alerts) > 10);
        // all is the count after the second page; one more scroll plus 500 ms must add nothing,
        // which holds once the server has no further records.
        int all = rows(alerts);
        scrollToEnd(alerts);
        idle(500);
        assertEquals(all, rows(alerts));
        for (int i = 0; i < all; i++) assertTrue(row(alerts, i).params.alert);
        // Only the first and last rows are compared: the list is newest first by createTime.
        assertTrue(row(alerts, 0).createTime >= row(alerts, all - 1).createTime);

        // Index 1 of the pager is the notice tab, whose list loads its own first page.
        msg.vpMsg.setCurrentItem(1);
        LoadMoreListView notices = child(msg, MsgFragment_Normal.class).lvMsg;
        waitFor(() -> rows(notices) == 10);
        assertFalse(row(notices, 0).params.alert);
        // The first visible row's device_name must show the record's boxName, which ties the
        // adapter's views to its records.
        assertEquals(String.valueOf(row(notices, 0).boxName), ((TextView) notices.getChildAt(0).findViewById(R.id.device_name)).getText().toString());
    }

    @Test
    public void anAccountWithoutMessagesSeesTheEmptyPage() {
        signIn();
        // Swapping the token after signIn, and before the screen is built, makes every request of
        // this test come from an account with no messages.
        SPUtils.putValue("token", server.loginToken("+12125550100"));
        Msg2Fragment msg = openMessages();
        MsgFragment_Abnormal alerts = child(msg, MsgFragment_Abnormal.class);
        MsgFragment_Normal notices = child(msg, MsgFragment_Normal.class);
        // An empty or failed load adds one child fragment to the tab's own manager; waiting for
        // one in each tab means both first requests have returned.
        waitFor(() -> alerts.getChildFragmentManager().getFragments().size() == 1
                && notices.getChildFragmentManager().getFragments().size() == 1);
        assertEquals(View.VISIBLE, alerts.layoutMsgContent.getVisibility());
        assertEquals(0, rows(alerts.lvMsg));
        TextView text = alerts.getView().findViewById(R.id.tv_error);
        // The empty page is shown inside layoutMsgContent with the no_sensor text, and the list
        // stays at zero rows.
        assertEquals(main.getString(R.string.no_sensor), text.getText().toString());
    }

    @Test
    public void aFailedLoadShowsTheRetryPageAndRetryLoads() {
        signIn();
        // Kept so that the working address can be put back before the retry.
        String path = (String) SPUtils.getValue("ServicePath", "");
        // Port 1 on loopback is used so that the first load cannot reach the server and fails.
        SPUtils.putValue("ServicePath", "http://127.0.0.1:1/api/");
        Msg2Fragment msg = openMessages();
        MsgFragment_Abnormal alerts = child(msg, MsgFragment_Abnormal.class);
        waitFor(() -> alerts.getChildFragmentManager().getFragments().size() == 1);
        View retry = alerts.getView().findViewById(R.id.layout_refresh);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // The address is restored before the tap, so the retry request goes to the working server.
        SPUtils.putValue("ServicePath", path);
        retry.performClick();
        waitFor(() -> rows(alerts.lvMsg) == 10);
        // A successful retry hides the content layout that held the retry page.
        assertEquals(View.GONE, alerts.layoutMsgContent.getVisibility());
    }

    @Test
    public void leavingWhilePagesOrAMarkArePendingIsQuiet() throws Exception {
        signIn();
        Msg2Fragment msg = openMessages();
        LoadMoreListView alerts = child(msg, MsgFragment_Abnormal.class).lvMsg;
        LoadMoreListView notices = child(msg, MsgFragment_Normal.class).lvMsg;
        waitFor(() -> rows(alerts) == 10 && rows(notices) == 10);
        // reachEnd idles only 100 ms, so both next-page requests are still waiting on their
        // one-second delay when the screen is left.
        reachEnd(notices);
        reachEnd(alerts);
        // Edit followed by the left title button with nothing selected marks the whole tab, so a
        // mark request is also in flight.
        click(main, R.id.layoutTitleRight);
        main.findViewById(R.id.layoutTitleLeft).performClick();
        // A crash in a response callback reaches the main thread's uncaught-exception handler.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            // The activity is torn down while those requests are pending; idling 1100 ms lets the
            // delayed page requests fire after destruction.
            controller.pause().stop().destroy();
            idle(1100);
            // Fifty rounds of a 20 ms sleep and idle(0) give about one second of real time for
            // network replies to be posted and run on the main looper.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                idle(0);
            }
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        // Comparing the list's text makes a failure print every crash caught.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void editTappedBeforeTheListIsShownStillSelects() {
        signIn();
        Msg2Fragment msg = openMessages(true);
        LoadMoreListView alerts = child(msg, MsgFragment_Abnormal.class).lvMsg;
        waitFor(() -> rows(alerts) == 10);
        idle(100);
        // A visible check box on the first row shows that the Edit tap made before layout still
        // reached rows created later.
        assertEquals(View.VISIBLE, alerts.getChildAt(0).findViewById(R.id.check).getVisibility());
    }

    @Test
    public void openingAnAlertShowsItMarksItReadAndCountsIt() {
        signIn();
        // Publishing readings first makes sure the newest alert is unread, which the status 0
        // check below relies on.
        server.publishReading("TVX0A1001", 5, "60");
        server.publishReading("TVX0A1001", 5, "95");
        Msg2Fragment msg = openMessages();
        LoadMoreListView alerts = child(msg, MsgFragment_Abnormal.class).lvMsg;
        waitFor(() -> rows(alerts) > 0);
        MsgRecord first = row(alerts, 0);
        assertEquals(0, first.status);
        // The tap starts MsgInfoActivity for a result; the shadow records the intent instead of
        // launching it.
        alerts.performItemClick(alerts.getChildAt(0), 0, 0);

        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MsgInfoActivity.class.getName(), opened.intent.getComponent().getClassName());
        // The info screen is built from the recorded intent, as Android would start it.
        Activity info = Robolectric.buildActivity(MsgInfoActivity.class, opened.intent).setup().get();
        assertEquals(first.title, ((TextView) info.findViewById(R.id.tv_msginfo_type)).getText().toString());
        assertEquals(first.content, ((TextView) info.findViewById(R.id.tv_msginfo_describe)).getText().toString());
        assertEquals(info.getString(R.string.abnormal), ((TextView) info.findViewById(R.id.tv_msginfo_status)).getText().toString());
        // The result intent is set some time after creation, so it is awaited rather than read at
        // once.
        waitFor(() -> shadowOf(info).getResultIntent() != null);
        Intent result = shadowOf(info).getResultIntent();

        // Delivering that result to the main screen as RESULT_OK must set the badge to the "count"
        // extra and mark the opened row read.
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, result);
        assertEquals(String.valueOf(result.getIntExtra("count", -1)), badge());
        assertEquals(1, row(alerts, 0).status);
    }

    @Test
    public void markingSelectedRowsThenTheWholeTab() throws Exception {
        signIn();
        server.publishReading("TVX0A1001", 5, "60");
        server.publishReading("TVX0A1001", 5, "95");
        Msg2Fragment msg = openMessages();
        LoadMoreListView alerts = child(msg, MsgFragment_Abnormal.class).lvMsg;
        waitFor(() -> rows(alerts) == 10);
        click(main, R.id.layoutTitleRight);
        idle(100);
        // Tapping the check area selects the row, which turns the left title button into Delete.
        alerts.getChildAt(0).findViewById(R.id.check_container).performClick();
        idle(100);
        assertEquals(main.getString(R.string.global_delete), msg.tvTitleLeft.getText().toString());
        click(main, R.id.layoutTitleLeft);
        // The right title reading Edit again means the mark finished and edit mode ended.
        waitFor(() -> main.getString(R.string.global_edit).equals(msg.tvTitleRight.getText().toString()));
        assertEquals(1, row(alerts, 0).status);
        assertEquals(String.valueOf(unreadOnServer()), badge());
        // Check boxes are hidden once edit mode ends.
        assertEquals(View.GONE, alerts.getChildAt(0).findViewById(R.id.check).getVisibility());

        // A new edit session starts with nothing selected: the left button marks the whole tab.
        click(main, R.id.layoutTitleRight);
        assertEquals(main.getString(R.string.global_select_all), msg.tvTitleLeft.getText().toString());
        click(main, R.id.layoutTitleLeft);
        waitFor(() -> main.getString(R.string.global_edit).equals(msg.tvTitleRight.getText().toString()));
        // Marking the whole tab reloads the list, so the wait is for a full first page with every
        // row read.
        waitFor(() -> rows(alerts) == 10 && allRead(alerts));
        assertEquals(String.valueOf(unreadOnServer()), badge());
    }

    @Test
    public void changingTabsEndsEditModeAndMarksActOnTheVisibleTab() throws Exception {
        signIn();
        Msg2Fragment msg = openMessages();
        LoadMoreListView notices = child(msg, MsgFragment_Normal.class).lvMsg;
        // Edit is tapped on the alert tab, then the tab is changed while edit mode is on.
        click(main, R.id.layoutTitleRight);
        msg.vpMsg.setCurrentItem(1);
        idle(100);
        // The right title reading Edit shows that changing tabs ended edit mode.
        assertEquals(main.getString(R.string.global_edit), msg.tvTitleRight.getText().toString());
        waitFor(() -> rows(notices) == 10);
        click(main, R.id.layoutTitleRight);
        idle(100);
        // The second row of the notice tab is selected, so the mark must act on the visible tab's
        // list.
        notices.getChildAt(1).findViewById(R.id.check_container).performClick();
        click(main, R.id.layoutTitleLeft);
        waitFor(() -> main.getString(R.string.global_edit).equals(msg.tvTitleRight.getText().toString()));
        assertEquals(1, row(notices, 1).status);
        assertEquals(String.valueOf(unreadOnServer()), badge());
    }
}
