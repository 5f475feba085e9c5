/*
 * Dagger provider for PrefStore backed by an AppModule. get(), provideInstance and
 * proxyCreatePrefStore all end in the module's createPrefStore, with no caching in between.
 */
package com.cyrinex.android.di.module;

import com.cyrinex.android.prefs.PrefStore;

/**
 * get() reaches module.createPrefStore, which builds a new PrefStore each call.
 */
public final class PrefStoreFactory implements dagger.internal.Factory<PrefStore> {
  private final AppModule module;

  public PrefStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PrefStore get() {
    return provideInstance(module);
  }

  public static PrefStore provideInstance(AppModule module) {
    return proxyCreatePrefStore(module);
  }

  public static PrefStoreFactory create(AppModule module) {
    return new PrefStoreFactory(module);
  }

  /**
   * Static path usable without a factory instance.
   */
  public static PrefStore proxyCreatePrefStore(AppModule module) {
    // If createPrefStore returns null, this throws a NullPointerException carrying the message, so
    // the null never reaches the object being injected.
    return dagger.internal.Preconditions.checkNotNull(
        module.createPrefStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
