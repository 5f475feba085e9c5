/*
 * Opens a mini program through the WeChat open SDK using the app id, mini-program id and
 * environment saved in PrefStore. launchMiniProgram reads the three settings, and launchWithParams
 * checks them in order. It shows a short toast and stops at the first missing setting. It then
 * checks that the client app is installed and its API level is high enough before it sends the
 * launch request. Both fields must be set first, as MiniProgramLauncherFactory does.
 */
package com.cyrinex.android.wechat;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyrinex.android.R;
import com.cyrinex.android.prefs.PrefStore;
import com.cyrinex.android.sdk.ToastHelper;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MiniProgramLauncher {
    PrefStore prefStore;
    ToastHelper toastHelper;

    public void launchMiniProgram(Context context, String path) {
        int programType = prefStore.getMiniProgramEnv();
        String wxId = prefStore.getWeChatSdkAppId();
        String ghId = prefStore.getWebMiniProgramAppId();
        launchWithParams(context, programType, wxId, ghId, path);
    }

    private void launchWithParams(Context context, int programType, String wxId, String ghId, String path) {
        // -1 is the value PrefStore returns when no environment was saved or it was cleared.
        if(programType==-1){
            toastHelper.showShortToast("programType should not null");
            return;
        }
        if(TextUtils.isEmpty(wxId)){
            toastHelper.showShortToast("wxId should not null");
            return;
        }
        if(TextUtils.isEmpty(ghId)){
            toastHelper.showShortToast("ghId should not null");
            return;
        }

        // A new API object is created on every launch, keyed by the stored app id.
        IWXAPI api =
                WXAPIFactory.createWXAPI(context, wxId);

        if(!api.isWXAppInstalled()){
            Toast.makeText(context, context.getResources().getString(R.string.no_install_wx), Toast.LENGTH_LONG).show();
            return;
        }

        // The installed app's supported API level is compared against the SDK's
        // TIMELINE_SUPPORTED_SDK_INT constant and shown in hex when too low.
        int wxSdkVersion = api.getWXAppSupportAPI();
        if (wxSdkVersion < Build.TIMELINE_SUPPORTED_SDK_INT) {// 判断微信版本是否支持小程序
            Toast.makeText(context, "wxSdkVersion = " + Integer.toHexString(wxSdkVersion) + "\ntimeline not supported", Toast.LENGTH_LONG).show();
            return;
        } else {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = ghId;
            req.miniprogramType = programType;
            // An empty path only shows a toast; the request is still sent, with no path set.
            if (!TextUtils.isEmpty(path)) {
                req.path = path;
            } else {
                Toast.makeText(context, "req.path should not null", Toast.LENGTH_LONG).show();
            }
            api.sendReq(req);
        }
    }
}
