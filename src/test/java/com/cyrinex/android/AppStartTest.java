/*
 * Robolectric tests of app startup. The first runs the launcher with both permissions granted and
 * checks the injected application fields, the saved Umeng push registration and the page
 * MainActivity loads. The second refuses storage, accepts the dialog, then grants on the second
 * request, and expects SplashActivity to open MainActivity and finish.
 */
package com.cyrinex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cyrinex.android.ui.main.MainActivity;
import com.cyrinex.android.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherWithPermissionsOpensInjectedMainScreen() throws Exception {
        MainActivity main = AppRun.startMain();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.getAppComponent());
        assertNotNull(app.channelHelper);
        assertNotNull(app.notificationHandler);
        SharedPreferences prefs = app.getSharedPreferences("CommonPrefs", 0);
        // Holds only if the Umeng register callback reached onSuccess during startup. The test
        // needs tokenStore's setters to write under these keys in CommonPrefs.
        assertFalse(prefs.getString("deviceToken", "").isEmpty());
        assertEquals("umeng", prefs.getString("push_type", ""));
        assertEquals("http://www.app.example/android.html", AppRun.inner(main.findViewById(R.id.webView)).getUrl());
        assertFalse(main.isFinishing());
    }

    @Test
    public void refusedPermissionIsAskedAgainThroughTheDialog() {
        Application app = RuntimeEnvironment.getApplication();
        // Only phone state is granted, so the first missing permission, and the one requested, is
        // external storage.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, AppRun.answerPermissionRequest(splash, false)[0]);
        // A refusal leaves the splash open and shows the storage request's message in a dialog.
        assertFalse(splash.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.app_permission_storage), shadowOf(dialog).getMessage());

        // Accepting the dialog is expected to ask for the permission again; idling the looper lets
        // that request go out.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, AppRun.answerPermissionRequest(splash, true)[0]);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Granting on the second request reruns checkPermissions, which finds nothing missing,
        // starts MainActivity and finishes the splash.
        assertTrue(splash.isFinishing());
    }
}
