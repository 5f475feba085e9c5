/*
 * Declares the injection entry points for the splash and main activities; ActivityComponentImpl
 * implements both.
 */
package com.cyrinex.android.di.component;

import com.cyrinex.android.ui.main.MainActivity;
import com.cyrinex.android.ui.splash.SplashActivity;

/**
 * Activity component
 */
public interface ActivityComponent {

    void inject(SplashActivity activity);

    void inject(MainActivity activity);
}
