package com.cyrinex.android.ui.web;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Takes the bridge's wvjbscheme urls: the page asking for the bridge, and the page's queued calls.
 */
public class BaseWebViewClient extends WebViewClient {
    private final WVJBWebView webView;

    public BaseWebViewClient(WVJBWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.startsWith("wvjbscheme://")) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        if (url.contains("__BRIDGE_LOADED__")) {
            webView.injectBridge();
        } else {
            webView.flushMessageQueue();
        }
        return true;
    }
}
