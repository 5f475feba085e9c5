package com.cyrinex.android.di.module;

import com.cyrinex.android.sdk.OfferWallManager;

/**
 * b() and get() both call the module directly, so each call yields a new OfferWallManager.
 */
public final class ActivityInfoFactory implements a.a.b_2<OfferWallManager> {
  private final ActivityModule module;

  public ActivityInfoFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public OfferWallManager b() {
    return get();
  }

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
    return a.a.d_2.a(
        module.createActivityInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
