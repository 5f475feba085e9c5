/*
 * Hosts the app's single web page in a bridge-enabled web view and lets that page drive native
 * features. On start it initialises the offer SDKs, wires up pull-to-refresh, the web and chrome
 * clients and the bridge handlers, and loads the home URL. It also fetches app settings and, 1.5
 * seconds later, upgrade info, both through Rx subscriptions kept in one composite that onDestroy
 * unsubscribes. Each bridge handler parses the page's JSON with JsonHelper and acts on session
 * prefs, in-memory user storage, push aliases, the clipboard or other activities, then answers
 * through respond with code 1 or -1. The nested web view client routes URLs to the page, the
 * bridge or external apps and toggles an error view, while file-chooser callbacks are held until
 * onActivityResult answers them.
 */
package com.cyrinex.android.ui.main;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.cyrinex.android.MyApplication;
import com.cyrinex.android.R;
import com.cyrinex.android.network.UpgradeApiClient;
import com.cyrinex.android.prefs.PrefStore;
import com.cyrinex.android.sdk.ChannelStore;
import com.cyrinex.android.sdk.OfferWallManager;
import com.cyrinex.android.sdk.ToastHelper;
import com.cyrinex.android.service.UpgradeService;
import com.cyrinex.android.storage.Storage;
import com.cyrinex.android.storage.beans.AppSetting;
import com.cyrinex.android.storage.beans.LinkResult;
import com.cyrinex.android.storage.beans.OpenSmallSoft;
import com.cyrinex.android.storage.beans.TaskResult;
import com.cyrinex.android.storage.beans.UpgradeResult;
import com.cyrinex.android.storage.beans.UserResult;
import com.cyrinex.android.storage.beans.WithdrawResult;
import com.cyrinex.android.ui.CreditActivity;
import com.cyrinex.android.ui.base.BaseActivity;
import com.cyrinex.android.ui.base.popup.SaveImageWindow;
import com.cyrinex.android.ui.web.BaseWebViewClient;
import com.cyrinex.android.ui.web.WVJBWebView;
import com.cyrinex.android.ui.web.XWebView;
import com.cyrinex.android.util.JsonHelper;
import com.cyrinex.android.wechat.MiniProgramLauncher;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.umeng.message.PushAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements OnRefreshListener itself, so the pull-to-refresh gesture calls onRefresh below.
 */
