/*
 * Turns incoming Mi Push and Umeng messages into activity starts. Both handlers first start
 * MainActivity when AppState reports the app is in the foreground, then look for a URL in the
 * message and, if one is found, start MainActivity again through openUrl with it as the "url"
 * extra.
 */
package com.cyrinex.android.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.cyrinex.android.util.JsonHelper;
import com.cyrinex.android.ui.base.AppState;
import com.cyrinex.android.ui.main.MainActivity;
import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Map;

public class PushHandler {
    public void handleMiPush(Context context, MiPushMessage message){
        if(AppState.getInstance().isForeground()){
            launchMain(context);
        }

        // Non-empty content is taken as the URL itself, and the extra map is then not read.
        String content=message.getContent();
        if(!TextUtils.isEmpty(content)){
            openUrl(context,content);
            return;
        }

        Map<String,String> extra=message.getExtra();
        if (extra!=null){
            int type;
            try {
                // A missing "type" also makes Integer.valueOf throw NumberFormatException, so
                // absent and non-numeric values both become 0 and nothing is opened.
                type = Integer.valueOf(extra.get("type"));
            } catch (NumberFormatException e) {
                type = 0;
            }
            String url=extra.get("url");

            // type 1 carries a web page url
            if (type== 1 && !TextUtils.isEmpty(url)) {
                openUrl(context, url);
            }
        }
    }
    public void handleUmengMessage(Context context, UMessage msg){
        if(AppState.getInstance().isForeground()){
            launchMain(context);
        }

        Map extra=msg.extra;
        // When the extra map exists the method returns after it, even without a url, so msg.custom
        // is parsed only for messages with no extra map.
        if(extra!=null){
            Log.i("umengPushAction","extra"+extra.get("url"));
            // Any non-null value is stringified, so a number under "url" still becomes text.
            String url=extra.get("url")==null?"":String.valueOf(extra.get("url"));
            if (!TextUtils.isEmpty(url)) {
                openUrl(context, url);
            }

            return;
        }

        if(!TextUtils.isEmpty(msg.custom)) {
            // custom must be JSON matching PushPayload; e.g. {"type":1,"url":"x"} opens "x", while
            // type 2 opens nothing.
            PushPayload pushPayload=JsonHelper.getInstance().fromJson(msg.custom,PushPayload.class);
            if (pushPayload.type == 1 && !TextUtils.isEmpty(pushPayload.url)) {
                openUrl(context, pushPayload.url);
            }

        }

    }

    public void launchMain(Context context){
        Intent intent = new Intent(context,
                MainActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is required because the context here may be a receiver or service rather than
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openUrl(Context context,String url) {
        Intent intent = new Intent(context,
                MainActivity.class);
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static class PushPayload {
        public int type;
        public String url;
    }
}
