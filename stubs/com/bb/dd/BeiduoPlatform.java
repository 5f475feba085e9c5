// Stand-in for the Beiduo offer-wall ad SDK (an ad service): it keeps its app id, its user and for
// whom it showed its wall; it shows nothing.
package com.bb.dd;

import android.content.Context;

public class BeiduoPlatform {
    public static String appId;
    public static String userId;
    public static String shownFor;

    public static void setAppId(Context context, String id, String secret) {
        appId = id;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void showOfferWall(Context context) {
        shownFor = userId;
    }
}
