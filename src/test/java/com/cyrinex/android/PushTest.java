/*
 * Checks that opening a push notification brings up the main screen on the URL the push carries.
 * It covers the PushAgent click handler, fed either an extra map or a custom JSON string, and the
 * MiPush receive broadcast. It also checks that a push lacking a type or a URL opens no page. Each
 * case fires a push, then reads the activities the app started from Robolectric's record.
 */
package com.cyrinex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cyrinex.android.ui.main.MainActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Skips started activities that have no "url" extra, since a push may start others first, and
     * checks the first one that has it. Reading the record consumes it, so each call moves past
     * the intent it matched.
     */
    private void assertOpensMainOn(String url) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (!intent.hasExtra("url")) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    @Test
    public void openedPushMessageOpensTheMainScreenOnItsUrl() {
        Map<String, String> extra = new HashMap<>();
        extra.put("type", "1");
        extra.put("url", "https://www.app.example/msg/1");
        UMessage umengExtra = new UMessage();
        umengExtra.extra = extra;
        PushAgent.getInstance(app).getNotificationClickHandler().launchApp(app, umengExtra);
        assertOpensMainOn("https://www.app.example/msg/1");

        UMessage umengCustom = new UMessage();
        // The same type and URL, given as a JSON string in the custom field instead of the extra
        // map, with type as a number rather than a string.
        umengCustom.custom = "{\"type\":1,\"url\":\"https://www.app.example/msg/2\"}";
        PushAgent.getInstance(app).getNotificationClickHandler().launchApp(app, umengCustom);
        assertOpensMainOn("https://www.app.example/msg/2");

        MiPushMessage xiaomi = new MiPushMessage();
        // The map is reused, so type stays "1" while only the URL changes.
        extra.put("url", "https://www.app.example/msg/3");
        xiaomi.setExtra(extra);
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName()).putExtra("key_message", xiaomi));
        // The broadcast is delivered on the main looper, so the looper must be idled before any
        // activity can have been started.
        ShadowLooper.idleMainLooper();
        assertOpensMainOn("https://www.app.example/msg/3");
    }

    @Test
    public void pushWithoutTypeOrUrlOpensNoPage() {
        Map<String, String> extra = new HashMap<>();
        extra.put("url", "https://www.app.example/msg/4");
        MiPushMessage xiaomi = new MiPushMessage();
        xiaomi.setExtra(extra);
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName()).putExtra("key_message", xiaomi));
        ShadowLooper.idleMainLooper();

        UMessage umeng = new UMessage();
        umeng.extra = new HashMap<>();
        PushAgent.getInstance(app).getNotificationClickHandler().launchApp(app, umeng);
        // Drains every started activity; any one carrying a URL would mean one of the two pushes
        // opened a page.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(intent.hasExtra("url"));
        }
    }
}
