package com.cyrinex.android.di.module;

import com.cyrinex.android.sdk.ToastHelper;

/**
 * b() and get() both reach module.createApiClient, which builds a new ToastHelper each call.
 */
public final class ApiClientFactory implements dagger.internal.Factory<ToastHelper> {
  private final AppModule module;

  public ApiClientFactory(AppModule module) {
    this.module = module;
  }

  public ToastHelper b() {
    return get();
  }

  @Override
  public ToastHelper get() {
    return provideInstance(module);
  }

  public static ToastHelper provideInstance(AppModule module) {
    return proxyCreateApiClient(module);
  }

  public static ApiClientFactory create(AppModule module) {
    return new ApiClientFactory(module);
  }

  /**
   * Static path usable without a factory instance.
   */
  public static ToastHelper proxyCreateApiClient(AppModule module) {
    return dagger.internal.Preconditions.checkNotNull(
        module.createApiClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
