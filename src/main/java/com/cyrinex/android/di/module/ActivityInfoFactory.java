package com.cyrinex.android.di.module;

import com.cyrinex.android.sdk.OfferWallManager;

/**
 * b() and get() both call the module directly, so each call yields a new OfferWallManager.
 */
public final class ActivityInfoFactory implements dagger.internal.Factory<OfferWallManager> {
  private final ActivityModule module;

  public ActivityInfoFactory(ActivityModule module) {
    this.module = module;
  }

  public OfferWallManager b() {
    return get();
  }

  @Override
  public OfferWallManager get() {
    return provideInstance(module);
  }

  public static OfferWallManager provideInstance(ActivityModule module) {
    return proxyCreateActivityInfo(module);
  }

  public static ActivityInfoFactory create(ActivityModule module) {
    return new ActivityInfoFactory(module);
  }

  /**
   * Static path for callers that hold only the module.
   */
  public static OfferWallManager proxyCreateActivityInfo(ActivityModule module) {
    return dagger.internal.Preconditions.checkNotNull(
        module.createActivityInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
