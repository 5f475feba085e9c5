package com.cyrinex.android.di.module;

import com.cyrinex.android.sdk.ChannelStore;

/**
 * b() and get() both reach module.createAnalyticsTracker, which builds a new ChannelStore each
 * call.
 */
public final class AnalyticsTrackerFactory implements dagger.internal.Factory<ChannelStore> {
  private final AppModule module;

  public AnalyticsTrackerFactory(AppModule module) {
    this.module = module;
  }

  public ChannelStore b() {
    return get();
  }

  @Override
  public ChannelStore get() {
    return provideInstance(module);
  }

  public static ChannelStore provideInstance(AppModule module) {
    return proxyCreateAnalyticsTracker(module);
  }

  public static AnalyticsTrackerFactory create(AppModule module) {
    return new AnalyticsTrackerFactory(module);
  }

  /**
   * Static path usable without a factory instance.
   */
  public static ChannelStore proxyCreateAnalyticsTracker(AppModule module) {
    return dagger.internal.Preconditions.checkNotNull(
        module.createAnalyticsTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
