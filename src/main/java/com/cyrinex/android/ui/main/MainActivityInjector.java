/*
 * Assigns each injected collaborator of MainActivity through a static setter, one per field,
 * writing straight into the package-private fields. No setter checks for null or for a value
 * already there, so a later call simply overwrites the field. MainActivity reads these fields from
 * initData and its bridge handlers, so they have to be assigned before those run.
 */
package com.cyrinex.android.ui.main;

import com.cyrinex.android.network.UpgradeApiClient;
import com.cyrinex.android.prefs.PrefStore;
import com.cyrinex.android.sdk.ChannelStore;
import com.cyrinex.android.sdk.OfferWallManager;
import com.cyrinex.android.sdk.ToastHelper;
import com.cyrinex.android.storage.Storage;
import com.cyrinex.android.wechat.MiniProgramLauncher;

public final class MainActivityInjector {
    public static void setAppApi(MainActivity instance, UpgradeApiClient value) {
        instance.appApi = value;
    }

    public static void setSessionSettings(MainActivity instance, PrefStore value) {
        instance.sessionSettings = value;
    }

    public static void setToastHelper(MainActivity instance, ToastHelper value) {
        instance.toastHelper = value;
    }

    public static void setTaskManager(MainActivity instance, OfferWallManager value) {
        instance.taskManager = value;
    }

    public static void setUserStorage(MainActivity instance, Storage value) {
        instance.userStorage = value;
    }

    public static void setChannelStore(MainActivity instance, ChannelStore value) {
        instance.channelStore = value;
    }

    public static void setMiniAppOpener(MainActivity instance, MiniProgramLauncher value) {
        instance.miniAppOpener = value;
    }
}
