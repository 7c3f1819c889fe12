/*
 * Shows the app version, then sends the user to LoginActivity when no token is saved in
 * preferences, or to MainActivity when one is. If the launching intent carries an "args" bundle,
 * that bundle is forwarded and the switch happens at once. Otherwise the switch is posted on the
 * handler after 2000 ms, and the token is read again when it runs. onDestroy drops any pending
 * post, so a destroyed splash never starts the next screen.
 */
package com.torvotix.container.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvotix.container.R;
import com.torvotix.container.base.BaseActivity;
import com.torvotix.container.utils.AppUtils;
import com.torvotix.container.utils.SPUtils;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.tv_splash_version)
    TextView tvSplashVersion;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        setStatusBarDark(true);
        needWarningReceiver = false;
        tvSplashVersion.setText(AppUtils.getVersionName(context) + " " + getString(R.string.app_version));
        navigateOnStart();
    }

    private void navigateOnStart() {
        // A missing token reads back as "", which TextUtils.isEmpty treats as not logged in.
        String savedToken = (String) SPUtils.getValue("token", "");
        Intent intent;
        if (TextUtils.isEmpty(savedToken)) {
            intent = new Intent(context, LoginActivity.class);
            if (getIntent().getBundleExtra("args") != null) {
                intent.putExtra("args", getIntent().getBundleExtra("args"));
                startActivity(intent);
                finish();
                return;
            }
        } else {
            intent = new Intent(context, MainActivity.class);
            if (getIntent().getBundleExtra("args") != null) {
                intent.putExtra("args", getIntent().getBundleExtra("args"));
                startActivity(intent);
                finish();
                return;
            }
        }
        // Reached only without an "args" bundle. The intent built above is discarded and rebuilt
        // after the delay.
        navigateDelayed(2000);
    }

    private void navigateDelayed(int delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String savedToken = (String) SPUtils.getValue("token", "");
                Intent intent;
                if (TextUtils.isEmpty(savedToken)) {
                    intent = new Intent(context, LoginActivity.class);
                } else {
                    intent = new Intent(context, MainActivity.class);
                }
                startActivity(intent);
                finish();
            }
        }, delayMillis);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every callback and message on this handler, including the delayed
        // navigation.
        handler.removeCallbacksAndMessages(null);
    }
}
