/*
 * Writes each of DeviceInfoBuilder's five dependencies into its package-private field through one
 * static setter apiece: the context, channel store, device info, encryptor and pref store. A
 * component can then fill an instance it did not construct.
 */
package com.cyrinex.android.network;

import android.content.Context;

import com.cyrinex.android.sdk.ChannelStore;
import com.cyrinex.android.sdk.DeviceInfo;
import com.cyrinex.android.sdk.Encryptor;
import com.cyrinex.android.prefs.PrefStore;

public final class DeviceInfoBuilderInjector {
    /**
     * Nothing here checks for null; whatever is passed is stored as is.
     */
    public static void setContext(DeviceInfoBuilder instance, Context context) {
        instance.context = context;
    }

    public static void setChannelProvider(DeviceInfoBuilder instance, ChannelStore channelProvider) {
        instance.channelProvider = channelProvider;
    }

    public static void setDeviceHelper(DeviceInfoBuilder instance, DeviceInfo deviceHelper) {
        instance.deviceHelper = deviceHelper;
    }

    public static void setEncryptor(DeviceInfoBuilder instance, Encryptor encryptor) {
        instance.encryptor = encryptor;
    }

    public static void setPrefStore(DeviceInfoBuilder instance, PrefStore prefStore){
        instance.prefStore = prefStore;
    }
}
