/*
 * Dagger provider for ChannelStore backed by an AppModule. get(), provideInstance and
 * proxyCreateChannelStore all end in the module's createChannelStore, with no caching in between.
 */
package com.cyrinex.android.di.module;

import com.cyrinex.android.sdk.ChannelStore;

/**
 * get() reaches module.createChannelStore, which builds a new ChannelStore each call.
 */
public final class ChannelStoreFactory implements dagger.internal.Factory<ChannelStore> {
  private final AppModule module;

  public ChannelStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ChannelStore get() {
    return provideInstance(module);
  }

  public static ChannelStore provideInstance(AppModule module) {
    return proxyCreateChannelStore(module);
  }

  public static ChannelStoreFactory create(AppModule module) {
    return new ChannelStoreFactory(module);
  }

  /**
   * Static path usable without a factory instance.
   */
  public static ChannelStore proxyCreateChannelStore(AppModule module) {
    // If createChannelStore returns null, this throws a NullPointerException carrying the message,
    // so the null never reaches the object being injected.
    return dagger.internal.Preconditions.checkNotNull(
        module.createChannelStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
