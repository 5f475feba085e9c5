package com.cyrinex.android.di.module;

import com.cyrinex.android.sdk.Encryptor;

/**
 * b() and get() both reach module.createSessionHelper, which builds a new Encryptor each call.
 */
public final class SessionHelperFactory implements dagger.internal.Factory<Encryptor> {
  private final AppModule module;

  public SessionHelperFactory(AppModule module) {
    this.module = module;
  }

  public Encryptor b() {
    return get();
  }

  @Override
  public Encryptor get() {
    return provideInstance(module);
  }

  public static Encryptor provideInstance(AppModule module) {
    return proxyCreateSessionHelper(module);
  }

  public static SessionHelperFactory create(AppModule module) {
    return new SessionHelperFactory(module);
  }

  /**
   * Static path usable without a factory instance.
   */
  public static Encryptor proxyCreateSessionHelper(AppModule module) {
    return dagger.internal.Preconditions.checkNotNull(
        module.createSessionHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
