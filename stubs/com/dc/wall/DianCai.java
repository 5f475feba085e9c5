// Stand-in for the DianCai offer-wall ad SDK (an ad service): it keeps its app id, its user and for
// whom it showed its wall; it shows nothing.
package com.dc.wall;

import android.content.Context;

public class DianCai {
    public static String appId;
    public static String userId;
    public static String shownFor;

    public static void initApp(Context context, String id, String key) {
        appId = id;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void showOfferWall() {
        shownFor = userId;
    }
}
