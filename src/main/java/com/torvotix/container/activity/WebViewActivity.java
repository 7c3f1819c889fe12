package com.torvotix.container.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvotix.container.R;
import com.torvotix.container.base.BaseActivity;

/**
 * Shows the page given by the "url" extra, titled by the "title" extra when one is given; the back
 * area closes it.
 */
public class WebViewActivity extends BaseActivity {

    TextView tvTitle;
    ImageView ivTitleBack;
    RelativeLayout layoutTitleLeft;
    WebView webView;

    public void onClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        setStatusBarDark(true);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
