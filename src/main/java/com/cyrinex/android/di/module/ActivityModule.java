/*
 * Keeps the Activity passed at construction and creates a new OfferWallManager from it on each
 * call; ActivityComponentImpl caches the first one.
 */
package com.cyrinex.android.di.module;

import android.app.Activity;

import com.cyrinex.android.sdk.OfferWallManager;

/**
 * Activity components initiates objects on runtime
 *
 */
public class ActivityModule {

    private Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    public OfferWallManager createOfferWallManager() {
        return new OfferWallManager(this.activity);
    }
}
