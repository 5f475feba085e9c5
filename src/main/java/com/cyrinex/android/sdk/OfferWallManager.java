/*
 * Wraps several third-party offer-wall and analytics SDKs behind one object bound to a Context.
 * initSdks sets each of them up with its app credentials; showOfferByType maps an integer type to
 * one SDK, handing it the user id and then asking it to show its wall. checkNetwork keeps a lazily
 * built NetworkUtils and ToastHelper in fields reused across calls.
 */
package com.cyrinex.android.sdk;

import android.content.Context;

import cn.dow.android.DOW;
import cn.waps.AppConnect;

import com.bb.dd.BeiduoPlatform;
import com.dc.wall.DianCai;
import com.dlnetwork.DevInit;
import com.qm.pw.Conn;
import com.zy.phone.SDKInit;

public class OfferWallManager {
    private Context context;

    public OfferWallManager(Context context){
        this.context=context;
    }

    public void initSdks(){
        // The calls run in this fixed order; initNothing has an empty body, and AppConnect and
        // DevInit get no call here.
        initAnalytics();
        initConnSdk();
        initNothing();
        initSdkAds();
        initDow();
        initBeiduo();
        initDianCai();
    }
    private void initNothing(){

    }
    private void initAnalytics(){
        fsa.wes.ddt.a_2.a(context).a("YOUR_FSA_APP_ID", "YOUR_FSA_APP_SECRET", false);
        fsa.wes.ddt.b.a_2.a(context).a();
    }

    private void initConnSdk(){
        Conn.getInstance(context).set("YOUR_CONN_APP_ID",
                "YOUR_CONN_APP_SECRET");
    }
    private void initDianCai(){
        try {
            DianCai.initApp(context, "YOUR_DIANCAI_APP_ID", "YOUR_DIANCAI_APP_KEY");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void initSdkAds(){
        // The user id is empty at this point; showSdkAdOffers runs the same call again with the
        // real id before listing offers.
        SDKInit.initAd(context, "YOUR_ZY_APP_CODE", "");
    }
    private void initDow(){
        DOW.getInstance(context).init();
    }
    private void initBeiduo(){
        BeiduoPlatform.setAppId(context, "YOUR_BEIDUO_APP_ID", "YOUR_BEIDUO_APP_SECRET");
    }


    /**
     * Types 1 to 9 each select one handler; 7 goes to ignoreAd, whose body is empty, and any other
     * value hits default, so an unknown type does nothing.
     */
    public void showOfferByType(int type, String userId){
        switch (type){
            case 1:
                showAnalyticsOffer(userId);
                break;
            case 2:
                launchConnOffer(userId);
                break;
            case 3:
                showAppConnectOffers(userId);
                break;
            case 4:
                showDianCaiOffers(userId);
                break;
            case 5:
               showSdkAdOffers(userId);
                break;
            case 6:
                showDevOffers(userId);
                break;
            case 7:
                ignoreAd(userId);
                break;
            case 8:
                showDowOffers(userId);
                break;
            case 9:
                showBeiduoOffers(userId);
                break;
                default:
                    break;
        }
    }
    public void ignoreAd(String userId){

    }

    public void showAnalyticsOffer(String userId){
        fsa.wes.ddt.b.a_2.a(context).a(userId);
        fsa.wes.ddt.b.a_2.a(context).a(true);
        fsa.wes.ddt.b.a_2.a(context).c();
    }
    public void launchConnOffer(String userId){
        // The credentials are set again together with the user id before launch, so the launched
        // wall receives that user.
        Conn.getInstance(this.context).set("YOUR_CONN_APP_ID",
                "YOUR_CONN_APP_SECRET", userId);
        Conn.getInstance(this.context).launch();
    }
    public void showAppConnectOffers(String userId){
        AppConnect.getInstance("YOUR_WAPS_APP_ID", "default", context).showAppOffers(context,userId);
    }
    public void showDianCaiOffers(String userId){
        DianCai.setUserId(userId);
        DianCai.showOfferWall();
    }
    public void showSdkAdOffers(String userId){
        // When offline a long toast is shown and nothing else happens, so no offer list is opened.
        if (checkNetwork()){
            SDKInit.initAd(context, "YOUR_ZY_APP_CODE", userId);
            SDKInit.initAdList(context);
        }
    }
    public void showDevOffers(String userId){
        DevInit.setCurrentUserID(context,userId);
        DevInit.showOffers(context);
    }
    public void showDowOffers(String userId){
        DOW.getInstance(context).init(userId);
        DOW.getInstance(context).show(context);
    }

    public void showBeiduoOffers(String userId){
        BeiduoPlatform.setUserId(userId);
        BeiduoPlatform.showOfferWall(context);
    }
    /**
     * Package-private and created on first use by checkNetwork, then reused on later calls.
     */
    ToastHelper toast;
    NetworkUtils network;
    private boolean checkNetwork(){
        if (network==null){
            network=new NetworkUtils();
        }
        if (!network.isNetworkAvailable(context)){
            if (toast==null){
                toast=new ToastHelper(context);
            }
            toast.showLongToast("当前网络不通，请保持网络顺畅");
            return false;
        }
        return true;
    }

    public void closeAll(){
        // Calls b() on the same object the analytics setup uses and closes the AppConnect
        // instance; the other SDKs get no call here.
        fsa.wes.ddt.b.a_2.a(context).b();
        AppConnect.getInstance(context).close();
    }
}
