package com.cyrinex.android.wechat;

import com.cyrinex.android.prefs.PrefStore;
import com.cyrinex.android.sdk.ToastHelper;

public final class MiniProgramLauncherFactory implements a.a.b_2<MiniProgramLauncher> {

    private javax.a.a_2<PrefStore> prefStoreProvider;
    private javax.a.a_2<ToastHelper> loggerProvider;

    public MiniProgramLauncherFactory() {
    }

    @Override
    public Object b() {
        return provideLauncher();
    }

    public MiniProgramLauncher provideLauncher() {
        return newInstance(prefStoreProvider,loggerProvider);
    }

    public static MiniProgramLauncher newInstance(
            javax.a.a_2<PrefStore> prefStoreProvider,javax.a.a_2<ToastHelper> loggerProvider) {
        MiniProgramLauncher instance = new MiniProgramLauncher();
        MiniProgramLauncherInjector.setPrefStore(instance,prefStoreProvider.b());
        MiniProgramLauncherInjector.setLogger(instance,loggerProvider.b());
        return instance;
    }

    public static MiniProgramLauncher createEmptyLauncher() {
        return new MiniProgramLauncher();
    }
}
