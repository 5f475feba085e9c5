/*
 * Resolves a channel name through a chain of sources: a static field shared by every instance,
 * then a SharedPreferences entry that counts only if it was saved under the current app version
 * code, then fetchDefaultChannel. A value from the last source is written back with the version
 * code, so after an app update the stored entry no longer matches and the chain falls through
 * again.
 */
package com.cyrinex.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class ChannelStore {
    /**
     * Static, so once any instance finds a non-empty channel, every instance returns it without
     * touching preferences.
     */
    private static String channel;

    public synchronized String getChannel(Context context) {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        channel = loadSavedChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        channel = fetchDefaultChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            saveChannel(context, channel);
            return channel;
        }

        // Reached when every source is empty; the literal is returned but not cached, so the next
        // call repeats the lookups.
        return "tui";
    }

    private void saveChannel(Context context, String channel) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("channel_key", channel);
        // Storing the version code next to the channel lets loadSavedChannel reject entries from
        // another build; e.g. saved under 12 with the app now at 13, the load returns "".
        editor.putInt("channel_version_key", getVersionCode(context, context.getPackageName()));
        editor.commit();
    }

    /**
     * Returns 0 when the package name is empty or when any exception is thrown, such as for an
     * unknown package.
     */
    public int getVersionCode(Context context, String packageName) {
        try {
            int versionCode=0;
            if(!TextUtils.isEmpty(packageName)){
                 versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            }
            return versionCode;
        } catch (Exception e) {

        }
        return 0;
    }


    // The saved channel is only used when it was stored by the same app version.
    private String loadSavedChannel(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        final int versionCode = getVersionCode(context, context.getPackageName());

        if (versionCode == -1) {
            return "";
        }

        int preVersionCode = sp.getInt("channel_version_key", -1);
        if (preVersionCode == -1) {
            return "";
        }

        if (versionCode != preVersionCode) {
            return "";
        }

        return sp.getString("channel_key", "");
    }

    private String fetchDefaultChannel(Context context) {
        return com.a.a.a.g.a(context, "tui");
    }
}
