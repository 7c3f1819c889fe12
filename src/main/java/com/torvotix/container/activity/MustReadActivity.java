/*
 * Shows a fixed read-me screen titled from a string resource and records true under the "hasRead"
 * preference key; the title-bar left area closes it.
 */
package com.torvotix.container.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvotix.container.R;
import com.torvotix.container.base.BaseActivity;
import com.torvotix.container.utils.SPUtils;

public class MustReadActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;


    @OnClick(R.id.layout_title_left)
    public void onClick() {
       finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_must_read);
        ButterKnife.bind(this);
        setStatusBarDark(true);
        tvTitle.setText(getString(R.string.mustread));
        // Written as soon as the screen is created, not when the user leaves it, so merely opening
        // it sets the flag.
        SPUtils.putValue("hasRead", true);

    }
}
