/*
 * Test helpers that drive the app under Robolectric. server() starts one ApiServer per JVM and
 * publishes its url in the api.server.url system property. startMain grants both launcher
 * permissions, sets a fixed ANDROID_ID, runs SplashActivity and builds the MainActivity it
 * started. answerPermissionRequest and idleUntil act for the user and the main looper, while inner
 * and callHandler reach the system web view and play the page's end of the bridge.
 */
package com.cyrinex.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import com.cyrinex.android.ui.main.MainActivity;
import com.cyrinex.android.ui.splash.SplashActivity;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/**
 * Runs the app as its host would: the stand-in API server on this machine, the launcher with the
 * permissions granted, the main screen it opens; and the page's side of the bridge.
 */
public final class AppRun {
    public static ApiServer server;
    public static ActivityController<MainActivity> mainController;

    /**
     * synchronized so concurrent callers share one server. The property is set only on first
     * start, so code that reads it must run after this returns.
     */
    public static synchronized ApiServer server() throws Exception {
        if (server == null) {
            server = new ApiServer(ApiServer.CONFIG);
            System.setProperty("api.server.url", server.getUrl());
        }
        return server;
    }

    public static MainActivity startMain() throws Exception {
        server();
        Application app = RuntimeEnvironment.getApplication();
        // With both permissions granted up front, SplashActivity's check passes at once and it
        // starts MainActivity during setup without any dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Pops the intent SplashActivity started, which is the one aimed at MainActivity when both
        // permissions are held.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Kept in the static field so later steps can drive this same MainActivity through its
        // lifecycle.
        mainController = Robolectric.buildActivity(MainActivity.class, next).setup();
        return mainController.get();
    }

    /**
     * The user answers the activity's open permission request as the system hands it back;
     * returns the permissions asked.
     */
    public static String[] answerPermissionRequest(Activity activity, boolean grant) {
        ShadowActivity shadow = shadowOf(activity);
        Intent request = shadow.getNextStartedActivity();
        // Intents the activity started earlier are consumed and ignored until the permission
        // request intent turns up.
        while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(request.getAction())) {
            request = shadow.getNextStartedActivity();
        }
        String[] asked = shadow.getLastRequestedPermission().requestedPermissions;
        if (grant) {
            // The application's permission state is updated too, so it agrees with the result
            // delivered below.
            shadowOf(activity.getApplication()).grantPermissions(asked);
        }
        int[] results = new int[asked.length];
        // Every permission in the request gets the same answer; for example, two permissions asked
        // with grant false give {DENIED, DENIED}.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The two extras carry the permission names and per-permission results in the form the
        // platform uses for permission answers.
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        return asked;
    }

    /** Runs the main looper until the condition holds, while other threads do their work. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times with 20 ms sleeps, about ten seconds plus idle time. The main
        // looper is idled after each sleep so that callbacks posted by other threads run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more so that a condition which became true on the last idle still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    /** The system web view inside the X5 view. */
    public static WebView inner(com.tencent.smtt.sdk.WebView view) {
        // Casts X5's getView result to the system WebView, whose Robolectric shadow records the
        // loaded url, the clients and the evaluated scripts.
        return (WebView) view.getView();
    }

    /**
     * The page calls a handler through the bridge; returns the answer its responseCallback gets.
     */
    public static Object callHandler(com.tencent.smtt.sdk.WebView view, String handler, Object data) throws Exception {
        ShadowWebView page = shadowOf(inner(view));
        // Acts as the page's queue signal: a wvjbscheme url without __BRIDGE_LOADED__ makes
        // BaseWebViewClient flush the queue.
        page.getWebViewClient().shouldOverrideUrlLoading(inner(view), "wvjbscheme://__WVJB_QUEUE_MESSAGE__");
        // A plain assert runs only with -ea; without that flag, a different last script is not
        // caught here.
        assert "WebViewJavascriptBridge._fetchQueue()".equals(page.getLastEvaluatedJavascript());
        // Builds one message with callbackId cb_1. putOpt leaves data out when it is null, and the
        // handler then receives null.
        JSONObject message = new JSONObject().put("handlerName", handler).put("callbackId", "cb_1").putOpt("data", data);
        // Answers the _fetchQueue evaluation with a one-element array, which hands the message to
        // dispatchMessages.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("[" + message + "]");
        String script = page.getLastEvaluatedJavascript();
        String prefix = "WebViewJavascriptBridge._handleMessageFromNative(";
        // No response script means the handler has not answered yet; null is returned then.
        if (!script.startsWith(prefix)) {
            return null;
        }
        // Example: _handleMessageFromNative("{\"responseId\":\"cb_1\",...}") loses its prefix and
        // its closing parenthesis, and JSONTokener unquotes the string literal back into the JSON
        // text.
        String json = (String) new JSONTokener(script.substring(prefix.length(), script.length() - 1)).nextValue();
        JSONObject answer = new JSONObject(json);
        return "cb_1".equals(answer.getString("responseId")) ? answer.opt("responseData") : null;
    }
}
