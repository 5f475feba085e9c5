/*
 * Declares the application-wide objects the component hands out, plus the inject method for
 * MyApplication. ActivityComponentImpl and ServiceComponentImpl read these getters when they
 * inject their own targets.
 */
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
    Context getContext();

    /**
     * In AppComponentImpl this sets three fields of the application from the same providers the
     * getters use.
     */
    void inject(MyApplication app);

    ToastHelper getToastHelper();

    DeviceInfo getDeviceInfo();

    Encryptor getEncryptor();

    Notifier getNotifier();

    ChannelStore getChannelStore();

    PrefStore getPrefStore();

    Storage getStorage();
}
