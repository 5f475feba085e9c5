package com.zy.phone.sdk;

import android.webkit.DownloadListener;

final class SdkDownloadListener implements DownloadListener {

    final SDKActivity activity;

    private SdkDownloadListener(SDKActivity activity) {
        super();
        this.activity = activity;
    }

    // Used by SDKActivity to construct this listener; the byte argument is ignored.
    SdkDownloadListener(SDKActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only the URL reaches SDKActivity; the user agent, content disposition, MIME type and
        // length are dropped.
        SDKActivity.startDownload(activity, url);
    }

}
