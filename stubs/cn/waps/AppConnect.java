// Stand-in for the Waps offer-wall ad SDK (an ad service): it keeps its app id and for whom it showed
// its wall; it shows nothing.
package cn.waps;

import android.content.Context;

public class AppConnect {
    private static AppConnect instance = new AppConnect();
    public String appId;
    public String shownFor;
    public boolean closed;

    public static AppConnect getInstance(String appId, String channel, Context context) {
        instance.appId = appId;
        instance.closed = false;
        return instance;
    }

    public static AppConnect getInstance(Context context) {
        return instance;
    }

    public void showAppOffers(Context context, String userId) {
        shownFor = userId;
    }

    public void close() {
        closed = true;
    }
}
