/*
 * Callback contract for page start, finish, error and title events from the imported WebView;
 * error details arrive as strings.
 */
package com.cyrinex.android.web;

import com.tencent.smtt.sdk.WebView;

public interface WebViewListener {
    void onPageStarted(WebView view, String url);

    void onPageFinished(WebView view, String url);

    void onPageError(WebView view, String desc, String failingUrl, String errorCode, String errorMsg);

    void onTitleReceived(WebView view, String title);
}
