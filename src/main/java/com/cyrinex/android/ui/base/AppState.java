/*
 * Process-wide singleton list of live activities. register and unregister add and remove one
 * entry, and isForeground is true while any entry remains.
 */
package com.cyrinex.android.ui.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities of the app that are alive, as BaseActivity registers them.
 */
public class AppState {
    private static final AppState instance = new AppState();

    private final List<Activity> activities = new ArrayList<>();

    public static AppState getInstance() {
        return instance;
    }

    public void register(Activity activity) {
        activities.add(activity);
    }

    public void unregister(Activity activity) {
        // ArrayList.remove drops only the first matching entry, so an activity registered twice
        // needs two unregister calls before it is gone.
        activities.remove(activity);
    }

    public boolean isForeground() {
        return !activities.isEmpty();
    }
}
