/*
 * Adapts AppModule.getContext to Dagger's Factory interface. get() and the static helpers all end
 * in proxyGetContext, which throws a NullPointerException if the module returns a null context.
 */
package com.cyrinex.android.di.module;

import android.content.Context;

public final class ContextFactory implements dagger.internal.Factory<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(AppModule module) {
    return proxyGetContext(module);
  }

  public static ContextFactory create(AppModule module) {
    return new ContextFactory(module);
  }

  public static Context proxyGetContext(AppModule module) {
    return dagger.internal.Preconditions.checkNotNull(
        module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
