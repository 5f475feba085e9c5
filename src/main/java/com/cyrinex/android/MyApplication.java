/*
 * Boots the app process. It builds the application-wide component from an AppModule over this
 * instance and lets it fill the injected fields, then starts the X5 web core, analytics, Umeng
 * push and Xiaomi push. Notification taps from either push service reach the same PushHandler. A
 * successful Umeng registration saves the device token and the push type through the PrefStore.
 * x5Ready is static state shared with the rest of the app and written only by the X5 callback.
 */
package com.cyrinex.android;

import android.app.Application;
import android.content.Context;

import com.cyrinex.android.di.component.AppComponent;
import com.cyrinex.android.di.component.AppComponentImpl;
import com.cyrinex.android.di.module.AppModule;
import com.cyrinex.android.prefs.PrefStore;
import com.cyrinex.android.sdk.ChannelStore;
import com.cyrinex.android.sdk.PushHandler;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MyApplication extends Application {
    /**
     * Set by the X5 SDK once its core has loaded; without it the system web view is used.
     */
    public static boolean x5Ready;

    /**
     * Filled by inject and read straight away for the analytics channel, so inject has to run
     * before MobclickAgent.init.
     */
    ChannelStore channelHelper;
    PushHandler notificationHandler;
    PrefStore tokenStore;
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // The component is built and inject is called before any SDK setup below, because every
        // callback and the analytics call read the injected fields; run in the other order, they
        // would see null.
        appComponent = AppComponentImpl.builder().setAppModule(new AppModule(this)).build();
        appComponent.inject(this);
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean ready) {
                x5Ready = ready;
            }
        });
        MobclickAgent.init(this, "YOUR_UMENG_APP_KEY", channelHelper.getChannel(this));
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage msg) {
                notificationHandler.handleUmengMessage(context, msg);
            }
        });
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // The token and the push type are saved only on success; onFailure leaves any
                // earlier values as they were.
                tokenStore.setDeviceToken(deviceToken);
                tokenStore.setPushType("umeng");
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
        MiPushClient.registerPush(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Xiaomi push receiver: hands the opened message on to the application's PushHandler.
     */
    public static class MiPushReceiver extends PushMessageReceiver {
        /**
         * Reaches the injected handler through the application context, so it relies on
         * MyApplication.onCreate having run inject in this process.
         */
        @Override
        public void onNotificationMessageClicked(Context context, MiPushMessage message) {
            ((MyApplication) context.getApplicationContext()).notificationHandler.handleMiPush(context, message);
        }
    }
}
