/*
 * Dagger provider for PushHandler backed by an AppModule. get(), provideInstance and
 * proxyCreatePushHandler all end in the module's createPushHandler, with no caching in between.
 */
package com.cyrinex.android.di.module;

import com.cyrinex.android.sdk.PushHandler;

/**
 * get() reaches module.createPushHandler, which builds a new PushHandler each call.
 */
public final class PushHandlerFactory implements dagger.internal.Factory<PushHandler> {
  private final AppModule module;

  public PushHandlerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PushHandler get() {
    return provideInstance(module);
  }

  public static PushHandler provideInstance(AppModule module) {
    return proxyCreatePushHandler(module);
  }

  public static PushHandlerFactory create(AppModule module) {
    return new PushHandlerFactory(module);
  }

  /**
   * Static path usable without a factory instance.
   */
  public static PushHandler proxyCreatePushHandler(AppModule module) {
    // If createPushHandler returns null, this throws a NullPointerException carrying the message,
    // so the null never reaches the object being injected.
    return dagger.internal.Preconditions.checkNotNull(
        module.createPushHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
