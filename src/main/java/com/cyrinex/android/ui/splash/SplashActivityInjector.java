/*
 * Writes the ToastHelper into SplashActivity's package-private field during injection.
 */
package com.cyrinex.android.ui.splash;

import com.cyrinex.android.sdk.ToastHelper;

public final class SplashActivityInjector {
    public static void setToastHelper(SplashActivity instance, ToastHelper toastHelper) {
        instance.toastHelper = toastHelper;
    }
}
