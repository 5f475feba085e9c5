/*
 * Static setters that fill MiniProgramLauncher's package-private fields; the factory calls both
 * right after constructing an instance.
 */
package com.cyrinex.android.wechat;

import com.cyrinex.android.prefs.PrefStore;
import com.cyrinex.android.sdk.ToastHelper;

public final class MiniProgramLauncherInjector {
    public static void setPrefStore(MiniProgramLauncher instance, PrefStore prefStore) {
        instance.prefStore = prefStore;
    }

    public static void setToastHelper(MiniProgramLauncher instance,ToastHelper toastHelper){
        instance.toastHelper = toastHelper;
    }
}
