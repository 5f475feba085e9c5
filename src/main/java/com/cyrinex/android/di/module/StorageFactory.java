/*
 * Wraps StorageModule.createStorage as a Dagger Factory so that AppComponentImpl can cache it in a
 * DoubleCheck provider; create builds the factory, and the static provideInstance serves callers
 * that hold only the module.
 */
package com.cyrinex.android.di.module;

import com.cyrinex.android.storage.Storage;

/**
 * get() reaches module.createStorage, which builds a new Storage each call.
 */
public final class StorageFactory implements dagger.internal.Factory<Storage> {
  private final StorageModule module;

  public StorageFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public Storage get() {
    return provideInstance(module);
  }

  public static Storage provideInstance(StorageModule module) {
    return proxyCreateStorage(module);
  }

  public static StorageFactory create(StorageModule module) {
    return new StorageFactory(module);
  }

  /**
   * Throws a NullPointerException with this message if createStorage returns null.
   */
  public static Storage proxyCreateStorage(StorageModule module) {
    return dagger.internal.Preconditions.checkNotNull(
        module.createStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
