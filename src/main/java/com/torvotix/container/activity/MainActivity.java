/*
 * Builds the bottom tab bar, shows the first tab, then asks the server for the unread message
 * count and shows it as a badge on the messages tab. If it was started with an "args" bundle, it
 * passes that bundle on to MsgInfoActivity and later takes the "count" that screen returns to
 * refresh the badge. currentTab records which fragment is visible, and fragments can block tab
 * changes through tabSwitchEnabled.
 */
package com.torvotix.container.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvotix.container.R;
import com.torvotix.container.base.BaseActivity;
import com.torvotix.container.bean.BaseResponse;
import com.torvotix.container.fragment.DeviceFragment;
import com.torvotix.container.fragment.HomeFragment;
import com.torvotix.container.fragment.Msg2Fragment;
import com.torvotix.container.fragment.UserFragment;
import com.torvotix.container.http.api.ApiMethods;
import com.torvotix.container.http.observer.ObserverOnNextListener;
import com.torvotix.container.http.progress.ProgressObserver;

/**
 * Hosts the four tabs (home, boxes, messages, user). Tabs are added once and then hidden and
 * shown, so each fragment keeps its state and gets onHiddenChanged.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The three arrays run in parallel with fragments: index i gives tab i's tap area, icon and
     * label.
     */
    private static final int[] TAB_LAYOUTS = {R.id.layout_main_tab1, R.id.layout_main_tab2, R.id.layout_main_tab3, R.id.layout_main_tab4};
    private static final int[] TAB_IMAGES = {R.id.img_main_tab1, R.id.img_main_tab2, R.id.img_main_tab3, R.id.img_main_tab4};
    private static final int[] TAB_TEXTS = {R.id.tv_main_tab1, R.id.tv_main_tab2, R.id.tv_main_tab3, R.id.tv_main_tab4};

    /**
     * Fragments clear this while a request that the tab switch would disturb is running.
     */
    public boolean tabSwitchEnabled = true;
    /**
     * These instances live as long as the activity, so a tab shown again is the same object with
     * its state.
     */
    private final Fragment[] fragments = {new HomeFragment(), new DeviceFragment(), new Msg2Fragment(), new UserFragment()};
    /**
     * -1 means no tab is shown yet, so the first showTab(0) neither hides anything nor returns
     * early.
     */
    private int currentTab = -1;
    private TextView tvMainMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setStatusBarDark(true);
        tvMainMsg = findViewById(R.id.tv_main_msg);
        for (int id : TAB_LAYOUTS) {
            findViewById(id).setOnClickListener(this);
        }
        showTab(0);
        loadUnreadCount();
        Bundle args = getIntent().getBundleExtra("args");
        if (args != null) {
            // The bundle is passed on unchanged; request code 1602 is the one onActivityResult
            // checks.
            Intent intent = new Intent(context, MsgInfoActivity.class);
            intent.putExtra("args", args);
            startActivityForResult(intent, 1602);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen brings back the unread count, as it does for the message tab's rows.
        if (requestCode == 1602 && data != null) {
            showUnreadCount(data.getIntExtra("count", 0));
        }
    }

    @Override
    public void onClick(View view) {
        // Taps on any tab are dropped while a fragment has cleared the flag.
        if (!tabSwitchEnabled) {
            return;
        }
        for (int i = 0; i < TAB_LAYOUTS.length; i++) {
            if (view.getId() == TAB_LAYOUTS[i]) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(fragments[currentTab]);
        }
        // A fragment is added on its first visit and only shown after that.
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.layout_main_content, fragments[index]);
        }
        transaction.commit();
        // Set right after commit, so a quick second tap on the same tab returns early.
        currentTab = index;
        // Every tab is restyled, not just the old and new ones: only the chosen icon is selected
        // and only its label takes the main color.
        for (int i = 0; i < TAB_LAYOUTS.length; i++) {
            findViewById(TAB_IMAGES[i]).setSelected(i == index);
            ((TextView) findViewById(TAB_TEXTS[i])).setTextColor(getColorCompat(i == index ? R.color.main_color : R.color.gray));
        }
    }

    /**
     * Shows the unread count on the messages tab; none is shown for zero.
     */
    public void showUnreadCount(int count) {
        tvMainMsg.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when the badge is hidden, so it always holds the latest count.
        tvMainMsg.setText(String.valueOf(count));
    }

    private void loadUnreadCount() {
        ObserverOnNextListener<BaseResponse> listener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // The count arrives as a Double and is cut to an int, so 3.0 shows as 3 and 0.0
                // hides the badge.
                showUnreadCount((int) ((Double) response.data).doubleValue());
            }

            @Override
            public void onFailure() {
            }
        };
        ApiMethods.getMsgCount(new ProgressObserver<BaseResponse>(context, listener, false));
    }
}
