// Stand-in for the ZY offer-wall ad SDK (an ad service): it keeps its app code and user, and opens
// its ad list screen.
package com.zy.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zy.phone.sdk.SDKActivity;

public class SDKInit {
    public static String appCode;
    public static String userId;

    public static void initAd(Context context, String code, String user) {
        appCode = code;
        userId = user;
    }

    public static void initAdList(Context context) {
        Intent intent = new Intent(context, SDKActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
