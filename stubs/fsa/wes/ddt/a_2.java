// Stand-in for the FSA ad SDK's setup (an ad service): it keeps the app id it was set up with.
package fsa.wes.ddt;

import android.content.Context;

public class a_2 {
    private static final a_2 instance = new a_2();
    public String appId;

    public static a_2 a(Context context) {
        return instance;
    }

    public void a(String appId, String secret, boolean test) {
        this.appId = appId;
    }
}
