/*
 * Dagger-style factory that creates UpgradeApiClient instances and fills their inherited
 * DeviceInfoBuilder fields from five providers. Each get call makes a new client and calls get
 * once on every provider, so whether clients share a context, helper or encryptor depends on how
 * those providers are scoped. createEmptyApiClient returns a client with every field null, and its
 * request methods would throw NullPointerException from buildDeviceInfo.
 */
package com.cyrinex.android.network;

import android.content.Context;

import com.cyrinex.android.sdk.ChannelStore;
import com.cyrinex.android.sdk.DeviceInfo;
import com.cyrinex.android.sdk.Encryptor;
import com.cyrinex.android.prefs.PrefStore;

public final class UpgradeApiClientFactory implements dagger.internal.Factory<UpgradeApiClient> {
    private javax.inject.Provider<Context> contextProvider;
    private javax.inject.Provider<DeviceInfo> deviceHelperProvider;
    private javax.inject.Provider<Encryptor> encryptorProvider;
    private javax.inject.Provider<ChannelStore> channelStoreProvider;
    private javax.inject.Provider<PrefStore> prefStoreProvider;

    /**
     * Delegates through provideApiClient to the static newInstance, so every path builds the
     * client in the same way.
     */
    @Override
    public UpgradeApiClient get() {
        return provideApiClient();
    }

    public UpgradeApiClientFactory(
            javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<DeviceInfo> deviceHelperProvider,
            javax.inject.Provider<Encryptor> encryptorProvider,
            javax.inject.Provider<ChannelStore> channelStoreProvider,
            javax.inject.Provider<PrefStore> prefStoreProvider) {
        this.contextProvider = contextProvider;
        this.deviceHelperProvider = deviceHelperProvider;
        this.encryptorProvider = encryptorProvider;
        this.channelStoreProvider = channelStoreProvider;
        this.prefStoreProvider = prefStoreProvider;
    }

    public UpgradeApiClient provideApiClient() {
        return newInstance(contextProvider,
                deviceHelperProvider,
                encryptorProvider,
                channelStoreProvider,
                prefStoreProvider);
    }

    /**
     * Static so a client can be assembled from providers without a factory object. The providers
     * are read once here and only their values are stored in the client.
     */
    public static UpgradeApiClient newInstance(
            javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<DeviceInfo> deviceHelperProvider,
            javax.inject.Provider<Encryptor> encryptorProvider,
            javax.inject.Provider<ChannelStore> channelStoreProvider,
            javax.inject.Provider<PrefStore> prefStoreProvider) {
        // Created with the no-argument constructor and then populated field by field through
        // DeviceInfoBuilderInjector, which shares the package-private fields' package.
        UpgradeApiClient instance = new UpgradeApiClient();
        DeviceInfoBuilderInjector.setContext(instance, contextProvider.get());
        DeviceInfoBuilderInjector.setDeviceHelper(instance, deviceHelperProvider.get());
        DeviceInfoBuilderInjector.setEncryptor(instance, encryptorProvider.get());
        DeviceInfoBuilderInjector.setChannelProvider(instance, channelStoreProvider.get());
        DeviceInfoBuilderInjector.setPrefStore(instance,prefStoreProvider.get());
        return instance;
    }

    public static UpgradeApiClient createEmptyApiClient() {
        return new UpgradeApiClient();
    }
}
