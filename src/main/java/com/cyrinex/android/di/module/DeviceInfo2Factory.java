/*
 * Dagger provider for DeviceInfo2 backed by an AppModule. get(), provideInstance and
 * proxyCreateDeviceInfo2 all end in the module's createDeviceInfo2, with no caching in between.
 */
package com.cyrinex.android.di.module;

import com.cyrinex.android.sdk.DeviceInfo2;

/**
 * get() reaches module.createDeviceInfo2, which builds a new DeviceInfo2 each call.
 */
public final class DeviceInfo2Factory implements dagger.internal.Factory<DeviceInfo2> {
  private final AppModule module;

  public DeviceInfo2Factory(AppModule module) {
    this.module = module;
  }

  @Override
  public DeviceInfo2 get() {
    return provideInstance(module);
  }

  public static DeviceInfo2 provideInstance(AppModule module) {
    return proxyCreateDeviceInfo2(module);
  }

  public static DeviceInfo2Factory create(AppModule module) {
    return new DeviceInfo2Factory(module);
  }

  /**
   * Static path usable without a factory instance.
   */
  public static DeviceInfo2 proxyCreateDeviceInfo2(AppModule module) {
    // If createDeviceInfo2 returns null, this throws a NullPointerException carrying the message,
    // so the null never reaches the object being injected.
    return dagger.internal.Preconditions.checkNotNull(
        module.createDeviceInfo2(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
