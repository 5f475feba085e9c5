/*
 * Boots the app from its launcher entry under Robolectric and prints each stage: the launcher
 * activity, the permission prompts it raises, the main screen and its first page, the dialog that
 * appears, and the settings fetched from the API server. It is one scripted run that waits on the
 * app's asynchronous work through AppRun and prints what it finds.
 */
package com.cyrinex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.cyrinex.android.prefs.PrefStore;
import com.cyrinex.android.ui.main.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as a tapped icon does, on Robolectric as its host, against the stand-in API server
 * on this machine, and prints what shows. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("API server: " + AppRun.server().getUrl());
        Application app = RuntimeEnvironment.getApplication();
        // Sets a fixed ANDROID_ID so the device id the app derives from it is the same on every
        // run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Launcher: " + splash.getLocalClassName());
        // The launcher stays open while it waits on permission requests; each pass grants one, and
        // the loop ends once the answers let the launcher finish.
        while (!splash.isFinishing()) {
            System.out.println("Permission asked and granted: " + AppRun.answerPermissionRequest(splash, true)[0]);
        }
        // The launcher hands over by starting the next activity, and that intent is replayed into
        // a fresh MainActivity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("Activity: " + main.getLocalClassName());
        System.out.println("Page: " + AppRun.inner(main.findViewById(R.id.webView)).getUrl());
        // Runs main-thread work due within 1500 ms, then waits until a dialog has been shown.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        AppRun.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        PrefStore prefs = new PrefStore(app);
        // The settings arrive asynchronously, so a non-empty SDK app id marks that they have been
        // stored.
        AppRun.idleUntil(() -> !prefs.getWeChatSdkAppId().isEmpty());
        System.out.println("Settings: WeChatSdkAppId=" + prefs.getWeChatSdkAppId() + ", WebMiniProgramAppId="
                + prefs.getWebMiniProgramAppId() + ", MiniProgramEnv=" + prefs.getMiniProgramEnv());
    }
}
