package com.cyrinex.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.cyrinex.android.prefs.PrefStore;
import com.cyrinex.android.sdk.Notifier;
import com.cyrinex.android.service.UpgradeService;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.Properties;

import apiserver.ApiServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    private static final String APK = "target/resources.ap_";

    @Test
    public void offeredUpgradeShowsDialogWhoseButtonStartsTheDownload() throws Exception {
        ApiServer server = AppRun.server();
        AppRun.startMain();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        AppRun.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(1, server.lastDeviceInfo.get("VerCode").getAsInt());
        assertEquals("com.cyrinex.android", server.lastDeviceInfo.get("Sku").getAsString());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_new_version), shadowOf(dialog).getTitle());
        assertEquals("Faster pages and fixes.", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpgradeService.class.getName(), service.getComponent().getClassName());
        assertEquals("2", service.getStringExtra("version"));
        assertEquals(server.getUrl() + "download/resources.ap_", service.getStringExtra("url"));
    }

    @Test
    public void noDialogWhenTheAppIsCurrent() throws Exception {
        AppRun.server();
        Properties config = new Properties();
        config.load(Files.newBufferedReader(new File(ApiServer.CONFIG).toPath()));
        config.setProperty("upgrade.verCode", "1");
        File file = File.createTempFile("api-server", ".properties");
        try (FileWriter out = new FileWriter(file)) {
            config.store(out, null);
        }
        ApiServer current = new ApiServer(file.getPath());
        String url = System.getProperty("api.server.url");
        System.setProperty("api.server.url", current.getUrl());
        try {
            AppRun.startMain();
            ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
            AppRun.idleUntil(() -> current.lastDeviceInfo != null);
            for (int i = 0; i < 20; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            System.setProperty("api.server.url", url);
            current.stop();
        }
    }

    @Test
    public void serviceDownloadsTheApkAndOpensTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, UpgradeService.class)
                .putExtra("version", "2").putExtra("url", AppRun.server().getUrl() + "download/resources.ap_");
        Robolectric.buildService(UpgradeService.class, intent).create().startCommand(0, 1);
        File apk = new File(new Notifier(app).getStorageDir(), "2.apk");
        AppRun.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(apk), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertArrayEquals(Files.readAllBytes(new File(APK).toPath()), Files.readAllBytes(apk.toPath()));
        assertFalse(new File(apk.getParent(), "2.download").exists());
    }

    @Test
    public void settingsFromTheServerAreStored() throws Exception {
        AppRun.startMain();
        PrefStore prefs = new PrefStore(RuntimeEnvironment.getApplication());
        AppRun.idleUntil(() -> !prefs.getWeChatSdkAppId().isEmpty());
        assertEquals("wx0000000000000001", prefs.getWeChatSdkAppId());
        assertEquals("gh_000000000001", prefs.getWebMiniProgramAppId());
        assertEquals(0, prefs.getMiniProgramEnv());
    }
}
