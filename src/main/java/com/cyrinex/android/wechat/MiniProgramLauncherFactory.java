/*
 * Builds MiniProgramLauncher instances for Dagger-style injection, taking one PrefStore and one
 * ToastHelper from the providers on each get call and assigning them through
 * MiniProgramLauncherInjector. createEmptyLauncher leaves both fields null, so calling
 * launchMiniProgram on its result throws NullPointerException.
 */
package com.cyrinex.android.wechat;

import com.cyrinex.android.prefs.PrefStore;
import com.cyrinex.android.sdk.ToastHelper;

public final class MiniProgramLauncherFactory implements dagger.internal.Factory<MiniProgramLauncher> {

    private javax.inject.Provider<PrefStore> prefStoreProvider;
    private javax.inject.Provider<ToastHelper> toastHelperProvider;

    public MiniProgramLauncherFactory(
            javax.inject.Provider<PrefStore> prefStoreProvider,javax.inject.Provider<ToastHelper> toastHelperProvider) {
        this.prefStoreProvider = prefStoreProvider;
        this.toastHelperProvider = toastHelperProvider;
    }

    @Override
    public MiniProgramLauncher get() {
        return provideLauncher();
    }

    public MiniProgramLauncher provideLauncher() {
        return newInstance(prefStoreProvider,toastHelperProvider);
    }

    /**
     * Static so a launcher can be built straight from providers; each provider is read once here.
     */
    public static MiniProgramLauncher newInstance(
            javax.inject.Provider<PrefStore> prefStoreProvider,javax.inject.Provider<ToastHelper> toastHelperProvider) {
        MiniProgramLauncher instance = new MiniProgramLauncher();
        MiniProgramLauncherInjector.setPrefStore(instance,prefStoreProvider.get());
        MiniProgramLauncherInjector.setToastHelper(instance,toastHelperProvider.get());
        return instance;
    }

    public static MiniProgramLauncher createEmptyLauncher() {
        return new MiniProgramLauncher();
    }
}
