package com.cyrinex.android.network;

import b.aa;

import com.cyrinex.android.storage.beans.AppSetting;
import com.cyrinex.android.storage.beans.UpgradeResult;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UpgradeApi {
    @POST("sys/appupgrade")
    d.b_2<UpgradeResult> checkUpgrade(@Body aa requestBody);

    @POST("sys/AppSetting")
    d.b_2<AppSetting> fetchAppSetting(@Body aa requestBody);
}
