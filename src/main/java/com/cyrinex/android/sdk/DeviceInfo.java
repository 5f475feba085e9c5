/*
 * Gathers device and package facts from Android system services and can launch the package
 * installer. getEncryptedDeviceId is the one method that combines the others: it tries getImei,
 * then getMacAddress, then getAndroidId, and passes the first usable value to Encryptor.md5, so
 * the caller gets a 32-character hex digest rather than the raw identifier.
 */
package com.cyrinex.android.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceInfo {

    // Falls back from IMEI to MAC address to Android ID, then hashes the result. Android 6 and
    // later hide the MAC behind the same placeholder on every device.
    public String getEncryptedDeviceId(Encryptor encryptor, Context context) {
        String did = getImei(context);
        if (!TextUtils.isEmpty(did)) {
            return encryptor.md5(did);
        }

        did = getMacAddress(context);
        if (!TextUtils.isEmpty(did) && !"02:00:00:00:00:00".equals(did)) {
            return encryptor.md5(did);
        }

        did = getAndroidId(context);
        // Reached when neither the IMEI nor the MAC address is usable; the Android ID is hashed
        // without an emptiness check.
        return encryptor.md5(did);
    }

    public String getImei(Context context) {

        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Without the phone-state permission this throws SecurityException, which becomes null
            // here and sends getEncryptedDeviceId on to the MAC address.
            return tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            // Any failure, including a missing Wi-Fi service, is printed and turns into an empty
            // string.
            return wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    public String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    /**
     * Same lookup as ChannelStore.getVersionCode: 0 for an empty package name or on any exception.
     */
    public int getVersionCode(Context context, String packageName) {
        try {
            int versionCode = 0;
            if(!TextUtils.isEmpty(packageName)){
                versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            }
            return versionCode;
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Returns "" for an empty package name or when the package lookup throws.
     */
    public String getVersionName(Context context, String packageName) {
        try {
            String versionName = "";
            if(!TextUtils.isEmpty(packageName)){
                versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            }
            return versionName;
        } catch (Exception e) {

        }
        return "";
    }

    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Width in pixels as reported by the default display's metrics.
        return dm.widthPixels;
    }

    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public void installApk(Context context, String filePath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + filePath),
                    "application/vnd.android.package-archive");
            // NEW_TASK lets a non-Activity context, such as an application or service context,
            // start the installer activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Exceptions from building or starting the intent are printed and swallowed, so the
            // caller gets no signal of failure.
            e.printStackTrace();
        }
    }
}
