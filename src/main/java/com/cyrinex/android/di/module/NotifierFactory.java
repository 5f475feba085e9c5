/*
 * Wraps AppModule.createNotifier as a Dagger Factory so that AppComponentImpl can cache it in a
 * DoubleCheck provider; create builds the factory, and the static provideInstance serves callers
 * that hold only the module.
 */
package com.cyrinex.android.di.module;

import com.cyrinex.android.sdk.Notifier;

/**
 * get() reaches module.createNotifier, which builds a new Notifier each call.
 */
public final class NotifierFactory implements dagger.internal.Factory<Notifier> {
  private final AppModule module;

  public NotifierFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Notifier get() {
    return provideInstance(module);
  }

  public static Notifier provideInstance(AppModule module) {
    return proxyCreateNotifier(module);
  }

  public static NotifierFactory create(AppModule module) {
    return new NotifierFactory(module);
  }

  /**
   * Throws a NullPointerException with this message if createNotifier returns null.
   */
  public static Notifier proxyCreateNotifier(AppModule module) {
    return dagger.internal.Preconditions.checkNotNull(
        module.createNotifier(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
