/*
 * Checks that ChannelStore uses a channel saved in preferences only when that channel was saved by
 * the running app version, and that it otherwise falls back and saves the result under the current
 * version.
 */
package com.cyrinex.android.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelStoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Saves a channel along with the version code that saved it, then clears ChannelStore's static
     * cached channel by reflection so the next lookup reads preferences again instead of returning
     * the previous result.
     */
    private String channelWithSaved(String channel, int versionCode) throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putString("channel_key", channel).putInt("channel_version_key", versionCode).commit();
        Field cached = ChannelStore.class.getDeclaredField("channel");
        cached.setAccessible(true);
        cached.set(null, null);
        return new ChannelStore().getChannel(app);
    }

    @Test
    public void savedChannelCountsOnlyForThisVersion() throws Exception {
        assertEquals("vip", channelWithSaved("vip", 1));
        // saved by another version: the channel reader's, here the APK carries none
        assertEquals("tui", channelWithSaved("vip", 7));
        // The fallback result is saved under the running version code, 1, replacing the 7.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("channel_version_key", -1));
    }
}
