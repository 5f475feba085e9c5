/*
 * Response shape nesting two app-id strings and an int environment under Data.
 */
package com.cyrinex.android.storage.beans;

public class AppSetting {
    public Data Data;

    public static class Data {
        public String WeChatSdkAppId;
        public String WebMiniProgramAppId;
        public int MiniProgramEnv;
    }
}
