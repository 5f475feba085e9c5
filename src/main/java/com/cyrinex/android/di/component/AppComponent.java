package com.cyrinex.android.di.component;

import android.content.Context;

import com.cyrinex.android.MyApplication;
import com.cyrinex.android.sdk.ChannelStore;
import com.cyrinex.android.sdk.DeviceInfo;
import com.cyrinex.android.sdk.Encryptor;
import com.cyrinex.android.sdk.Notifier;
import com.cyrinex.android.sdk.ToastHelper;
import com.cyrinex.android.prefs.PrefStore;
import com.cyrinex.android.storage.Storage;

/**
 * Application dependency injection component
 */
public interface AppComponent {
    /**
     * Getter names do not match their return types; for example getApiClient returns a ToastHelper
     * and getFileManager returns a PrefStore.
     */
    Context getContext();

    void inject(MyApplication app);

    ToastHelper getApiClient();

    DeviceInfo getConfigStore();

    Encryptor getSessionHelper();

    Notifier getNotifier();

    ChannelStore getAnalyticsTracker();

    PrefStore getFileManager();

    Storage getStorage();
}
