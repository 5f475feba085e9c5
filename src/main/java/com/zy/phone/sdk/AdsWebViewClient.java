/*
 * Keeps SDKActivity informed about which page its ad WebView shows. On every page start and
 * in-page navigation it updates the activity's flag for whether the URL contains "AdsIntro", and
 * it saves such URLs as adsIntroUrl. On API 22 and later, leaving for another page finds the task
 * for AppTaskManager's current package. If that task is active with a positive duration, its
 * rewarded flag is cleared and a long toast names it.
 */
package com.zy.phone.sdk;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zy.phone.service.AppTask;
import com.zy.phone.service.AppTaskManager;

final class AdsWebViewClient extends WebViewClient {

    final SDKActivity activity;

    private AdsWebViewClient(SDKActivity activity) {
        super();
        this.activity = activity;
    }

    // Used by SDKActivity to construct this client; the byte argument is ignored.
    AdsWebViewClient(SDKActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Tracks whether the current page is outside the "AdsIntro" page.
        activity.outsideAdsIntro = (url.lastIndexOf("AdsIntro") < 0);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Non-http(s) schemes are swallowed. Returning true without calling loadUrl means the
        // WebView never opens them.
        if (!url.startsWith("http:") && !url.startsWith("https:"))
            return true;

        if (url.lastIndexOf("AdsIntro") >= 0) {
            activity.adsIntroUrl = url;
            activity.outsideAdsIntro = false;
        } else {
            activity.outsideAdsIntro = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                String currentPackageName = AppTaskManager.getInstance().getCurrentPackageName();
                AppTask task = AppTaskManager.getInstance().getTask(currentPackageName);
                if (task != null && task.getDuration() > 0 && task.isActive()) {
                    task.setRewarded(false);
                    String str = task.isRegistrationRequired() ?
                            ("该应用《" + task.getName() + "》需先注册，注册后试用2分钟  即可获得奖励") :
                            ("真可惜,《" + task.getName() + "》的奖励还未得到，请再多用会吧");
                    Toast.makeText(activity, str, Toast.LENGTH_LONG).show();
                }
            }
        }
        // Loading the URL here and returning true keeps every http(s) navigation inside this
        // WebView.
        view.loadUrl(url);
        return true;
    }

}
