// Stand-in for the DevInit offer-wall ad SDK (an ad service): it keeps its user and for whom it
// showed its wall; it shows nothing.
package com.dlnetwork;

import android.content.Context;

public class DevInit {
    public static String userId;
    public static String shownFor;

    public static void setCurrentUserID(Context context, String id) {
        userId = id;
    }

    public static void showOffers(Context context) {
        shownFor = userId;
    }
}
