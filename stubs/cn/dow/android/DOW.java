// Stand-in for the DOW offer-wall ad SDK (an ad service): it keeps its user and for whom it showed
// its wall; it shows nothing.
package cn.dow.android;

import android.content.Context;

public class DOW {
    private static DOW instance;
    public String userId;
    public String shownFor;

    public static synchronized DOW getInstance(Context context) {
        if (instance == null) {
            instance = new DOW();
        }
        return instance;
    }

    public void init() {
    }

    public void init(String userId) {
        this.userId = userId;
    }

    public void show(Context context) {
        shownFor = userId;
    }
}
