// Stand-in for the FSA offer wall (an ad service): it keeps its user and for whom it showed its
// wall; it shows nothing.
package fsa.wes.ddt.b;

import android.content.Context;

public class a_2 {
    private static final a_2 instance = new a_2();
    public String userId;
    public String shownFor;
    public boolean open;

    public static a_2 a(Context context) {
        return instance;
    }

    public void a() {
        open = true;
    }

    public void a(String userId) {
        this.userId = userId;
    }

    public void a(boolean showPoints) {
    }

    public void c() {
        shownFor = userId;
    }

    public void b() {
        open = false;
    }
}
