/*
 * Writes each injected dependency straight into a package-private field of MyApplication, using
 * one static setter per field. Code outside the instance can then fill it. onCreate reads these
 * fields right after appComponent.inject(this), so they must be set by then.
 */
package com.cyrinex.android;

import com.cyrinex.android.prefs.PrefStore;
import com.cyrinex.android.sdk.ChannelStore;
import com.cyrinex.android.sdk.PushHandler;

public final class AppFieldInjector {
    public static void setChannelHelper(MyApplication instance, ChannelStore channelHelper) {
        instance.channelHelper = channelHelper;
    }

    public static void setNotificationHandler(MyApplication instance, PushHandler notificationHandler) {
        instance.notificationHandler = notificationHandler;
    }

    public static void setTokenStore(MyApplication instance, PrefStore tokenStore) {
        instance.tokenStore = tokenStore;
    }
}
