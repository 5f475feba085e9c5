package com.cyrinex.android.di.module;

import com.cyrinex.android.prefs.PrefStore;

/**
 * b() and get() both reach module.createFileManager, which builds a new PrefStore each call.
 */
public final class FileManagerFactory implements dagger.internal.Factory<PrefStore> {
  private final AppModule module;

  public FileManagerFactory(AppModule module) {
    this.module = module;
  }

  public PrefStore b() {
    return get();
  }

  @Override
  public PrefStore get() {
    return provideInstance(module);
  }

  public static PrefStore provideInstance(AppModule module) {
    return proxyCreateFileManager(module);
  }

  public static FileManagerFactory create(AppModule module) {
    return new FileManagerFactory(module);
  }

  /**
   * Static path usable without a factory instance.
   */
  public static PrefStore proxyCreateFileManager(AppModule module) {
    return dagger.internal.Preconditions.checkNotNull(
        module.createFileManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
