/*
 * Hands OfferWallManager objects to Dagger by delegating to ActivityModule.createOfferWallManager:
 * get() passes the stored module through provideInstance to proxyCreateOfferWallManager, which
 * rejects a null result.
 */
package com.cyrinex.android.di.module;

import com.cyrinex.android.sdk.OfferWallManager;

/**
 * get() calls the module directly, so each call yields a new OfferWallManager.
 */
public final class OfferWallManagerFactory implements dagger.internal.Factory<OfferWallManager> {
  private final ActivityModule module;

  public OfferWallManagerFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public OfferWallManager get() {
    return provideInstance(module);
  }

  public static OfferWallManager provideInstance(ActivityModule module) {
    return proxyCreateOfferWallManager(module);
  }

  public static OfferWallManagerFactory create(ActivityModule module) {
    return new OfferWallManagerFactory(module);
  }

  public static OfferWallManager proxyCreateOfferWallManager(ActivityModule module) {
    // Dagger's checkNotNull throws a NullPointerException with this message when the module
    // returns null, so get() never hands out null.
    return dagger.internal.Preconditions.checkNotNull(
        module.createOfferWallManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
