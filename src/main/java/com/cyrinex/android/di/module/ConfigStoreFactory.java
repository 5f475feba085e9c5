package com.cyrinex.android.di.module;

import com.cyrinex.android.sdk.DeviceInfo;

/**
 * b() and get() both reach module.createConfigStore, which builds a new DeviceInfo each call.
 */
public final class ConfigStoreFactory implements dagger.internal.Factory<DeviceInfo> {
  private final AppModule module;

  public ConfigStoreFactory(AppModule module) {
    this.module = module;
  }

  public DeviceInfo b() {
    return get();
  }

  @Override
  public DeviceInfo get() {
    return provideInstance(module);
  }

  public static DeviceInfo provideInstance(AppModule module) {
    return proxyCreateConfigStore(module);
  }

  public static ConfigStoreFactory create(AppModule module) {
    return new ConfigStoreFactory(module);
  }

  /**
   * Static path usable without a factory instance.
   */
  public static DeviceInfo proxyCreateConfigStore(AppModule module) {
    return dagger.internal.Preconditions.checkNotNull(
        module.createConfigStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
