/*
 * Implements the application-level component. The Builder requires an AppModule and supplies a
 * default StorageModule, and initialize wraps one factory per provided type in a DoubleCheck
 * provider. Each getter then hands out one lazily created instance per component, so the activity
 * and service components, which read these getters, share the same ToastHelper, PrefStore and
 * other objects. injectMyApplication reads three providers directly, so the application sees the
 * same channel store and pref store that the getters return.
 */
package com.cyrinex.android.di.component;

import android.content.Context;

import com.cyrinex.android.AppFieldInjector;
import com.cyrinex.android.MyApplication;
import com.cyrinex.android.di.module.AppModule;
import com.cyrinex.android.di.module.ChannelStoreFactory;
import com.cyrinex.android.di.module.ContextFactory;
import com.cyrinex.android.di.module.DeviceInfo2Factory;
import com.cyrinex.android.di.module.DeviceInfoFactory;
import com.cyrinex.android.di.module.EncryptorFactory;
import com.cyrinex.android.di.module.NotifierFactory;
import com.cyrinex.android.di.module.PrefStoreFactory;
import com.cyrinex.android.di.module.PushHandlerFactory;
import com.cyrinex.android.di.module.StorageFactory;
import com.cyrinex.android.di.module.StorageModule;
import com.cyrinex.android.di.module.ToastHelperFactory;
import com.cyrinex.android.sdk.ChannelStore;
import com.cyrinex.android.sdk.DeviceInfo;
import com.cyrinex.android.sdk.DeviceInfo2;
import com.cyrinex.android.sdk.Encryptor;
import com.cyrinex.android.sdk.Notifier;
import com.cyrinex.android.sdk.PushHandler;
import com.cyrinex.android.sdk.ToastHelper;
import com.cyrinex.android.prefs.PrefStore;
import com.cyrinex.android.storage.Storage;

public final class AppComponentImpl implements AppComponent {
  /**
   * Each provider field is set once in initialize and is DoubleCheck-wrapped, so its factory runs
   * at most once per component.
   */
  private javax.inject.Provider<Context> contextProvider;

  private javax.inject.Provider<ToastHelper> toastHelperProvider;

  private javax.inject.Provider<DeviceInfo> deviceInfoProvider;

  private javax.inject.Provider<Encryptor> encryptorProvider;

  private javax.inject.Provider<Notifier> notifierProvider;

  private javax.inject.Provider<ChannelStore> channelStoreProvider;

  private javax.inject.Provider<PushHandler> pushHandlerProvider;

  private javax.inject.Provider<DeviceInfo2> deviceInfo2Provider;

  private javax.inject.Provider<PrefStore> prefStoreProvider;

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

    // The order of these assignments does not matter, because no factory takes another provider as
    // input; each reads only its module.
    this.contextProvider = dagger.internal.DoubleCheck.provider(ContextFactory.create(builder.appModule));
    this.toastHelperProvider = dagger.internal.DoubleCheck.provider(ToastHelperFactory.create(builder.appModule));
    this.deviceInfoProvider = dagger.internal.DoubleCheck.provider(DeviceInfoFactory.create(builder.appModule));
    this.encryptorProvider =
        dagger.internal.DoubleCheck.provider(EncryptorFactory.create(builder.appModule));
    this.notifierProvider = dagger.internal.DoubleCheck.provider(NotifierFactory.create(builder.appModule));
    this.channelStoreProvider =
        dagger.internal.DoubleCheck.provider(ChannelStoreFactory.create(builder.appModule));
    // The push handler has no public getter; it reaches the application only through
    // injectMyApplication.
    this.pushHandlerProvider = dagger.internal.DoubleCheck.provider(PushHandlerFactory.create(builder.appModule));
    this.deviceInfo2Provider = dagger.internal.DoubleCheck.provider(DeviceInfo2Factory.create(builder.appModule));
    this.prefStoreProvider = dagger.internal.DoubleCheck.provider(PrefStoreFactory.create(builder.appModule));
    // Unlike the others, storage is built from the StorageModule that build supplies, not from the
    // AppModule.
    this.storageProvider = dagger.internal.DoubleCheck.provider(StorageFactory.create(builder.storageModule));
  }

  /**
   * Each getter delegates to its provider's get().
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
  public ToastHelper getToastHelper() {
    return toastHelperProvider.get();
  }

  @Override
  public DeviceInfo getDeviceInfo() {
    return deviceInfoProvider.get();
  }

  @Override
  public Encryptor getEncryptor() {
    return encryptorProvider.get();
  }

  @Override
  public Notifier getNotifier() {
    return notifierProvider.get();
  }

  @Override
  public ChannelStore getChannelStore() {
    return channelStoreProvider.get();
  }

  @Override
  public PrefStore getPrefStore() {
    return prefStoreProvider.get();
  }

  @Override
  public Storage getStorage() {
    return storageProvider.get();
  }

  /**
   * Each call reads the cached providers, so calling inject twice sets the same three objects
   * again rather than new ones.
   */
  private MyApplication injectMyApplication(MyApplication instance) {
    AppFieldInjector.setChannelHelper(instance, channelStoreProvider.get());
    AppFieldInjector.setNotificationHandler(instance, pushHandlerProvider.get());
    AppFieldInjector.setTokenStore(instance, prefStoreProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private StorageModule storageModule;

    private Builder() {}

    public AppComponent build() {
      // Only the AppModule is required; build throws an IllegalStateException if setAppModule was
      // never called.
      dagger.internal.Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // This Builder has no setter for storageModule, so this default is used every time.
      if (storageModule == null) this.storageModule = new StorageModule();
      return new AppComponentImpl(this);
    }

    public Builder setAppModule(AppModule appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