public class MainActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The bound views are assigned by MainActivity_ViewBinding from the activity_main layout,
     * which is why these fields are package-private.
     */
    @BindView(R.id.swRefreshContainer)
    SwipeRefreshLayout swipeRefreshContainer;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    @BindView(R.id.webView)
    WVJBWebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.errView)
    View errView;
    /**
     * These collaborators are set by the MainActivityInjector setters, so they are package-private
     * and not final. initData and the bridge handlers use them, so they must be assigned before
     * those run.
     */
    UpgradeApiClient appApi;
    PrefStore sessionSettings;
    ToastHelper toastHelper;
    OfferWallManager taskManager;
    Storage userStorage;
    ChannelStore channelStore;
    MiniProgramLauncher miniAppOpener;

    /**
     * Shows the progress bar while a page loads and hides it at completion. For example, progress
     * 45 shows the bar at 45, and 100 hides it. The client also catches both file-chooser
     * callbacks the engine may use.
     */
    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        // Older single-file chooser entry point: the callback is kept in fileChooserCallback until
        // onActivityResult delivers one Uri or null.
        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            fileChooserCallback = valueCallback;
            openFilePicker();
        }

        // Returning true tells the web view the app will answer, so onActivityResult must later
        // call the stored callback or the page's file input gets no answer.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            fileChooserCallbackArray = valueCallback;
            openFilePicker();
            return true;
        }
    };

    /**
     * At most one pending callback of each kind is held, and a new chooser request replaces the
     * stored one.
     */
    private ValueCallback<Uri[]> fileChooserCallbackArray;
    private ValueCallback<Uri> fileChooserCallback;
    /**
     * 长按
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            // Only image hits open the save popup, but the listener returns true for every long
            // press, so the view's default long-press handling does not run for text or links
            // either.
            WebView.HitTestResult result = mWebView.getHitTestResult();
            int type = result.getType();
            if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                String extra = result.getExtra();
                Log.i(JsBridgeNames.LOG_TAG, extra);
                // One popup is created lazily and reused, so repeated long presses only swap its
                // image URL and position.
                if (null == saveImagePopup) {
                    saveImagePopup = new SaveImageWindow(getActivityContext(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                saveImagePopup.setImageUrl(extra);
                // Placed at the last touch point the web view recorded, shifted down by a fixed
                // offset.
                saveImagePopup.showAtLocation(view, Gravity.TOP | Gravity.LEFT, mWebView.touchX, mWebView.touchY + 70);
            }
            return true;
        }
    };
    /**
     * 监听滑动状态
     */
    private XWebView.XWebViewScrollListener scrollListener = new XWebView.XWebViewScrollListener() {
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Pull-to-refresh is enabled only while the page sits at the very top. Any downward
            // scroll disables it until the scroll position returns to 0.
            if (mWebView.getWebScrollY() == 0) {
                Log.i("WebView", "Top");
            }
            swipeRefreshContainer.setEnabled(mWebView.getWebScrollY() == 0);
        }
    };
    /**
     * URL of the last failed load; onPageStarted clears it and the legacy onReceivedError sets it.
     */
    private String errorUrl;
    private SaveImageWindow saveImagePopup;
    /**
     * Time of the last back press that showed the exit toast, used by onKeyDown's two-second
     * double-press check. A value of 0 means no such press yet.
     */
    private long lastBackPressTime = 0;
    /**
     * Owns every network subscription so onDestroy can cancel them all at once. In RxJava 1 a
     * subscription added after that is unsubscribed immediately, which covers the delayed upgrade
     * check.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Injection happens here, so the injected collaborators are null until this has run.
     */
    @Override
    protected void initViews() {
        activityComponent.inject(this);
    }

    @Override
    protected void initData() {
        // The offer SDKs are initialised before the web view starts loading, so a getTasks call
        // from the page finds them ready.
        initTaskService();
        setupSwipeRefresh();
        setupWebView();
        // The upgrade check runs 1.5 seconds later on the main looper, after the page load has
        // begun, because new Handler() binds to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkUpgrade();
            }
        }, 1500);

        loadAppSettings();

    }

    private void initTaskService() {
        taskManager.initSdks();
    }

    private void checkUpgrade() {

        // The try only catches failures while building the request. Network and parsing errors
        // arrive through onError, which just prints them, so a failed check shows no dialog.
        try {

            subscriptions.add(appApi.getUpgradeInfo()
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UpgradeResult>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(UpgradeResult upgradeResult) {
                            onUpgradeResult(upgradeResult);
                        }

                        public void onUpgradeResult(UpgradeResult data) {
                            // A null result is ignored, and showUpgradeDialog further skips
                            // results with no Data.
                            if (null != data) {
                                showUpgradeDialog(data);
                            }
                        }
                    }));

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private void loadAppSettings() {
        // The mini-program config is cleared before the request. If the request fails or returns
        // no Data, the app runs with it empty rather than with values stored earlier.
        sessionSettings.clearMiniProgramConfig();
        try {

            subscriptions.add(appApi.getAppSetting()
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<AppSetting>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(AppSetting appSetting) {
                            applySettings(appSetting);
                        }

                        public void applySettings(AppSetting data) {

                            if (data == null)
                                return;

                            if (data.Data == null)
                                return;

                            // Only these three mini-program values are copied from the response
                            // into session settings.
                            sessionSettings.setWeChatSdkAppId(data.Data.WeChatSdkAppId);
                            sessionSettings.setWebMiniProgramAppId(data.Data.WebMiniProgramAppId);
                            sessionSettings.setMiniProgramEnv(data.Data.MiniProgramEnv);

                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setupSwipeRefresh() {

        swipeRefreshContainer.setColorSchemeResources(R.color.colorPrimary);

        swipeRefreshContainer.setOnRefreshListener(this);
        // This callback and the scroll listener both gate the gesture. A page scrolled down by any
        // amount reports it can scroll up, so the refresh spinner does not start.
        swipeRefreshContainer.setOnChildScrollUpCallback(this::canChildScrollUp);

    }

    private boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {

        return mWebView.getScrollY() > 0;

    }

    private void setupWebView() {

        // Bridge handlers are registered before loadUrl so that calls the page makes while loading
        // find them.
        registerJsHandlers();

        mWebView.setWebViewClient(new MainWebViewClient(mWebView));
        mWebView.setWebChromeClient(chromeClient);
        mWebView.setScrollListener(scrollListener);
        mWebView.setOnLongClickListener(longClickListener);
        // The home URL comes from UpgradeApiClient, and onKeyDown compares against the same value
        // to detect the home page.
        mWebView.loadUrl(UpgradeApiClient.getWebUrl());
        mWebView.setDownloadListener(this::onDownloadStart);

    }

    /**
     * Downloads are not handled in the app: the URL is handed to whichever app views it through an
     * ACTION_VIEW intent.
     */
    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Each handler receives the page's payload and a per-call callback, and all reply through
     * respond. saveImage uses a literal name; the rest come from JsBridgeNames.
     */
    private void registerJsHandlers() {
        //保存图片
        mWebView.registerHandler("saveImage",
                (data, function) -> handleSaveImage(data, function));
        //更新用户信息
        mWebView.registerHandler(JsBridgeNames.UPDATE_USER_INFO,
                this::handleUpdateUserInfo);
        //获取任务
        mWebView.registerHandler(JsBridgeNames.GET_TASKS,
                this::handleGetTasks);
        //获取设备信息
        mWebView.registerHandler(JsBridgeNames.GET_DEVICE_INFO,
                this::handleGetDeviceInfo);
        //登出
        mWebView.registerHandler(JsBridgeNames.LOG_OUT,
                this::handleLogOut);
        //打开返现提现
        mWebView.registerHandler(JsBridgeNames.OPEN_INNER,
                this::handleOpenInner);
        //剪切板
        mWebView.registerHandler(JsBridgeNames.PASTEBOARD,
                this::handlePasteboard);
        //openSmall
        mWebView.registerHandler(JsBridgeNames.OPEN_SMALL,
                this::handleOpenSmall);
    }

    /**
     * Uses a new popup, never displayed, only to run its save for the given image URL. The reply
     * of 1 is sent as soon as startSave returns.
     */
    private void handleSaveImage(Object data, WVJBWebView.ResponseCallback function) {
        if (data == null) {
            respond(function, appApi.buildErrorJson(-1, "saveImage data is null"));
            return;
        }
        SaveImageWindow saver = new SaveImageWindow(getActivityContext(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        saver.setImageUrl(data.toString());
        saver.startSave();
        respond(function, appApi.buildErrorJson(1, "saveImage callBack success"));
    }

    /**
     * A payload that parses to null or has no userInfo is treated as a logout: the in-memory user
     * and stored session are cleared and -1 is returned. Otherwise the openid becomes the push
     * alias of type openid for PushAgent and the MiPush account, and the user, openid and uid are
     * stored.
     */
    private void handleUpdateUserInfo(Object data, WVJBWebView.ResponseCallback function) {
        Log.i(JsBridgeNames.LOG_TAG, "UserInfo data: " + data);
        if (data == null) {
            respond(function, appApi.buildErrorJson(-1, JsBridgeNames.UPDATE_USER_INFO + " data is null"));
            return;
        }
        UserResult userResult = JsonHelper.getInstance().fromJson(data.toString(), UserResult.class);
        if (userResult == null || userResult.userInfo == null) {
            userStorage.userInfo = null;
            sessionSettings.clearUserSession();
            respond(function, appApi.buildErrorJson(-1, JsBridgeNames.UPDATE_USER_INFO + " userResult is null"));
        } else {
            PushAgent.getInstance(getActivityContext()).addAlias(userResult.userInfo.openid, "openid", MainActivity::logAddAliasResult);
            MiPushClient.setUserAccount(getActivityContext(), userResult.userInfo.openid, null);
            userStorage.userInfo = userResult.userInfo;
            sessionSettings.setUserOpenId(userResult.userInfo.openid);
            // The id is turned into a String by concatenation; for example, id 42 is stored as
            // "42".
            sessionSettings.setUserUid("" + userResult.userInfo.id);
            respond(function, appApi.buildErrorJson(1, JsBridgeNames.UPDATE_USER_INFO + " callBack success"));
        }

    }

    /**
     * The alias result only goes to the log; a failed registration is neither retried nor reported
     * to the page.
     */
    private static void logAddAliasResult(boolean isSuccess, String message) {
        Log.i("PushAgent", "addAlias isSuccess :" + isSuccess);
    }

    /**
     * Needs a taskSource other than 0 and a stored, non-empty openid; without the openid it shows
     * a long toast and answers -1. On success the page gets its reply of 1 before the offer wall
     * for that source opens with the openid.
     */
    private void handleGetTasks(Object data, WVJBWebView.ResponseCallback function) {
        Log.i(JsBridgeNames.LOG_TAG, "Tasks data: " + data);
        if (data == null) {
            respond(function, appApi.buildErrorJson(-1, JsBridgeNames.GET_TASKS + " data is null"));
            return;
        }
        TaskResult taskResult = JsonHelper.getInstance().fromJson(data.toString(), TaskResult.class);
        if (taskResult == null || taskResult.taskSource == 0) {
            respond(function, appApi.buildErrorJson(-1, JsBridgeNames.GET_TASKS + " callBack Exception"));
        } else {
            if (TextUtils.isEmpty(userStorage.getOpenId())) {
                toastHelper.showLongToast("用户信息为空,请重启登录");
                respond(function, appApi.buildErrorJson(-1, JsBridgeNames.GET_TASKS + " openid is null"));
            } else {
                Log.i(JsBridgeNames.LOG_TAG, "open id: " + userStorage.getOpenId());
                respond(function, appApi.buildErrorJson(1, JsBridgeNames.GET_TASKS + " callBack success"));
                taskManager.showOfferByType(taskResult.taskSource, userStorage.getOpenId());
            }
        }
    }

    /**
     * Ignores the payload and answers with appApi's device info JSON, or with -1 if building that
     * JSON throws.
     */
    private void handleGetDeviceInfo(Object data, WVJBWebView.ResponseCallback function) {
        Log.i(JsBridgeNames.LOG_TAG, "DeviceInfo data: " + data);
        try {
            respond(function, appApi.buildDeviceInfo());
        } catch (Exception e) {
            e.printStackTrace();
            respond(function, appApi.buildErrorJson(-1, JsBridgeNames.GET_DEVICE_INFO + " callBack Exception"));
        }
    }

    /**
     * Needs no payload. Push aliases are removed only when an openid is stored, but the session is
     * cleared and 1 returned on every call, so logging out twice still answers 1.
     */
    private void handleLogOut(Object data, WVJBWebView.ResponseCallback function) {
        Log.i(JsBridgeNames.LOG_TAG, "logOut:" + data);
        if (null != userStorage && !TextUtils.isEmpty(userStorage.getOpenId())) {
            PushAgent.getInstance(getActivityContext()).deleteAlias(userStorage.getOpenId(), "openid", MainActivity::logRemoveAliasResult);
            MiPushClient.unsetUserAccount(getActivityContext(), userStorage.getOpenId(), null);
        }
        sessionSettings.clearUserSession();
        respond(function, appApi.buildErrorJson(1, JsBridgeNames.LOG_OUT + " callBack success"));
    }

    private static void logRemoveAliasResult(boolean isSuccess, String message) {
        Log.i("PushAgent", "removeAlias isSuccess :" + isSuccess);
    }

    /**
     * Requires a non-empty url, opens it in CreditActivity with fixed navigation and title colour
     * extras, and replies 1 after startActivity returns.
     */
    private void handleOpenInner(Object data, WVJBWebView.ResponseCallback function) {
        Log.i(JsBridgeNames.LOG_TAG, "openInner:" + data);
        if (data == null) {
            respond(function, appApi.buildErrorJson(-1, JsBridgeNames.OPEN_INNER + " data is null"));
            return;
        }
        WithdrawResult result = JsonHelper.getInstance().fromJson(data.toString(), WithdrawResult.class);
        if (result == null || TextUtils.isEmpty(result.url)) {
            respond(function, appApi.buildErrorJson(-1, JsBridgeNames.OPEN_INNER + " callBack Exception"));
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivityContext(), CreditActivity.class);
            intent.putExtra("navColor", "#E43B2F");
            intent.putExtra("titleColor", "#ffffff");
            intent.putExtra("url", result.url);
            startActivity(intent);
            respond(function, appApi.buildErrorJson(1, JsBridgeNames.OPEN_INNER + " callBack success"));
        }
    }

    /**
     * Copies the page's text to the clipboard after URL-decoding it as UTF-8, so "a%20b" and "a+b"
     * both become "a b".
     */
    private void handlePasteboard(Object data, WVJBWebView.ResponseCallback function) {
        Log.e(JsBridgeNames.LOG_TAG, "pasteboard:" + data);
        if (data == null) {
            respond(function, appApi.buildErrorJson(-1, JsBridgeNames.PASTEBOARD + " data is null"));
            return;
        }
        LinkResult result = JsonHelper.getInstance().fromJson(data.toString(), LinkResult.class);
        try {
            if (result == null || TextUtils.isEmpty(result.content)) {
                respond(function, appApi.buildErrorJson(-1, JsBridgeNames.PASTEBOARD + " callBack Exception"));
            } else {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The UnsupportedEncodingException branch below belongs to this decode call.
                ClipData clip = ClipData.newPlainText("Label", URLDecoder.decode(result.content, "utf-8"));
                clipboard.setPrimaryClip(clip);
                respond(function, appApi.buildErrorJson(1, JsBridgeNames.PASTEBOARD + " callBack success"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            respond(function, appApi.buildErrorJson(-1, JsBridgeNames.PASTEBOARD + " callBack Exception"));
        }
    }

    /**
     * The parse and the launch share one try. A payload that parses to null throws on .path and,
     * like any launch failure, is answered with -1.
     */
    private void handleOpenSmall(Object data, WVJBWebView.ResponseCallback function) {
        if (data == null) {
            respond(function, appApi.buildErrorJson(-1, JsBridgeNames.OPEN_SMALL + " data is null"));
            return;
        }
        try {
            OpenSmallSoft openSmallSoft = JsonHelper.getInstance().fromJson(data.toString(), OpenSmallSoft.class);
            miniAppOpener.launchMiniProgram(getActivityContext(), openSmallSoft.path);
            respond(function, appApi.buildErrorJson(1, JsBridgeNames.OPEN_SMALL + " callBack success"));
        } catch (Exception e) {
            Log.i(JsBridgeNames.LOG_TAG, "openSmall: " + e.toString());
            respond(function, appApi.buildErrorJson(-1, JsBridgeNames.OPEN_SMALL + " callBack Exception"));
        }
    }

    /**
     * Single reply point for every handler; function is the page's callback for that one call.
     */
    private void respond(WVJBWebView.ResponseCallback function, JSONObject jsonObject) {
        function.callback(jsonObject);
    }

    /**
     * Reloads the current page, and onPageStarted then stops the refresh spinner.
     */
    @Override
    public void onRefresh() {
        if (null != mWebView) {
            mWebView.reload();
        }
    }

    /**
     * Does nothing when MyApplication.x5Ready is true, leaving error display to the base client.
     * Otherwise an error state stops loading and swaps the web view for errView, and a clean state
     * swaps them back.
     */
    private void updateErrorView(WebView webView, boolean errorState) {
        if (MyApplication.x5Ready) {
            return;
        }
        if (errorState) {
            webView.stopLoading();//停止加载 若遇到 网络问题 可显示没网络提醒
            errView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            return;
        }
        webView.setVisibility(View.VISIBLE);
        errView.setVisibility(View.GONE);

    }


    /**
     * Routes navigation and tracks whether the current load failed, so onPageFinished can decide
     * whether the web view or the error view is shown.
     */
    public class MainWebViewClient extends BaseWebViewClient {

        /**
         * Reset in onPageStarted and set only by the legacy onReceivedError, when x5Ready is
         * false.
         */
        private boolean loadFailed;

        public MainWebViewClient(WVJBWebView webView) {
            super(webView);
        }


        /**
         * Checked in order. http and https load in this web view, weixin URLs open a fixed app's
         * launcher, and wvjbscheme URLs go to the base client for the bridge. Anything else, such
         * as a market: link, goes to an external ACTION_VIEW intent. Every branch except the
         * bridge one returns true, so the web view does not navigate on its own for those URLs.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Log.e("攔截", url);

            if (url.startsWith("http:") || url.startsWith("https:")) {
                webView.loadUrl(url);
                return true;
            }
            //微信
            if (url.startsWith("weixin")) {

                // The weixin URL itself is not passed on; only the launcher activity of the named
                // package is started, if it is installed.
                Intent intent = new Intent();
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setComponent(comp);
                if (canHandleIntent(intent)) {
                    intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setAction(Intent.ACTION_VIEW);
                    getActivityContext().startActivity(intent);
                } else {
                    toastHelper.showLongToast("sorry,你的手机暂无安装微信");
                }
                return true;
            }

            // Bridge messages from the page use this scheme, so the base client handles them and
            // its result is returned.
            if (url.startsWith("wvjbscheme")) {
                return super.shouldOverrideUrlLoading(webView, url);
            }

            // canHandleIntent is checked first because startActivity throws when no app matches.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (canHandleIntent(intent)) {
                startActivity(intent);
            } else {
                toastHelper.showLongToast("sorry,你的手机暂时无安装该任务的App");
            }
            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.e("start", url);
            swipeRefreshContainer.setRefreshing(false);
            errorUrl = null;
            loadFailed = false;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            MainActivity.this.updateErrorView(webView, loadFailed);
            super.onPageFinished(webView, url);
            Log.e("zz", "onPageFinished: " + mWebView.getProgress());
            if (mWebView.getProgress() == 100) {
                Log.e("zz", "onPageFinished: " + mWebView.getProgress());
            }
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(webView, request, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            errorUrl = failingUrl;
            if (MyApplication.x5Ready) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            } else {
                loadFailed = true;
                updateErrorView(view, true);
            }

        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }

    }

    /**
     * True when at least one activity matches the intent under MATCH_DEFAULT_ONLY, the
     * default-category filter that implicit startActivity calls use.
     */
    private boolean canHandleIntent(Intent intent) {
        PackageManager manager = getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return infos.size() > 0;
    }

    /**
     * Asks for any openable file type through a chooser. Request code 0 is what onActivityResult
     * matches to the stored file callbacks.
     */
    private void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, "熊猫赚钱"), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success the picked Uri goes to whichever callbacks are pending, wrapped in a
        // one-element array for the newer API, and missing data yields null. On cancel both
        // callbacks get null. Each callback is cleared after use so it is answered only once.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                if (fileChooserCallback != null) {
                    Uri result = data == null ? null : data.getData();
                    fileChooserCallback.onReceiveValue(result);
                    fileChooserCallback = null;
                }
                if (fileChooserCallbackArray != null) {
                    Uri result = data == null ? null : data.getData();
                    fileChooserCallbackArray.onReceiveValue(result == null ? null : new Uri[]{result});
                    fileChooserCallbackArray = null;
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(null);
                fileChooserCallback = null;
            }
            if (fileChooserCallbackArray != null) {
                fileChooserCallbackArray.onReceiveValue(null);
                fileChooserCallbackArray = null;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (null != mWebView) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mWebView) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed and the offer SDKs closed before super.onDestroy.
        // Unsubscribing stops pending settings or upgrade results from reaching this finished
        // activity.
        if (null != mWebView) {
            mWebView.destroy();
        }

        taskManager.closeAll();
        subscriptions.unsubscribe();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. On the home URL, a dashboard URL or before any URL exists, a
        // first press shows the exit toast and a second press within 2000 ms finishes and exits
        // the process. Presses at 10000 then 11500 exit, but 10000 then 12500 show the toast
        // again. On other pages it goes back in history if it can, and otherwise does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String url = mWebView.getUrl();
            // Before the first page has loaded there is no url yet: the home page is on its way.
            if (url == null || url.equals(UpgradeApiClient.getWebUrl()) || url.contains("dashboard")) {
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    toastHelper.showShortToast(getActivityContext().getResources().getString(R.string.app_base_exit));
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    this.finish();
                    System.exit(0);
                }
            } else {
                if (null != mWebView && mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null == intent) {
            return;
        }
        if (TextUtils.isEmpty(intent.getStringExtra("url"))) {
            return;
        }
        Log.i("onNewIntent", intent.getStringExtra("url"));
        mWebView.loadUrl(intent.getStringExtra("url"));
    }

    /**
     * Shows nothing when the result has no Data. Ignore only dismisses the dialog; upgrade starts
     * UpgradeService with the version code and download URL and toasts that the download began.
     */
    private void showUpgradeDialog(final UpgradeResult updateData) {
        if (updateData.Data == null) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.app_new_version)
                .setMessage(updateData.Data.VerDescription)
                .setNegativeButton(R.string.app_ignore_upgrade, MainActivity::dismissDialog)
                .setPositiveButton(R.string.app_instantly_upgrade, (dialog1, which) -> {
                    Intent intent = new Intent(getActivityContext(), UpgradeService.class);
                    intent.putExtra("version", updateData.Data.VerCode);
                    intent.putExtra("url", updateData.Data.Url);
                    startService(intent);
                    dialog1.dismiss();
                    Toast.makeText(getActivityContext(), R.string.app_start_download, Toast.LENGTH_SHORT).show();
                })
                .create();
        dialog.show();
        // Button colours are set after show because AlertDialog creates its buttons only then, and
        // getButton returns null before that.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.light_gray));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    /**
     * Static method used as the negative button listener.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
