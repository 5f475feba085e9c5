// Stand-in for Xiaomi's push SDK (not served): it keeps the user accounts the app sets; nothing
// leaves the device.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MiPushClient {
    private static final Set<String> accounts = new LinkedHashSet<>();

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void setUserAccount(Context context, String userAccount, String category) {
        accounts.add(userAccount);
    }

    public static void unsetUserAccount(Context context, String userAccount, String category) {
        accounts.remove(userAccount);
    }

    public static List<String> getAllUserAccount(Context context) {
        return new ArrayList<>(accounts);
    }
}
