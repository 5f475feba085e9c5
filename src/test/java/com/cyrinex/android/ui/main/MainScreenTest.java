/*
 * Drives MainActivity through the JavaScript bridge handlers its page calls, the WebView clients
 * it installs, and its key and lifecycle hooks. Each test checks what these leave behind: stored
 * user and push state, started activities, toasts, clipboard contents, saved images and view
 * visibility. setUp starts a fresh main screen for every test and reaches the page's WebView
 * through AppRun. Handler answers are JSON objects whose Code is 1 on success and -1 on missing or
 * bad data.
 */
package com.cyrinex.android.ui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.cyrinex.android.AppRun;
import com.cyrinex.android.R;
import com.cyrinex.android.network.UpgradeApiClient;
import com.cyrinex.android.sdk.Encryptor;
import com.cyrinex.android.sdk.Notifier;
import com.cyrinex.android.ui.CreditActivity;
import com.tencent.smtt.sdk.ValueCallback;
import com.umeng.message.PushAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreenTest.ShadowGallery.class)
public class MainScreenTest {
    /**
     * mWebView is the activity's wrapper view; page is the WebView inside it, whose Robolectric
     * shadow records loads, scripts and clients.
     */
    private MainActivity main;
    private WebView page;

    @Before
    public void setUp() throws Exception {
        main = AppRun.startMain();
        page = AppRun.inner(main.mWebView);
    }

    /**
     * Invokes a bridge handler by name, as the page would, and returns its answer, which every
     * handler tested here gives as a JSONObject.
     */
    private JSONObject call(String handler, Object data) throws Exception {
        return (JSONObject) AppRun.callHandler(main.mWebView, handler, data);
    }

    /**
     * The answer's JSON is used as the failure message, so a wrong code shows the whole answer.
     */
    private static void assertAnswer(int code, JSONObject answer) throws Exception {
        assertEquals(answer.toString(), code, answer.getInt("Code"));
    }

    /**
     * Pops the next activity started from the main screen; each call consumes one.
     */
    private Intent nextStarted() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void bridgeScriptIsBroughtInWhenThePageAsksForIt() {
        // The page asks for the bridge by loading this scheme URL; the client has to intercept it
        // and inject the bridge script, checked here by two pieces of its text.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "wvjbscheme://__BRIDGE_LOADED__");
        String script = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(script.contains("window.WebViewJavascriptBridge = {"));
        assertTrue(script.contains("callHandler: function (name, data, responseCallback)"));
    }

    @Test
    public void updateUserInfoStoresTheUserAndSetsPush() throws Exception {
        // The openid goes into user storage and the session, and the numeric id is stored as the
        // string "7" under userUid in CommonPrefs. The openid also becomes the push alias of type
        // openid and a MiPush account.
        assertAnswer(1, call("updateUserInfo", new JSONObject("{\"userInfo\":{\"openid\":\"o-1\",\"id\":7}}")));
        assertEquals("o-1", main.userStorage.getOpenId());
        assertEquals("o-1", main.sessionSettings.getUserOpenId());
        assertEquals("7", main.getSharedPreferences("CommonPrefs", 0).getString("userUid", ""));
        assertEquals("o-1", PushAgent.getInstance(main).getAlias("openid"));
        assertTrue(MiPushClient.getAllUserAccount(main).contains("o-1"));
    }

    @Test
    public void logOutRemovesPushAliasAndSession() throws Exception {
        call("updateUserInfo", new JSONObject("{\"userInfo\":{\"openid\":\"o-2\",\"id\":8}}"));
        // logOut takes null data yet answers 1; it has to undo the alias and account set for o-2
        // and empty the session openid.
        assertAnswer(1, call("logOut", null));
        assertNull(PushAgent.getInstance(main).getAlias("openid"));
        assertFalse(MiPushClient.getAllUserAccount(main).contains("o-2"));
        assertEquals("", main.sessionSettings.getUserOpenId());
    }

    @Test
    public void getTasksOpensTheWallOfTheSourceForTheUser() throws Exception {
        // With no logged-in user, getTasks only shows a toast.
        call("getTasks", new JSONObject("{\"taskSource\":9}"));
        assertEquals("用户信息为空,请重启登录", ShadowToast.getTextOfLatestToast());

        call("updateUserInfo", new JSONObject("{\"userInfo\":{\"openid\":\"o-3\",\"id\":9}}"));
        // Source 9 shows BeiduoPlatform's wall for the openid; source 5 hands the openid to
        // SDKInit and starts SDKActivity.
        assertAnswer(1, call("getTasks", new JSONObject("{\"taskSource\":9}")));
        assertEquals("o-3", com.bb.dd.BeiduoPlatform.shownFor);
        assertAnswer(1, call("getTasks", new JSONObject("{\"taskSource\":5}")));
        assertEquals("com.zy.phone.sdk.SDKActivity", nextStarted().getComponent().getClassName());
        assertEquals("o-3", com.zy.phone.SDKInit.userId);
    }

