// Stand-in for Umeng's analytics SDK (its jars fail the JVM's verifier here): it reports nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void init(Context context, String appKey, String channel) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
