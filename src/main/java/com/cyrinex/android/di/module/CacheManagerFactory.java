package com.cyrinex.android.di.module;

import com.cyrinex.android.sdk.PushHandler;

/**
 * b() and get() both reach module.createCache, which builds a new PushHandler each call.
 */
public final class CacheManagerFactory implements dagger.internal.Factory<PushHandler> {
  private final AppModule module;

  public CacheManagerFactory(AppModule module) {
    this.module = module;
  }

  public PushHandler b() {
    return get();
  }

  @Override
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
    return dagger.internal.Preconditions.checkNotNull(
        module.createCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
