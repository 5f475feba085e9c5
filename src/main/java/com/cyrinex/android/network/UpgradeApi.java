/*
 * Retrofit interface for two POST endpoints resolved against the client's base URL; each takes an
 * opaque request body and emits the Gson-parsed reply as an RxJava Observable.
 */
package com.cyrinex.android.network;

import okhttp3.RequestBody;

import com.cyrinex.android.storage.beans.AppSetting;
import com.cyrinex.android.storage.beans.UpgradeResult;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UpgradeApi {
    @POST("sys/appupgrade")
    rx.Observable<UpgradeResult> checkUpgrade(@Body RequestBody requestBody);

    @POST("sys/AppSetting")
    rx.Observable<AppSetting> fetchAppSetting(@Body RequestBody requestBody);
}
