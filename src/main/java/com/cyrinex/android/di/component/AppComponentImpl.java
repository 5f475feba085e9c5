package com.cyrinex.android.di.component;

import android.content.Context;

import com.cyrinex.android.AppFieldInjector;
import com.cyrinex.android.MyApplication;
import com.cyrinex.android.di.module.AnalyticsTrackerFactory;
import com.cyrinex.android.di.module.ApiClientFactory;
import com.cyrinex.android.di.module.AppModule;
import com.cyrinex.android.di.module.CacheManagerFactory;
import com.cyrinex.android.di.module.ConfigStoreFactory;
import com.cyrinex.android.di.module.ContextFactory;
import com.cyrinex.android.di.module.DeviceInfoFactory;
import com.cyrinex.android.di.module.FileManagerFactory;
import com.cyrinex.android.di.module.NotifierFactory;
import com.cyrinex.android.di.module.SessionHelperFactory;
import com.cyrinex.android.di.module.StorageFactory;
import com.cyrinex.android.di.module.StorageModule;
import com.cyrinex.android.sdk.ChannelStore;
import com.cyrinex.android.sdk.DeviceInfo;
import com.cyrinex.android.sdk.DeviceInfo2;
import com.cyrinex.android.sdk.Encryptor;
import com.cyrinex.android.sdk.Notifier;
import com.cyrinex.android.sdk.PushHandler;
import com.cyrinex.android.sdk.ToastHelper;
import com.cyrinex.android.prefs.PrefStore;
import com.cyrinex.android.storage.Storage;

/**
 * Application-wide component; every provider except storage is built from the same AppModule.
 */
public final class AppComponentImpl implements AppComponent {
  private javax.inject.Provider<Context> contextProvider;

  private javax.inject.Provider<ToastHelper> apiClientProvider;

  private javax.inject.Provider<DeviceInfo> configStoreProvider;

  private javax.inject.Provider<Encryptor> sessionHelperProvider;

  private javax.inject.Provider<Notifier> notifierProvider;

  private javax.inject.Provider<ChannelStore> analyticsTrackerProvider;

  private javax.inject.Provider<PushHandler> cacheManagerProvider;

  private javax.inject.Provider<DeviceInfo2> deviceInfoProvider;

  private javax.inject.Provider<PrefStore> fileManagerProvider;

  private javax.inject.Provider<Storage> storageProvider;

  private AppComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only wires factories to the modules; the provided objects are created later through get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.contextProvider = dagger.internal.DoubleCheck.provider(ContextFactory.create(builder.appModule));
    this.apiClientProvider = dagger.internal.DoubleCheck.provider(ApiClientFactory.create(builder.appModule));
    this.configStoreProvider = dagger.internal.DoubleCheck.provider(ConfigStoreFactory.create(builder.appModule));
    this.sessionHelperProvider =
        dagger.internal.DoubleCheck.provider(SessionHelperFactory.create(builder.appModule));
    this.notifierProvider = dagger.internal.DoubleCheck.provider(NotifierFactory.create(builder.appModule));
    this.analyticsTrackerProvider =
        dagger.internal.DoubleCheck.provider(AnalyticsTrackerFactory.create(builder.appModule));
    this.cacheManagerProvider = dagger.internal.DoubleCheck.provider(CacheManagerFactory.create(builder.appModule));
    this.deviceInfoProvider = dagger.internal.DoubleCheck.provider(DeviceInfoFactory.create(builder.appModule));
    this.fileManagerProvider = dagger.internal.DoubleCheck.provider(FileManagerFactory.create(builder.appModule));
    this.storageProvider = dagger.internal.DoubleCheck.provider(StorageFactory.create(builder.storageModule));
  }

  /**
   * Each getter delegates to its provider's get(); the getter names differ from the returned types.
   */
  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  @Override
  public void inject(MyApplication app) {
    injectMyApplication(app);
  }

  @Override
  public ToastHelper getApiClient() {
    return apiClientProvider.get();
  }

  @Override
  public DeviceInfo getConfigStore() {
    return configStoreProvider.get();
  }

  @Override
  public Encryptor getSessionHelper() {
    return sessionHelperProvider.get();
  }

  @Override
  public Notifier getNotifier() {
    return notifierProvider.get();
  }

  @Override
  public ChannelStore getAnalyticsTracker() {
    return analyticsTrackerProvider.get();
  }

  @Override
  public PrefStore getFileManager() {
    return fileManagerProvider.get();
  }

  @Override
  public Storage getStorage() {
    return storageProvider.get();
  }

  /**
   * Sets three fields on the application: the ChannelStore, the PushHandler and the PrefStore.
   */
  private MyApplication injectMyApplication(MyApplication instance) {
    AppFieldInjector.setChannelHelper(instance, analyticsTrackerProvider.get());
    AppFieldInjector.setNotificationHandler(instance, cacheManagerProvider.get());
    AppFieldInjector.setTokenStore(instance, fileManagerProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private StorageModule storageModule;

    private Builder() {}

    /**
     * appModule is required. storageModule falls back to a new StorageModule, and because the
     * Builder has no setter for it, that fallback always applies.
     */
    public AppComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (storageModule == null) this.storageModule = new StorageModule();
      return new AppComponentImpl(this);
    }

    public Builder setAppModule(AppModule appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
