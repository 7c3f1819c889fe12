/*
 * Shows a static help page: it sets the title, uses a dark status bar and closes when the back
 * layout is tapped.
 */
package com.torvotix.container.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvotix.container.R;
import com.torvotix.container.base.BaseActivity;

public class HelpActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_title_left)
    RelativeLayout layoutTitleLeft;

    @OnClick(R.id.layout_title_left)
    public void onClick() {
        // Finishes directly and returns no result to the caller.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        setStatusBarDark(true);
        tvTitle.setText(getString(R.string.title_shortcut_help));
    }
}
