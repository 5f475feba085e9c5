/*
 * A started Android Service that downloads an APK from the intent's "url" extra, shows progress in
 * one notification, then renames the file and passes it to the installer. onCreate injects the
 * installer and file helper, and onStartCommand reads the extras and shows the first notification.
 * The download then runs on a single-thread executor and updates the same notification id. On
 * success the ".download" suffix becomes ".apk" and the path goes to apkInstaller. Any exception
 * from downloadApk turns the notification into a failure message. The URL, version and
 * notification fields are written on the main thread and read by the worker.
 */
package com.cyrinex.android.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.cyrinex.android.MyApplication;
import com.cyrinex.android.R;
import com.cyrinex.android.di.component.ServiceComponentImpl;
import com.cyrinex.android.di.module.ServiceModule;
import com.cyrinex.android.sdk.DeviceInfo;
import com.cyrinex.android.sdk.Notifier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class UpgradeService extends Service {
    private String downloadUrl;
    private String versionName;
    DeviceInfo apkInstaller;
    Notifier fileManager;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any download, because downloadApk uses fileManager and apkInstaller, and
        // Android always calls onCreate before the first onStartCommand.
        ServiceComponentImpl.builder()
                .setAppComponent(((MyApplication) getApplication()).getAppComponent())
                .setServiceModule(new ServiceModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which a sticky restart can deliver, or an empty "url" extra starts
        // nothing.
        if (intent != null) {
            downloadUrl = intent.getStringExtra("url");
            versionName = intent.getStringExtra("version");
            if (!TextUtils.isEmpty(downloadUrl)) {
                showProgressNotification();
                startDownload();
            }
        }
        // The superclass returns the default sticky start mode, so the system may restart the
        // service later with a null intent, which the check above handles.
        return super.onStartCommand(intent, flags, startId);
    }

    private void showProgressNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setSmallIcon(R.mipmap.app_logo)
                .setContentTitle(getString(R.string.app_upgrade_title))
                .setContentText(getString(R.string.app_start_download));
        // Indeterminate bar until the first bytes arrive and a percentage can be computed.
        notificationBuilder.setProgress(100, 0, true);
        // Every update in this class reuses id 1655352, so each notify replaces this single
        // notification rather than adding one.
        notificationManager.notify(1655352, notificationBuilder.build());
    }

    private void startDownload() {
        // A new executor is made for each start, and shutdown after execute lets the queued
        // download finish before the thread ends. Two starts therefore download in parallel on
        // separate threads.
        ExecutorService updateThread = Executors.newSingleThreadExecutor();
        updateThread.execute(new Runnable() {

            @Override
            public void run() {
                runDownload();
            }
        });
        updateThread.shutdown();
    }

    private void runDownload() {
        try {
            downloadApk();
        } catch (Exception e) {
            e.printStackTrace();
            // Progress (0, 0, false) removes the bar, so only the failure text remains.
            notificationBuilder.setProgress(0, 0, false);
            notificationBuilder.setContentText(getString(R.string.app_upgrade_failure));
            notificationManager.notify(1655352, notificationBuilder.build());
        }
    }

    private void downloadApk() throws Exception {
        // The file is named from the "version" extra with a ".download" suffix; its directory is
        // chosen by fileManager.
        File downloadFile = fileManager.createFile(versionName, ".download");
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(downloadUrl)
                .build();
        Response response = client.newCall(request).execute();
        // The response is closed before throwing so the connection is released; the status code is
        // still readable afterwards.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code());
        }
        // OkHttp reports -1 when the server sent no content length.
        long fileSize = response.body().contentLength();

        InputStream is = response.body().byteStream();
        try (FileOutputStream fos = new FileOutputStream(downloadFile)) {
            long tmpSize = 0;
            byte[] buf = new byte[1024];
            int lastCount = 0;
            // With a known size, e.g. 2048 bytes in 1024-byte reads: the first read gives 1024 of
            // 2048, which is 50%. The second gives 2048, which equals the size, so the install
            // branch runs. The third read returns -1 and breaks the loop.
            while (true) {
                lastCount = is.read(buf);
                if (lastCount == -1) {
                    if (fileSize != -1) {
                        break;
                    }
                    // Without a content length the size is known at the end of the stream.
                    fileSize = tmpSize;
                    lastCount = 0;
                }
                tmpSize += lastCount;
                fos.write(buf, 0, lastCount);
                // The notification is refreshed after every chunk of up to 1024 bytes until the
                // byte count reaches the size. While the size is -1, the bar stays indeterminate
                // at 0%.
                if (tmpSize != fileSize) {
                    int percent = calculatePercent(tmpSize, fileSize);
                    notificationBuilder.setProgress(100, percent, fileSize == -1);
                    notificationBuilder.setContentText(getString(R.string.app_upgrade_downloading) + ":" + percent + "%");
                    notificationManager.notify(1655352, notificationBuilder.build());
                } else {
                    notificationBuilder.setProgress(100, 100, false);
                    notificationBuilder.setContentText(getString(R.string.app_upgrade_downloaded));
                    notificationManager.notify(1655352, notificationBuilder.build());
                    // Cancelling right after the final notify removes the notification before
                    // installation starts.
                    notificationManager.cancel(1655352);

                    String downloadedPath = downloadFile.getAbsolutePath();
                    // Swaps the suffix, e.g. ".../v2.download" becomes ".../v2.apk".
                    String apkNewPath = downloadedPath.replace(".download", ".apk");
                    fileManager.renameFile(downloadedPath, apkNewPath);
                    // Here this is the service itself, because downloadApk is a service method and
                    // not part of the anonymous Runnable.
                    apkInstaller.installApk(this, apkNewPath);
                }
            }
        } finally {
            // Closing the body stream releases the response, even when writing or installing
            // throws.
            is.close();
        }
    }

    /**
     * Integer percent using long arithmetic, e.g. 512 of 2048 gives 51200 / 2048 = 25. A zero or
     * negative target, including the unknown -1, yields 0 instead of dividing.
     */
    private int calculatePercent(long currentSize, long targetSize) {
        return targetSize > 0 ? (int) (currentSize * 100 / targetSize) : 0;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is used only through startService.
        return null;
    }
}
