/*
 * Builds the activity-level injector. A Builder collects an ActivityModule and an AppComponent,
 * build checks that both were given, and initialize keeps the app component and wraps the module's
 * OfferWallManager factory in a DoubleCheck provider. Each inject call fills an activity's fields
 * through static injector helpers, and most values come from AppComponent getters, each checked
 * for null. MainActivity also gets a new UpgradeApiClient and a new MiniProgramLauncher on every
 * injection, plus the one cached OfferWallManager.
 */
package com.cyrinex.android.di.component;

import com.cyrinex.android.network.DeviceInfoBuilderInjector;
import com.cyrinex.android.network.UpgradeApiClient;
import com.cyrinex.android.network.UpgradeApiClientFactory;
import com.cyrinex.android.di.module.ActivityModule;
import com.cyrinex.android.di.module.OfferWallManagerFactory;
import com.cyrinex.android.sdk.OfferWallManager;
import com.cyrinex.android.wechat.MiniProgramLauncher;
import com.cyrinex.android.wechat.MiniProgramLauncherFactory;
import com.cyrinex.android.wechat.MiniProgramLauncherInjector;
import com.cyrinex.android.ui.main.MainActivity;
import com.cyrinex.android.ui.main.MainActivityInjector;
import com.cyrinex.android.ui.splash.SplashActivity;
import com.cyrinex.android.ui.splash.SplashActivityInjector;

public final class ActivityComponentImpl implements ActivityComponent {
  /**
   * Because this provider is DoubleCheck-wrapped, the first get() builds an OfferWallManager from
   * the module's Activity and every later get() on this component returns that same object.
   */
  private javax.inject.Provider<OfferWallManager> offerWallManagerProvider;

  /**
   * Supplies every other injected value; its getters are called again at each injection, not
   * cached in this class.
   */
  private AppComponent appComponent;

  private ActivityComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.appComponent = builder.appComponent;
    // This only records the factory; no OfferWallManager exists until injectMainActivity first
    // calls get().
    this.offerWallManagerProvider =
        dagger.internal.DoubleCheck.provider(OfferWallManagerFactory.create(builder.activityModule));
  }

  @Override
  public void inject(SplashActivity activity) {
    injectSplashActivity(activity);
  }

  /**
   * SplashActivity receives only the toast helper; checkNotNull throws a NullPointerException
   * carrying the message if the getter returns null, so a null is never stored in the activity.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivityInjector.setToastHelper(
        instance,
        dagger.internal.Preconditions.checkNotNull(
            appComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  /**
   * Fills a freshly built, empty client through five DeviceInfoBuilderInjector setters, each fed
   * by an AppComponent getter: getDeviceInfo goes to setDeviceHelper and getChannelStore to
   * setChannelProvider. A null from any getter stops injection partway with a
   * NullPointerException.
   */
  private UpgradeApiClient injectUpgradeApiClient(UpgradeApiClient instance) {
    DeviceInfoBuilderInjector.setContext(
        instance,
        dagger.internal.Preconditions.checkNotNull(
            appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    DeviceInfoBuilderInjector.setDeviceHelper(
        instance,
        dagger.internal.Preconditions.checkNotNull(
            appComponent.getDeviceInfo(), "Cannot return null from a non-@Nullable component method"));
    DeviceInfoBuilderInjector.setEncryptor(
        instance,
        dagger.internal.Preconditions.checkNotNull(
            appComponent.getEncryptor(), "Cannot return null from a non-@Nullable component method"));
    DeviceInfoBuilderInjector.setChannelProvider(
        instance,
        dagger.internal.Preconditions.checkNotNull(
            appComponent.getChannelStore(),
            "Cannot return null from a non-@Nullable component method"));
    DeviceInfoBuilderInjector.setPrefStore(
        instance,
        dagger.internal.Preconditions.checkNotNull(
            appComponent.getPrefStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Gives the launcher the pref store and toast helper from AppComponent; with AppComponentImpl
   * these are the same cached instances other classes receive.
   */
  private MiniProgramLauncher injectMiniProgramLauncher(MiniProgramLauncher instance) {
    MiniProgramLauncherInjector.setPrefStore(
        instance,
        dagger.internal.Preconditions.checkNotNull(
            appComponent.getPrefStore(), "Cannot return null from a non-@Nullable component method"));
    MiniProgramLauncherInjector.setToastHelper(
        instance,
        dagger.internal.Preconditions.checkNotNull(
            appComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    // The client is built and fully injected before any MainActivity field is set, so a null from
    // one of its getters leaves the activity untouched.
    MainActivityInjector.setAppApi(instance, createUpgradeApiClient());
    MainActivityInjector.setChannelStore(
        instance,
        dagger.internal.Preconditions.checkNotNull(
            appComponent.getChannelStore(), "Cannot return null from a non-@Nullable component method"));
    MainActivityInjector.setToastHelper(
        instance,
        dagger.internal.Preconditions.checkNotNull(
            appComponent.getToastHelper(), "Cannot return null from a non-@Nullable component method"));

    // Comes from the cached provider: two MainActivity injections on one component get the same
    // OfferWallManager, while a component built for another activity has its own provider and
    // object.
    MainActivityInjector.setTaskManager(instance, offerWallManagerProvider.get());
    MainActivityInjector.setUserStorage(
        instance,
        dagger.internal.Preconditions.checkNotNull(
            appComponent.getStorage(), "Cannot return null from a non-@Nullable component method"));
    // Session settings receive the PrefStore, the same type that is passed as the pref store to
    // UpgradeApiClient.
    MainActivityInjector.setSessionSettings(
        instance,
        dagger.internal.Preconditions.checkNotNull(
            appComponent.getPrefStore(),
            "Cannot return null from a non-@Nullable component method"));

    // A new launcher is created on each injection, unlike the task manager.
    MainActivityInjector.setMiniAppOpener(instance, createMiniProgramLauncher());
    return instance;
  }

  /**
   * Nothing is cached here: each call makes a new empty client through the factory and then
   * injects it, so every MainActivity injection gets its own client.
   */
  private UpgradeApiClient createUpgradeApiClient() {
    return injectUpgradeApiClient(UpgradeApiClientFactory.createEmptyApiClient());
  }

  private MiniProgramLauncher createMiniProgramLauncher() {
    return injectMiniProgramLauncher(MiniProgramLauncherFactory.createEmptyLauncher());
  }

  /**
   * Collects the two required inputs; both setters reject null at once with a
   * NullPointerException.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {}

    public ActivityComponent build() {
      // checkBuilderRequirement throws an IllegalStateException naming the class if its setter was
      // never called, so no component exists with a null module or app component.
      dagger.internal.Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ActivityComponentImpl(this);
    }

    public Builder setActivityModule(ActivityModule activityModule) {
      this.activityModule = dagger.internal.Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
