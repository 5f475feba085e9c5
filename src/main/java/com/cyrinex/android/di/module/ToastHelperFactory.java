/*
 * Dagger provider for ToastHelper backed by an AppModule. get(), provideInstance and
 * proxyCreateToastHelper all end in the module's createToastHelper, with no caching in between.
 */
package com.cyrinex.android.di.module;

import com.cyrinex.android.sdk.ToastHelper;

/**
 * get() reaches module.createToastHelper, which builds a new ToastHelper each call.
 */
public final class ToastHelperFactory implements dagger.internal.Factory<ToastHelper> {
  private final AppModule module;

  public ToastHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ToastHelper get() {
    return provideInstance(module);
  }

  public static ToastHelper provideInstance(AppModule module) {
    return proxyCreateToastHelper(module);
  }

  public static ToastHelperFactory create(AppModule module) {
    return new ToastHelperFactory(module);
  }

  /**
   * Static path usable without a factory instance.
   */
  public static ToastHelper proxyCreateToastHelper(AppModule module) {
    // If createToastHelper returns null, this throws a NullPointerException carrying the message,
    // so the null never reaches the object being injected.
    return dagger.internal.Preconditions.checkNotNull(
        module.createToastHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
