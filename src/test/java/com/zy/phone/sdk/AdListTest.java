/*
 * Robolectric tests that drive the ad list screen by calling the WebViewClient and
 * DownloadListener its onCreate installs, instead of loading real pages. The first test starts a
 * trial task through the AppTaskManager singleton before routing any URL, so that task is the
 * current one. The second test checks that a download becomes a VIEW intent.
 */
package com.zy.phone.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebViewClient;

import com.zy.phone.service.AppTask;
import com.zy.phone.service.AppTaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdListTest {
    @Test
    public void leavingTheIntroDuringATimedTaskWithdrawsTheReward() {
        SDKActivity activity = Robolectric.setupActivity(SDKActivity.class);
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        AppTask task = new AppTask("com.example.game", "Game", 120, false);
        // startTask marks the task rewarded and makes its package the current one, which is why
        // the reward is already true after the intro is opened.
        AppTaskManager.getInstance().startTask(task);

        String intro = "https://ads.app.example/AdsIntro?id=1";
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, intro));
        assertEquals(intro, activity.adsIntroUrl);
        assertFalse(activity.outsideAdsIntro);
        assertTrue(task.isRewarded());

        // The test expects a market link to be taken over without navigating, so the web view's
        // URL stays on the intro page.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "market://details?id=com.example.game"));
        assertEquals(intro, activity.webView.getUrl());

        // The test expects any other page opened after the intro to count as leaving it: the flag
        // is set, the reward is withdrawn and a toast names the app.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://ads.app.example/list"));
        assertTrue(activity.outsideAdsIntro);
        assertFalse(task.isRewarded());
        assertEquals("真可惜,《Game》的奖励还未得到，请再多用会吧", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadIsHandedToTheSystem() {
        SDKActivity activity = Robolectric.setupActivity(SDKActivity.class);
        // The test only checks the URL argument; the empty strings are the user agent, content
        // disposition and mime type, and 1L is the content length.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("https://ads.app.example/game.apk", "", "", "", 1L);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://ads.app.example/game.apk"), intent.getData());
    }
}
