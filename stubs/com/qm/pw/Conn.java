// Stand-in for the Conn offer-wall ad SDK (an ad service): it keeps its app id, its user and for
// whom it showed its wall; it shows nothing.
package com.qm.pw;

import android.content.Context;

public class Conn {
    private static Conn instance;
    public String appId;
    public String userId;
    public String shownFor;

    public static synchronized Conn getInstance(Context context) {
        if (instance == null) {
            instance = new Conn();
        }
        return instance;
    }

    public void set(String appId, String secret) {
        this.appId = appId;
    }

    public void set(String appId, String secret, String userId) {
        this.appId = appId;
        this.userId = userId;
    }

    public void launch() {
        shownFor = userId;
    }
}
