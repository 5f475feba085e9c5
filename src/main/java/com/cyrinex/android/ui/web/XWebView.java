/*
 * Web view that records where each touch lands and forwards page scroll changes to one optional
 * listener. dispatchTouchEvent stores the coordinates before passing the event on, so code running
 * for the same touch can read touchX and touchY. onScrollChanged notifies the listener only after
 * the base class has handled the change.
 */
package com.cyrinex.android.ui.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 web view that keeps the last touch point and reports scrolling of the page.
 */
public class XWebView extends WebView {
    /**
     * View-local coordinates of the latest touch event of any action, truncated from float to int.
     */
    public int touchX;
    public int touchY;
    /**
     * Holds a single listener; setting a new one replaces the old, and null turns reporting off.
     */
    private XWebViewScrollListener scrollListener;

    public XWebView(Context context) {
        super(context);
    }

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(XWebViewScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        touchX = (int) event.getX();
        touchY = (int) event.getY();
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface XWebViewScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
