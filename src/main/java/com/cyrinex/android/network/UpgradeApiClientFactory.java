package com.cyrinex.android.network;

import android.content.Context;

import com.cyrinex.android.sdk.ChannelStore;
import com.cyrinex.android.sdk.DeviceInfo;
import com.cyrinex.android.sdk.Encryptor;
import com.cyrinex.android.prefs.PrefStore;

public final class UpgradeApiClientFactory implements a.a.b_2<UpgradeApiClient> {
    private javax.a.a_2<Context> contextProvider;
    private javax.a.a_2<DeviceInfo> deviceHelperProvider;
    private javax.a.a_2<Encryptor> appInfoProvider;
    private javax.a.a_2<ChannelStore> channelStoreProvider;
    private javax.a.a_2<PrefStore> prefStoreProvider;

    @Override
    public Object b() {
        return provideApiClient();
    }

    public UpgradeApiClientFactory() {
    }

    public UpgradeApiClient provideApiClient() {
        return newInstance(contextProvider,
                deviceHelperProvider,
                appInfoProvider,
                channelStoreProvider,
                prefStoreProvider);
    }

    public static UpgradeApiClient newInstance(
            javax.a.a_2<Context> contextProvider,
            javax.a.a_2<DeviceInfo> deviceHelperProvider,
            javax.a.a_2<Encryptor> appInfoProvider,
            javax.a.a_2<ChannelStore> channelStoreProvider,
            javax.a.a_2<PrefStore> prefStoreProvider) {
        UpgradeApiClient instance = new UpgradeApiClient();
        DeviceInfoInjector.setContext(instance, contextProvider.b());
        DeviceInfoInjector.setDeviceHelper(instance, deviceHelperProvider.b());
        DeviceInfoInjector.setAppInfo(instance, appInfoProvider.b());
        DeviceInfoInjector.setChannelProvider(instance, channelStoreProvider.b());
        DeviceInfoInjector.setPrefStore(instance,prefStoreProvider.b());
        return instance;
    }

    public static UpgradeApiClient createEmptyApiClient() {
        return new UpgradeApiClient();
    }
}
