/*
 * Holds the shared string constants for the web page bridge: the log tag, and the handler names
 * MainActivity registers on its web view and repeats in each reply message.
 */
package com.cyrinex.android.ui.main;

public class JsBridgeNames {
    public static String LOG_TAG = "WebViewJsBridge";

    //更新用戶登陆信息
    public static String UPDATE_USER_INFO = "updateUserInfo";

    //获取任务
    public static String GET_TASKS = "getTasks";

    //获取设备信息
    public static String GET_DEVICE_INFO = "getDeviceInfo";

    //登出
    public static String LOG_OUT = "logOut";

    //打开返现提现
    public static String OPEN_INNER = "openInner";

    //剪切板
    public static String PASTEBOARD = "pasteboard";

    //打开小程序
    public static String OPEN_SMALL = "openSmall";
}
