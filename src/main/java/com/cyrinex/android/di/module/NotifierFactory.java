package com.cyrinex.android.di.module;

import com.cyrinex.android.sdk.Notifier;

/**
 * b() and get() both reach module.createNotifier, which builds a new Notifier each call.
 */
public final class NotifierFactory implements a.a.b_2<Notifier> {
  private final AppModule module;

  public NotifierFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Notifier b() {
    return get();
  }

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
   * Static path usable without a factory instance.
   */
  public static Notifier proxyCreateNotifier(AppModule module) {
    return a.a.d_2.a(
        module.createNotifier(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
