/*
 * Keeps push registration, login identifiers and mini-program launch settings in one private
 * SharedPreferences file. Every write uses commit, which saves to disk synchronously on the
 * calling thread. The user and mini-program string setters turn null into "", and the getters
 * default to "", so cleared and never-set values read the same. The environment integer uses -1
 * both as its default and as its cleared value, which MiniProgramLauncher treats as missing.
 */
package com.cyrinex.android.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefStore {
    private SharedPreferences prefs;

    public PrefStore(Context c) {
        prefs = c.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Unlike the user setters, a null token is passed straight to putString, which the platform
     * treats as removing the key.
     */
    public void setDeviceToken(String deviceToken) {
        prefs.edit().putString("deviceToken", deviceToken).commit();
    }

    public void setPushType(String pushtype) {
        prefs.edit().putString("push_type", pushtype).commit();
    }

    // -----------{登录状态信息保存
    public void setUserUid(String userUid) {
        userUid = userUid == null ? "" : userUid;
        prefs.edit().putString("userUid", userUid).commit();
    }

    public void setUserOpenId(String userOpenId) {
        userOpenId = userOpenId == null ? "" : userOpenId;
        prefs.edit().putString("userOpenId", userOpenId).commit();
    }

    public String getUserOpenId() {
        return prefs.getString("userOpenId", "");
    }

    /**
     * Each key is committed in its own edit, so the two values are written to disk one after the
     * other rather than together.
     */
    public void clearUserSession() {
        prefs.edit().putString("userUid", "").commit();
        prefs.edit().putString("userOpenId", "").commit();
    }

    //{------小程序信息

    public void setWeChatSdkAppId(String weChatSdkAppId){
        weChatSdkAppId = weChatSdkAppId == null ? "" : weChatSdkAppId;
        prefs.edit().putString("weChatSdkAppId",weChatSdkAppId).commit();
    }

    public String getWeChatSdkAppId(){
        return prefs.getString("weChatSdkAppId", "");
    }

    public void setWebMiniProgramAppId(String webMiniProgramAppId){
        webMiniProgramAppId = webMiniProgramAppId == null ? "" : webMiniProgramAppId;
        prefs.edit().putString("webMiniProgramAppId",webMiniProgramAppId).commit();
    }

    public String getWebMiniProgramAppId(){
        return prefs.getString("webMiniProgramAppId", "");
    }

    public void setMiniProgramEnv(int miniProgramEnv){
        prefs.edit().putInt("miniProgramEnv",miniProgramEnv).commit();
    }

    public int getMiniProgramEnv(){
        // -1 means unset. MiniProgramLauncher refuses to launch when it sees this value.
        return prefs.getInt("miniProgramEnv",-1);
    }

    /**
     * Resets all three launch settings to the same values their getters return when nothing was
     * stored.
     */
    public void clearMiniProgramConfig(){
        prefs.edit().putString("weChatSdkAppId", "").commit();
        prefs.edit().putString("webMiniProgramAppId", "").commit();
        prefs.edit().putInt("miniProgramEnv",-1).commit();
    }
}
