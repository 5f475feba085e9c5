/*
 * Creates the application-wide objects from one Context. Each create method returns a new object
 * on every call, and only ToastHelper, Notifier and PrefStore receive the context.
 * AppComponentImpl wraps each method in a factory and a DoubleCheck provider, so each method runs
 * at most once per component.
 */
package com.cyrinex.android.di.module;

import android.content.Context;

import com.cyrinex.android.sdk.ChannelStore;
import com.cyrinex.android.sdk.DeviceInfo;
import com.cyrinex.android.sdk.DeviceInfo2;
import com.cyrinex.android.sdk.Encryptor;
import com.cyrinex.android.sdk.Notifier;
import com.cyrinex.android.sdk.PushHandler;
import com.cyrinex.android.sdk.ToastHelper;
import com.cyrinex.android.prefs.PrefStore;

/**
 * Components initiate objects on runtime
 *
 */
public class AppModule {

    /**
     * Stored as given; a null here is not caught until ContextFactory checks the value returned by
     * getContext.
     */
    private Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public ToastHelper createToastHelper() {
        return new ToastHelper(context);
    }


    public DeviceInfo createDeviceInfo() {
        return new DeviceInfo();
    }

    public Encryptor createEncryptor() {
        return new Encryptor();
    }

    public Notifier createNotifier() {
        return new Notifier(context);
    }

    public ChannelStore createChannelStore() {
        return new ChannelStore();
    }

    public PushHandler createPushHandler() {
        return new PushHandler();
    }

    public DeviceInfo2 createDeviceInfo2() {
        return new DeviceInfo2();
    }

    public PrefStore createPrefStore() {
        return new PrefStore(context);
    }
}
