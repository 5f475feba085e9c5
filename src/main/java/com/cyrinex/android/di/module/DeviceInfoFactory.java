package com.cyrinex.android.di.module;

import com.cyrinex.android.sdk.DeviceInfo2;

/**
 * b() and get() both reach module.createDeviceInfo, which builds a new DeviceInfo2 each call.
 */
public final class DeviceInfoFactory implements dagger.internal.Factory<DeviceInfo2> {
  private final AppModule module;

  public DeviceInfoFactory(AppModule module) {
    this.module = module;
  }

  public DeviceInfo2 b() {
    return get();
  }

  @Override
  public DeviceInfo2 get() {
    return provideInstance(module);
  }

  public static DeviceInfo2 provideInstance(AppModule module) {
    return proxyCreateDeviceInfo(module);
  }

  public static DeviceInfoFactory create(AppModule module) {
    return new DeviceInfoFactory(module);
  }

  /**
   * Static path usable without a factory instance.
   */
  public static DeviceInfo2 proxyCreateDeviceInfo(AppModule module) {
    return dagger.internal.Preconditions.checkNotNull(
        module.createDeviceInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
