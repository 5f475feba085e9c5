/*
 * Connects MainActivity's view fields to the views under a given root. The constructor looks up
 * each id and assigns the matching field, cast to its declared type, and unbind clears them all.
 * findRequiredView and findRequiredViewAsType throw when an id is missing, so a layout lacking any
 * of the five views fails at binding time rather than on first use. errView is bound as a plain
 * View.
 */
package com.cyrinex.android.ui.main;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.cyrinex.android.R;
import com.cyrinex.android.ui.web.WVJBWebView;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.swipeRefreshContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swRefreshContainer, "field 'swipeRefreshContainer'", SwipeRefreshLayout.class);
        target.rlContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
        target.mWebView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WVJBWebView.class);
        target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.errView = butterknife.internal.Utils.findRequiredView(source, R.id.errView, "field 'errView'");
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Clearing target first makes a second unbind return here without touching the activity.
        if (target == null) return;
        this.target = null;

        target.swipeRefreshContainer = null;
        target.rlContent = null;
        target.mWebView = null;
        target.progressBar = null;
        target.errView = null;
    }
}
