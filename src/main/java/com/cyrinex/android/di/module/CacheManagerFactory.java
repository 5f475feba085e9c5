package com.cyrinex.android.di.module;

import com.cyrinex.android.sdk.PushHandler;

/**
 * b() and get() both reach module.createCache, which builds a new PushHandler each call.
 */
public final class CacheManagerFactory implements a.a.b_2<PushHandler> {
  private final AppModule module;

  public CacheManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PushHandler b() {
    return get();
  }

  public PushHandler get() {
    return provideInstance(module);
  }

  public static PushHandler provideInstance(AppModule module) {
    return proxyCreateCache(module);
  }

  public static CacheManagerFactory create(AppModule module) {
    return new CacheManagerFactory(module);
  }

  /**
   * Static path usable without a factory instance.
   */
  public static PushHandler proxyCreateCache(AppModule module) {
    return a.a.d_2.a(
        module.createCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
