/*
 * Dagger provider for Encryptor backed by an AppModule. get(), provideInstance and
 * proxyCreateEncryptor all end in the module's createEncryptor, with no caching in between.
 */
package com.cyrinex.android.di.module;

import com.cyrinex.android.sdk.Encryptor;

/**
 * get() reaches module.createEncryptor, which builds a new Encryptor each call.
 */
public final class EncryptorFactory implements dagger.internal.Factory<Encryptor> {
  private final AppModule module;

  public EncryptorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Encryptor get() {
    return provideInstance(module);
  }

  public static Encryptor provideInstance(AppModule module) {
    return proxyCreateEncryptor(module);
  }

  public static EncryptorFactory create(AppModule module) {
    return new EncryptorFactory(module);
  }

  /**
   * Static path usable without a factory instance.
   */
  public static Encryptor proxyCreateEncryptor(AppModule module) {
    // If createEncryptor returns null, this throws a NullPointerException carrying the message, so
    // the null never reaches the object being injected.
    return dagger.internal.Preconditions.checkNotNull(
        module.createEncryptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
