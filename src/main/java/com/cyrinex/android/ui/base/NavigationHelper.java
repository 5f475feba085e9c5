/*
 * Finishes the activity it was given, either on demand or when the home item is selected.
 */
package com.cyrinex.android.ui.base;

import android.app.Activity;
import android.view.MenuItem;

public class NavigationHelper {
    private Activity activity;

    public NavigationHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns true only for android.R.id.home, telling the caller the item was consumed.
     */
    public boolean handleHomeItem(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }

        return false;
    }

    public void finishActivity(){
        activity.finish();
    }

}
