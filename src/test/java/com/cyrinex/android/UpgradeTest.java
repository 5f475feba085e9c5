/*
 * Exercises the upgrade flow against the local API server run by AppRun. The main screen reports
 * its device info and gets an offered version, then shows a dialog whose accept button starts
 * UpgradeService; the service downloads the package and opens the installer. A second server,
 * configured with the app's own version code, checks that no dialog appears. Other tests cover
 * failed downloads, byte variety in Encryptor's output and the settings the server sends at start.
 */
package com.cyrinex.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.cyrinex.android.prefs.PrefStore;
import com.cyrinex.android.sdk.Encryptor;
import com.cyrinex.android.sdk.Notifier;
import com.cyrinex.android.service.UpgradeService;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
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
    /**
     * Build output whose bytes the API server serves at its download path; the tests compare
     * downloaded files with these bytes.
     */
    private static final String APK = "target/resources.ap_";

    @Test
    public void offeredUpgradeShowsDialogWhoseButtonStartsTheDownload() throws Exception {
        ApiServer server = AppRun.server();
        // Starting the main screen sends the device info; after delayed work due within 1500 ms
        // has run, the test waits for the upgrade dialog.
        AppRun.startMain();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        AppRun.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The server keeps the last device info it received; the second test shows that setting
        // upgrade.verCode to this same code, 1, suppresses the dialog.
        assertEquals(1, server.lastDeviceInfo.get("VerCode").getAsInt());
        assertEquals("com.cyrinex.android", server.lastDeviceInfo.get("Sku").getAsString());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_new_version), shadowOf(dialog).getTitle());
        assertEquals("Faster pages and fixes.", shadowOf(dialog).getMessage());
        // Accepting starts UpgradeService with the offered version and the server's download URL;
        // the looper is idled so the click's work runs first.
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
        // Copies the server's config with upgrade.verCode set to 1, the app's own code, and starts
        // a second server on the copy.
        config.load(Files.newBufferedReader(new File(ApiServer.CONFIG).toPath()));
        config.setProperty("upgrade.verCode", "1");
        File file = File.createTempFile("api-server", ".properties");
        try (FileWriter out = new FileWriter(file)) {
            config.store(out, null);
        }
        ApiServer current = new ApiServer(file.getPath());
        String url = System.getProperty("api.server.url");
        // The app reads its API address from this property, so the property is pointed at the
        // second server and restored in the finally block even if an assertion fails.
        System.setProperty("api.server.url", current.getUrl());
        try {
            AppRun.startMain();
            ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
            // Once the device info reaches the server, the main looper is idled through twenty 20
            // ms waits, about 400 ms, so a dialog shown late would still be caught before
            // asserting none.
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
        // Three downloads in turn: a plain response, one with no declared length, and a missing
        // file.
        assertDownloadedAndInstalled(AppRun.server().getUrl() + "download/resources.ap_", "2");

        byte[] apk = Files.readAllBytes(new File(APK).toPath());
        HttpServer chunked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A length of 0 makes the JDK server send the body chunked, so the service has to read
        // until the stream ends instead of relying on a declared length.
        chunked.createContext("/apk", exchange -> {
            exchange.sendResponseHeaders(200, 0); // no content length
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        chunked.start();
        try {
            assertDownloadedAndInstalled("http://" + chunked.getAddress().getHostString() + ":" + chunked.getAddress().getPort() + "/apk", "3");
        } finally {
            chunked.stop(0);
        }

        // The missing file must surface as a failure notification, start no installer and leave no
        // 4.apk behind.
        Application app = startDownload(AppRun.server().getUrl() + "download/missing.apk", "4");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppRun.idleUntil(() -> app.getString(R.string.app_upgrade_failure).equals(
                shadowOf(notifications).getNotification(1655352).extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(new File(new Notifier(app).getStorageDir(), "4.apk").exists());
    }

    /**
     * Creates UpgradeService and delivers one start command directly, with flags 0 and start id 1,
     * without going through the dialog.
     */
    private static Application startDownload(String url, String version) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, UpgradeService.class).putExtra("version", version).putExtra("url", url);
        Robolectric.buildService(UpgradeService.class, intent).create().startCommand(0, 1);
        return app;
    }

    /**
     * Waits for the installer to start, then checks that it views the saved version.apk as a
     * package archive, that the file's bytes equal the build's, and that no version.download file
     * remains.
     */
    private static void assertDownloadedAndInstalled(String url, String version) throws Exception {
        Application app = startDownload(url, version);
        File apk = new File(new Notifier(app).getStorageDir(), version + ".apk");
        AppRun.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(apk), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertArrayEquals(Files.readAllBytes(new File(APK).toPath()), Files.readAllBytes(apk.toPath()));
        assertFalse(new File(apk.getParent(), version + ".download").exists());
    }

    @Test
    public void payloadMaskTakesWholeRandomBytes() {
        // Encrypts eight zero bytes eight times and gathers the bytes at positions 8 to 15, up to
        // 64 values. More than 8 distinct values shows that the mask over the payload is not
        // limited to a few byte values.
        Set<Byte> mask = new HashSet<>();
        for (int i = 0; i < 8; i++) {
            byte[] masked = new Encryptor().encrypt(new byte[8]);
            for (int k = 8; k < 16; k++) {
                mask.add(masked[k]);
            }
        }
        assertTrue(mask.size() > 8);
    }

    @Test
    public void settingsFromTheServerAreStored() throws Exception {
        // Starting the main screen fetches settings from the server; once the SDK app id is
        // non-empty, all three stored values are compared with the server's.
        AppRun.startMain();
        PrefStore prefs = new PrefStore(RuntimeEnvironment.getApplication());
        AppRun.idleUntil(() -> !prefs.getWeChatSdkAppId().isEmpty());
        assertEquals("wx0000000000000001", prefs.getWeChatSdkAppId());
        assertEquals("gh_000000000001", prefs.getWebMiniProgramAppId());
        assertEquals(0, prefs.getMiniProgramEnv());
    }
}
