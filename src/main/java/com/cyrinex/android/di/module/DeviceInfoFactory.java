/*
 * Wraps AppModule.createDeviceInfo as a Dagger Factory so that AppComponentImpl can cache it in a
 * DoubleCheck provider; create builds the factory, and the static provideInstance serves callers
 * that hold only the module.
 */
package com.cyrinex.android.di.module;

import com.cyrinex.android.sdk.DeviceInfo;

/**
 * get() reaches module.createDeviceInfo, which builds a new DeviceInfo each call.
 */
public final class DeviceInfoFactory implements dagger.internal.Factory<DeviceInfo> {
  private final AppModule module;

  public DeviceInfoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DeviceInfo get() {
    return provideInstance(module);
  }

  public static DeviceInfo provideInstance(AppModule module) {
    return proxyCreateDeviceInfo(module);
  }

  public static DeviceInfoFactory create(AppModule module) {
    return new DeviceInfoFactory(module);
  }

  /**
   * Throws a NullPointerException with this message if createDeviceInfo returns null.
   */
  public static DeviceInfo proxyCreateDeviceInfo(AppModule module) {
    return dagger.internal.Preconditions.checkNotNull(
        module.createDeviceInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
