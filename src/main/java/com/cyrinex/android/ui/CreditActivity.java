/*
 * Shows a full-screen web page under a coloured title bar. initViews colours the bar from the
 * intent's extras. initData turns on JavaScript and sets a plain WebViewClient so links load
 * inside the view. It then mirrors each page title into the bar and loads the url extra.
 */
package com.cyrinex.android.ui;

import android.graphics.Color;
import android.widget.TextView;

import com.cyrinex.android.R;
import com.cyrinex.android.ui.base.BaseActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Shows the page at the "url" extra under a bar coloured "navColor", titled in "titleColor".
 */
public class CreditActivity extends BaseActivity {
    TextView titleView;
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.tvTitle);
        webView = findViewById(R.id.creditWebView);
        // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a known colour name,
        // and throws IllegalArgumentException on anything else.
        titleView.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("navColor")));
        titleView.setTextColor(Color.parseColor(getIntent().getStringExtra("titleColor")));
    }

    @Override
    protected void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.setText(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // Frees the X5 view's resources; after this the view must not be used again.
        webView.destroy();
        super.onDestroy();
    }
}
