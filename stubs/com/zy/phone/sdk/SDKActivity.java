// Stand-in for the ZY SDK's ad list screen (an ad service): a web screen run by the app's
// AdsWebViewClient and SdkDownloadListener; it has no ads to list.
package com.zy.phone.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

public class SDKActivity extends Activity {
    boolean outsideAdsIntro;
    String adsIntroUrl;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new AdsWebViewClient(this, (byte) 0));
        webView.setDownloadListener(new SdkDownloadListener(this, (byte) 0));
        setContentView(webView);
        webView.loadUrl("about:blank");
    }

    static void startDownload(SDKActivity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
