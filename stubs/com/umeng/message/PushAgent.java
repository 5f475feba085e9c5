// Stand-in for Umeng's push SDK (its jars fail the JVM's verifier here): it keeps the aliases and the
// handler the app gives it and registers with a token of its own making; nothing leaves the device.
package com.umeng.message;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private final Map<String, String> aliases = new HashMap<>();
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context.getApplicationContext());
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onSuccess(UUID.randomUUID().toString());
    }

    public void addAlias(String alias, String type, AliasCallback callback) {
        aliases.put(type, alias);
        callback.onMessage(true, alias);
    }

    public void deleteAlias(String alias, String type, AliasCallback callback) {
        boolean removed = aliases.remove(type, alias);
        callback.onMessage(removed, alias);
    }

    public String getAlias(String type) {
        return aliases.get(type);
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public interface AliasCallback {
        void onMessage(boolean isSuccess, String message);
    }
}
