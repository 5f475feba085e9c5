/*
 * Gathers device identifiers, screen size, SDK level, locale, app version, install channel and a
 * timestamp into one JSON object for requests, and builds a small code/message JSON for errors.
 * The fields are package-visible and start null. They are filled through injector setters after
 * construction. buildDeviceInfo dereferences deviceHelper, encryptor, channelProvider and context,
 * so it must not run before they are set.
 */
package com.cyrinex.android.network;

import android.content.Context;
import android.os.Build;

import com.cyrinex.android.sdk.ChannelStore;
import com.cyrinex.android.sdk.DeviceInfo;
import com.cyrinex.android.sdk.Encryptor;
import com.cyrinex.android.prefs.PrefStore;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoBuilder {
    Context context;
    DeviceInfo deviceHelper;
    Encryptor encryptor;
    ChannelStore channelProvider;
    PrefStore prefStore;

    /**
     * JSONObject.putOpt skips a null value, so any key whose helper returns null is simply absent
     * from the result rather than present as null.
     */
    public JSONObject buildDeviceInfo() throws Exception {
        JSONObject jobject = new JSONObject();

        String imei = deviceHelper.getImei(context);
        jobject.putOpt("Imei", imei);
        String androidId = deviceHelper.getAndroidId(context);
        jobject.putOpt("AndroidId", androidId);
        String mac = deviceHelper.getMacAddress(context);
        jobject.putOpt("Mac", mac);

        // The Udid value is produced by the device helper with the shared encryptor, so the
        // encryptor field has to be set for this call as well.
        String udid = deviceHelper.getEncryptedDeviceId(encryptor, context);
        jobject.putOpt("Udid", udid);
        String Vendor = Build.MANUFACTURER;
        jobject.putOpt("Vendor", Vendor);
        String UnitType = Build.PRODUCT;
        jobject.putOpt("UnitType", UnitType);
        // Width and height are joined with an asterisk, e.g. 1080 and 1920 give "1080*1920".
        String Pixel = deviceHelper.getScreenWidth(context) + "*" + deviceHelper.getScreenHeight(context);
        jobject.putOpt("Pixel", Pixel);
        int Sdk = Build.VERSION.SDK_INT;
        jobject.putOpt("Sdk", Sdk);
        String Language = Locale.getDefault().getLanguage();
        String Countries = Locale.getDefault().getCountry();
        // Language and country are joined with a dash, e.g. "en" and "US" give "en-US". A locale
        // with no country gives "en-", because getCountry returns an empty string.
        String Lan = Language + "-" + Countries;
        jobject.putOpt("Lan", Lan);
        // The same fixed package string is sent as Sku and used to look up the version name and
        // code below.
        String Sku = "com.cyrinex.android";
        jobject.putOpt("Sku", Sku);
        String Version = deviceHelper.getVersionName(context, Sku);
        jobject.putOpt("VerName", Version);
        int VersionCode = deviceHelper.getVersionCode(context, Sku);
        jobject.putOpt("VerCode", VersionCode);
        String channel = channelProvider.getChannel(context);
        jobject.putOpt("Ch", channel);



        String Ip = "Ip";
        jobject.putOpt("Ip", Ip);
        // Unix time in whole seconds: 1700000000123 ms divided by 1000 gives 1700000000.
        long t = System.currentTimeMillis() / 1000L;
        jobject.putOpt("T", t);
        jobject.putOpt("F", "p");

        return jobject;
    }

    /**
     * A null errorMsg leaves Message out, by the same putOpt rule. Any JSONException is only
     * printed, and the object built so far is still returned.
     */
    public JSONObject buildErrorJson(int errorCode, String errorMsg) {
        JSONObject errorObj = new JSONObject();
        try {
            errorObj.putOpt("Code", errorCode);
            errorObj.putOpt("Message", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorObj;
    }
}
