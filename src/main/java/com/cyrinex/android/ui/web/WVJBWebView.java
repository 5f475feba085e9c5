/*
 * Native half of a message bridge between page JavaScript and registered Java handlers. When
 * BaseWebViewClient sees the page ask for the bridge, injectBridge runs the bridge script from the
 * app's assets. For any other bridge url, flushMessageQueue evaluates _fetchQueue, and
 * dispatchMessages parses the returned JSON array, looks each message up by handlerName and passes
 * its data with a callback. respond then sends the handler's answer back to
 * _handleMessageFromNative as a responseId and responseData message.
 */
package com.cyrinex.android.ui.web;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web view with a JavaScript bridge: the page's WebViewJavascriptBridge.callHandler(name, data,
 * responseCallback) reaches the handler registered here under that name, and what the handler
 * answers reaches the page's responseCallback.
 */
public class WVJBWebView extends XWebView {
    private static final String BRIDGE = "WebViewJavascriptBridge";
    /**
     * Keyed by handler name; registering the same name again replaces the earlier handler.
     */
    private final Map<String, WVJBHandler> handlers = new HashMap<>();

    public WVJBWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public void registerHandler(String name, WVJBHandler handler) {
        handlers.put(name, handler);
    }

    /**
     * Brings the bridge's script into the page, which asked for it.
     */
    void injectBridge() {
        try (InputStream in = getContext().getAssets().open(BRIDGE + ".js")) {
            // The \A delimiter makes next() return the whole asset as one token. An empty asset
            // makes next() throw, and the catch below logs it.
            evaluateJavascript(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), null);
        } catch (Exception e) {
            Log.e(BRIDGE, "bridge script", e);
        }
    }

    /**
     * Takes the messages the page has queued and hands each to its handler.
     */
    void flushMessageQueue() {
        // Nothing is parsed in this call; dispatchMessages runs when the script's result comes
        // back.
        evaluateJavascript(BRIDGE + "._fetchQueue()", this::dispatchMessages);
    }

    private void dispatchMessages(String messages) {
        try {
            // A malformed queue, or a malformed message inside it, jumps to the catch and skips
            // the rest of the batch; messages already dispatched keep their effects.
            JSONArray queue = new JSONArray(messages);
            for (int i = 0; i < queue.length(); i++) {
                JSONObject message = queue.getJSONObject(i);
                WVJBHandler handler = handlers.get(message.optString("handlerName"));
                // A message with an unknown name is logged and skipped, so the remaining messages
                // in the queue still run.
                if (handler == null) {
                    Log.e(BRIDGE, "no handler for " + message);
                    continue;
                }
                // A missing callbackId gives null, and respond then sends nothing back for that
                // message.
                String callbackId = message.optString("callbackId", null);
                handler.handler(message.isNull("data") ? null : message.get("data"),
                        data -> respond(callbackId, data));
            }
        } catch (JSONException e) {
            Log.e(BRIDGE, "bad message queue: " + messages, e);
        }
    }

    private void respond(String callbackId, Object data) {
        if (callbackId == null) {
            return;
        }
        try {
            // Example: callbackId cb_1 and data 5 give {"responseId":"cb_1","responseData":5},
            // which quote turns into a JavaScript string literal. A null answer leaves
            // responseData out, because JSONObject.put with null removes the key.
            String message = new JSONObject().put("responseId", callbackId).put("responseData", data).toString();
            evaluateJavascript(BRIDGE + "._handleMessageFromNative(" + JSONObject.quote(message) + ")", null);
        } catch (JSONException e) {
            Log.e(BRIDGE, "bad response", e);
        }
    }

    public interface WVJBHandler {
        void handler(Object data, ResponseCallback callback);
    }

    public interface ResponseCallback {
        void callback(Object data);
    }
}
