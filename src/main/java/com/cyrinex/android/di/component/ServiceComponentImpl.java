/*
 * Injects UpgradeService from an AppComponent. The Builder requires the app component, and
 * injection reads two of its getters at call time, with no providers cached in this class.
 */
package com.cyrinex.android.di.component;

import com.cyrinex.android.di.module.ServiceModule;
import com.cyrinex.android.service.UpgradeService;
import com.cyrinex.android.service.UpgradeServiceInjector;

public final class ServiceComponentImpl implements ServiceComponent {
  private AppComponent appComponent;

  private ServiceComponentImpl(Builder builder) {
    this.appComponent = builder.appComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(UpgradeService service) {
    injectUpgradeService(service);
  }

  /**
   * getNotifier feeds setFileManager and getDeviceInfo feeds setApkInstaller. Each value is
   * checked for null, and a null from the first getter throws before the second field is set.
   */
  private UpgradeService injectUpgradeService(UpgradeService instance) {
    UpgradeServiceInjector.setFileManager(
        instance,
        dagger.internal.Preconditions.checkNotNull(
            appComponent.getNotifier(), "Cannot return null from a non-@Nullable component method"));
    UpgradeServiceInjector.setApkInstaller(
        instance,
        dagger.internal.Preconditions.checkNotNull(
            appComponent.getDeviceInfo(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws an IllegalStateException when setAppComponent was never called.
     */
    public ServiceComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ServiceComponentImpl(this);
    }

    /** The module is only checked for null; it provides nothing to this component. */
    @Deprecated
    public Builder setServiceModule(ServiceModule serviceModule) {
      dagger.internal.Preconditions.checkNotNull(serviceModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
