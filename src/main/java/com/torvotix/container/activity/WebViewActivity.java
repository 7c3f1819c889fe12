/*
 * Opens one web page inside the app: the title bar shows the given title and the WebView loads the
 * given URL as it is.
 */
package com.torvotix.container.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvotix.container.R;
import com.torvotix.container.base.BaseActivity;

/**
 * Shows the page given by the "url" extra, titled by the "title" extra when one is given; the back
 * area closes it.
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.layout_title_left)
    RelativeLayout layoutTitleLeft;
    @BindView(R.id.webview)
    WebView webView;

    @OnClick(R.id.layout_title_left)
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
        // A missing or empty title leaves the title view as the layout has it.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // With a WebViewClient set, links the page follows load in this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
