/*
 * Static setters that assign UpgradeService's package-private installer and file helper; they sit
 * in the same package so they can reach those fields.
 */
package com.cyrinex.android.service;

import com.cyrinex.android.sdk.DeviceInfo;
import com.cyrinex.android.sdk.Notifier;

public final class UpgradeServiceInjector {
    public static void setApkInstaller(UpgradeService instance, DeviceInfo apkInstaller) {
        instance.apkInstaller = apkInstaller;
    }

    public static void setFileManager(UpgradeService instance, Notifier fileManager) {
        instance.fileManager = fileManager;
    }
}
