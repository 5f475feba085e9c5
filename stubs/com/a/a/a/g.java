// Stand-in for the channel reader (not served): the channel is the name of a
// META-INF/channel_<name> entry in the installed APK, else the default it is handed.
package com.a.a.a;

import android.content.Context;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class g {
    private static final String PREFIX = "META-INF/channel_";

    public static String a(Context context, String defaultChannel) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(PREFIX) && name.length() > PREFIX.length()) {
                    return name.substring(PREFIX.length());
                }
            }
        } catch (Exception e) {
            // no readable APK: no channel in it
        }
        return defaultChannel;
    }
}