    @Test
    public void offerWallsAreSetUpAtStartAndClosedOnDestroy() {
        // Each of these SDKs gets its configured id during start-up.
        assertEquals("YOUR_DIANCAI_APP_ID", com.dc.wall.DianCai.appId);
        assertEquals("YOUR_BEIDUO_APP_ID", com.bb.dd.BeiduoPlatform.appId);
        assertEquals("YOUR_CONN_APP_ID", com.qm.pw.Conn.getInstance(main).appId);
        assertEquals("YOUR_ZY_APP_CODE", com.zy.phone.SDKInit.appCode);
        assertEquals("YOUR_FSA_APP_ID", fsa.wes.ddt.a_2.a(main).appId);
        assertTrue(fsa.wes.ddt.b.a_2.a(main).open);
        // Type 3 shows the AppConnect wall for the given user id. Destroying the activity through
        // AppRun's controller must close AppConnect and turn the open flag checked above back to
        // false.
        main.taskManager.showOfferByType(3, "u-1");
        assertEquals("u-1", cn.waps.AppConnect.getInstance(main).shownFor);
        AppRun.mainController.pause().stop().destroy();
        assertFalse(fsa.wes.ddt.b.a_2.a(main).open);
        assertTrue(cn.waps.AppConnect.getInstance(main).closed);
    }

    @Test
    public void getDeviceInfoAnswersTheDevice() throws Exception {
        // Device info reports the package name, version code and name, channel and SDK level. Udid
        // is 32 lowercase hex digits, the length of an MD5 digest written in hex.
        JSONObject info = call("getDeviceInfo", null);
        assertEquals("com.cyrinex.android", info.getString("Sku"));
        assertEquals(1, info.getInt("VerCode"));
        assertEquals("1.0", info.getString("VerName"));
        assertEquals("tui", info.getString("Ch"));
        assertEquals(35, info.getInt("Sdk"));
        assertTrue(info.getString("Udid").matches("[0-9a-f]{32}"));
    }

    @Test
    public void deviceIdFallsBackToTheAndroidIdWithoutImeiOrRealMac() throws Exception {
        // Udid must be the MD5 of ANDROID_ID both with the phone-state permission and after it is
        // removed. Mac is the fixed 02:00:00:00:00:00 Android reports in place of the real
        // address, so neither feeds the id here.
        String androidIdHash = new Encryptor().md5(Settings.Secure.getString(main.getContentResolver(), Settings.Secure.ANDROID_ID));
        assertEquals("02:00:00:00:00:00", call("getDeviceInfo", null).getString("Mac"));
        assertEquals(androidIdHash, call("getDeviceInfo", null).getString("Udid"));

        shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        assertEquals(androidIdHash, call("getDeviceInfo", null).getString("Udid"));
    }

