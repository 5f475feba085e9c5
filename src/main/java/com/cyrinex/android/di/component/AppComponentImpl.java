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
  private javax.a.a_2<Context> contextProvider;

  private javax.a.a_2<ToastHelper> apiClientProvider;

  private javax.a.a_2<DeviceInfo> configStoreProvider;

  private javax.a.a_2<Encryptor> sessionHelperProvider;

  private javax.a.a_2<Notifier> notifierProvider;

  private javax.a.a_2<ChannelStore> analyticsTrackerProvider;

  private javax.a.a_2<PushHandler> cacheManagerProvider;

  private javax.a.a_2<DeviceInfo2> deviceInfoProvider;

  private javax.a.a_2<PrefStore> fileManagerProvider;

  private javax.a.a_2<Storage> storageProvider;

  private AppComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only wires factories to the modules; the provided objects are created later through b().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.contextProvider = a.a.a_2.a(ContextFactory.create(builder.appModule));
    this.apiClientProvider = a.a.a_2.a(ApiClientFactory.create(builder.appModule));
    this.configStoreProvider = a.a.a_2.a(ConfigStoreFactory.create(builder.appModule));
    this.sessionHelperProvider =
        a.a.a_2.a(SessionHelperFactory.create(builder.appModule));
    this.notifierProvider = a.a.a_2.a(NotifierFactory.create(builder.appModule));
    this.analyticsTrackerProvider =
        a.a.a_2.a(AnalyticsTrackerFactory.create(builder.appModule));
    this.cacheManagerProvider = a.a.a_2.a(CacheManagerFactory.create(builder.appModule));
    this.deviceInfoProvider = a.a.a_2.a(DeviceInfoFactory.create(builder.appModule));
    this.fileManagerProvider = a.a.a_2.a(FileManagerFactory.create(builder.appModule));
    this.storageProvider = a.a.a_2.a(StorageFactory.create(builder.storageModule));
  }

  /**
   * Each getter delegates to its provider's b(); the getter names differ from the returned types.
   */
  @Override
  public Context getContext() {
    return contextProvider.b();
  }

  @Override
  public void inject(MyApplication app) {
    injectMyApplication(app);
  }

  @Override
  public ToastHelper getApiClient() {
    return apiClientProvider.b();
  }

  @Override
  public DeviceInfo getConfigStore() {
    return configStoreProvider.b();
  }

  @Override
  public Encryptor getSessionHelper() {
    return sessionHelperProvider.b();
  }

  @Override
  public Notifier getNotifier() {
    return notifierProvider.b();
  }

  @Override
  public ChannelStore getAnalyticsTracker() {
    return analyticsTrackerProvider.b();
  }

  @Override
  public PrefStore getFileManager() {
    return fileManagerProvider.b();
  }

  @Override
  public Storage getStorage() {
    return storageProvider.b();
  }

  /**
   * Sets three fields on the application: the ChannelStore, the PushHandler and the PrefStore.
   */
  private MyApplication injectMyApplication(MyApplication instance) {
    AppFieldInjector.setChannelHelper(instance, analyticsTrackerProvider.b());
    AppFieldInjector.setNotificationHandler(instance, cacheManagerProvider.b());
    AppFieldInjector.setTokenStore(instance, fileManagerProvider.b());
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
      a.a.d_2.a(appModule, AppModule.class);
      if (storageModule == null) this.storageModule = new StorageModule();
      return new AppComponentImpl(this);
    }

    public Builder setAppModule(AppModule appModule) {
      this.appModule = a.a.d_2.a(appModule);
      return this;
    }
  }
}