    @Test
    public void openInnerOpensTheCreditScreen() throws Exception {
        assertAnswer(1, call("openInner", new JSONObject("{\"url\":\"https://www.app.example/credit\"}")));
        Intent intent = nextStarted();
        assertEquals(CreditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://www.app.example/credit", intent.getStringExtra("url"));
        assertEquals("#E43B2F", intent.getStringExtra("navColor"));
        assertEquals("#ffffff", intent.getStringExtra("titleColor"));
    }

    @Test
    public void pasteboardCopiesTheDecodedContent() throws Exception {
        // The content is URL-decoded before copying: %3A becomes ':', %20 a space and %2B '+',
        // giving "code: A1+B2".
        assertAnswer(1, call("pasteboard", new JSONObject("{\"content\":\"code%3A%20A1%2BB2\"}")));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code: A1+B2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void openSmallTellsEachMissingSetting() throws Exception {
        // Waits until the server's settings are stored, so the first call passes every setting
        // check.
        AppRun.idleUntil(() -> !main.sessionSettings.getWeChatSdkAppId().isEmpty());
        JSONObject path = new JSONObject("{\"path\":\"pages/index\"}");
        // With all settings present the handler answers 1, but the target app is not installed on
        // the host, so it only shows the no_install_wx toast.
        assertAnswer(1, call("openSmall", path));
        assertEquals(main.getString(R.string.no_install_wx), ShadowToast.getTextOfLatestToast());

        // Settings are removed one more at a time, and each toast names one missing setting. With
        // only ghId gone it names ghId; with wxId also gone it names wxId; with the whole config
        // cleared it names programType. So the handler checks programType first, then wxId, then
        // ghId.
        main.sessionSettings.setWebMiniProgramAppId("");
        call("openSmall", path);
        assertEquals("ghId should not null", ShadowToast.getTextOfLatestToast());
        main.sessionSettings.setWeChatSdkAppId("");
        call("openSmall", path);
        assertEquals("wxId should not null", ShadowToast.getTextOfLatestToast());
        main.sessionSettings.clearMiniProgramConfig();
        call("openSmall", path);
        assertEquals("programType should not null", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveImageSavesTheImageAtTheAddress() throws Exception {
        // Serves the app logo from a loopback server. The first URL must end in a saved copy; the
        // second gets the server's 404 and must show a failure toast and save nothing.
        byte[] image = Files.readAllBytes(new File("src/main/res/mipmap-xxhdpi/app_logo.png").toPath());
        HttpServer images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        images.createContext("/logo.png", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        images.start();
        try {
            assertAnswer(1, call("saveImage", "http://" + images.getAddress().getHostString() + ":" + images.getAddress().getPort() + "/logo.png"));
            assertSaved(image);

            // Cleared so that the path from the first save cannot satisfy the check below.
            ShadowGallery.inserted = null;
            assertAnswer(1, call("saveImage", "http://" + images.getAddress().getHostString() + ":" + images.getAddress().getPort() + "/missing.png"));
            AppRun.idleUntil(() -> main.getString(R.string.app_save_failure).equals(ShadowToast.getTextOfLatestToast()));
            assertNull(ShadowGallery.inserted);
        } finally {
            images.stop(0);
        }
    }

    /**
     * Waits for the success toast, then requires the file handed to the gallery to sit in
     * Notifier's storage directory and to hold exactly the given bytes.
     */
    private void assertSaved(byte[] image) throws Exception {
        AppRun.idleUntil(() -> main.getString(R.string.app_save_success).equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(ShadowGallery.inserted);
        assertEquals(new Notifier(main).getStorageDir(), saved.getParentFile());
        assertArrayEquals(image, Files.readAllBytes(saved.toPath()));
    }

    /** The device's gallery; the host's own can't decode images without native graphics. */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowGallery {
        /**
         * Last path passed to insertImage; it is static, so it carries over between calls and
         * tests until reset.
         */
        static String inserted;

        @Implementation
        protected static String insertImage(ContentResolver resolver, String imagePath, String name, String description) {
            // Records the path without reading the file and returns a fixed content URI, so the
            // caller sees a successful insert.
            inserted = imagePath;
            return "content://media/external/images/media/1";
        }
    }

    @Test
    public void handlersAnswerAnErrorForMissingOrBadData() throws Exception {
        // Every handler that takes data answers -1 when given none.
        for (String handler : new String[]{"saveImage", "updateUserInfo", "getTasks", "openInner", "pasteboard", "openSmall"}) {
            assertAnswer(-1, call(handler, null));
        }
        // Logging in first shows that a failed updateUserInfo also clears the stored user, not
        // only rejects the input.
        call("updateUserInfo", new JSONObject("{\"userInfo\":{\"openid\":\"o-4\",\"id\":1}}"));
        assertAnswer(-1, call("updateUserInfo", new JSONObject("{}")));
        assertNull(main.userStorage.getOpenId());
        assertEquals("", main.sessionSettings.getUserOpenId());
        // A zero task source, an empty url, a missing content and a non-JSON string each answer
        // -1.
        assertAnswer(-1, call("getTasks", new JSONObject("{\"taskSource\":0}")));
        assertAnswer(-1, call("openInner", new JSONObject("{\"url\":\"\"}")));
        assertAnswer(-1, call("pasteboard", new JSONObject("{}")));
        assertAnswer(-1, call("openSmall", "not json"));
    }

    @Test
    public void linksAreRouted() {
        WebViewClient client = shadowOf(page).getWebViewClient();
        // Web links are intercepted, loaded in the same page, and answered with true.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://www.app.example/task/1"));
        assertEquals("https://www.app.example/task/1", page.getUrl());

        // Other schemes are intercepted too; with nothing installed to open them, a toast is
        // shown, and the weixin scheme has its own message.
        assertTrue(client.shouldOverrideUrlLoading(page, "weixin://dl/business"));
        assertEquals("sorry,你的手机暂无安装微信", ShadowToast.getTextOfLatestToast());

        assertTrue(client.shouldOverrideUrlLoading(page, "taobao://item/1"));
        assertEquals("sorry,你的手机暂时无安装该任务的App", ShadowToast.getTextOfLatestToast());
        // Registers an activity for the taobao intent, so the package manager resolves it and the
        // second attempt starts it as an ACTION_VIEW intent.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.taobao.taobao";
        info.activityInfo.name = "Main";
        Intent taobao = new Intent(Intent.ACTION_VIEW, Uri.parse("taobao://item/1"));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(taobao, info);
        assertTrue(client.shouldOverrideUrlLoading(page, "taobao://item/1"));
        assertEquals(Uri.parse("taobao://item/1"), nextStarted().getData());

        // A download the page requests is handed off as an ACTION_VIEW intent for its URL rather
        // than fetched inside the app.
        shadowOf(page).getDownloadListener().onDownloadStart("https://www.app.example/a.apk", "", "", "", 1L);
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse("https://www.app.example/a.apk"), download.getData());
    }

    @Test
    public void filePickerHandsThePickedFileOrNothingToThePage() {
        // Starts non-null, so the null seen after a cancel can only come from the callback.
        AtomicReference<Uri[]> picked = new AtomicReference<>(new Uri[0]);
        ValueCallback<Uri[]> callback = picked::set;
        // The chooser is started for a result; an OK result delivers the picked file's URI as a
        // one-element array.
        main.chromeClient.onShowFileChooser(main.mWebView, callback, null);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri file = Uri.parse("content://media/external/images/1");
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, picked.get());

        // A cancelled chooser must still call back, with null.
        main.chromeClient.onShowFileChooser(main.mWebView, callback, null);
        shadowOf(main).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        assertNull(picked.get());
    }

    @Test
    public void pageStateProgressRefreshAndErrorView() {
        // The progress bar is shown and tracks values below 100, and it is hidden at 100.
        main.chromeClient.onProgressChanged(main.mWebView, 40);
        assertEquals(View.VISIBLE, main.progressBar.getVisibility());
        assertEquals(40, main.progressBar.getProgress());
        main.chromeClient.onProgressChanged(main.mWebView, 100);
        assertEquals(View.GONE, main.progressBar.getVisibility());

        // Pull-to-refresh is disabled once the page scrolls down and enabled again at the top.
        page.scrollTo(0, 300);
        assertFalse(main.swipeRefreshContainer.isEnabled());
        page.scrollTo(0, 0);
        assertTrue(main.swipeRefreshContainer.isEnabled());
        int reloads = shadowOf(page).getReloadInvocations();
        // onRefresh reloads the page exactly once.
        main.onRefresh();
        assertEquals(reloads + 1, shadowOf(page).getReloadInvocations());

        WebViewClient client = shadowOf(page).getWebViewClient();
        // A load error for the home URL swaps in the error view; the next start and finish of that
        // URL swaps the page back.
        client.onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", UpgradeApiClient.getWebUrl());
        assertEquals(View.VISIBLE, main.errView.getVisibility());
        assertEquals(View.GONE, main.mWebView.getVisibility());
        client.onPageStarted(page, UpgradeApiClient.getWebUrl(), null);
        client.onPageFinished(page, UpgradeApiClient.getWebUrl());
        assertEquals(View.GONE, main.errView.getVisibility());
        assertEquals(View.VISIBLE, main.mWebView.getVisibility());
    }

    @Test
    public void backKeyAsksTwiceOnHomeAndWalksBackOnInnerPages() {
        // On the home page, the first back press only shows the exit toast and is consumed,
        // leaving the activity open.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(main.getString(R.string.app_base_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        ShadowWebView shadow = shadowOf(page);
        // A two-entry history with an inner page current makes back walk the WebView history once
        // instead of asking to exit.
        shadow.pushEntryToHistory(UpgradeApiClient.getWebUrl());
        main.mWebView.loadUrl("https://www.app.example/task/2");
        shadow.pushEntryToHistory("https://www.app.example/task/2");
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(main.isFinishing());
    }

    @Test
    public void backKeyBeforeThePageHasLoadedAsksToExit() {
        // Clearing the shadow's originalUrl makes the page look as if nothing has loaded yet,
        // which must still give the exit prompt.
        ReflectionHelpers.setField(shadowOf(page), "originalUrl", null);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(main.getString(R.string.app_base_exit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newIntentWithUrlLoadsIt() {
        // An intent with a url, delivered to the running activity, loads that URL in its page.
        main.onNewIntent(new Intent().putExtra("url", "https://www.app.example/msg/3"));
        assertEquals("https://www.app.example/msg/3", page.getUrl());
    }

    @Test
    public void longPressOnImageSavesBase64Data() throws Exception {
        byte[] image = Files.readAllBytes(new File("src/main/res/mipmap-xxhdpi/app_logo.png").toPath());
        // Makes the long-pressed element an image given as a base64 data URL of the logo, so the
        // save must decode it back to the same bytes.
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                "data:image/png;base64," + Base64.encodeToString(image, Base64.NO_WRAP)));
        shadowOf(page).getOnLongClickListener().onLongClick(page);
        // The long press shows a popup, and its save item goes through the same saved-file checks
        // as saveImage.
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tvSaveImg).performClick();
        assertSaved(image);
    }
}
