/*
 * Posts the device-info JSON, encrypted, to an upgrade-check endpoint and an app-setting endpoint.
 * Each public call builds the JSON with the inherited builder, encrypts its bytes, wraps them as
 * an octet-stream body and sends it through a Retrofit service created on first use. That
 * service's OkHttp client gets its SSL socket factory from the platform default X509 trust
 * manager. Calls are run on the RxJava io scheduler.
 */
package com.cyrinex.android.network;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import com.cyrinex.android.storage.beans.AppSetting;
import com.cyrinex.android.storage.beans.UpgradeResult;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Relies on the inherited DeviceInfoBuilder fields, which UpgradeApiClientFactory sets before
 * handing the instance out.
 */
public class UpgradeApiClient extends DeviceInfoBuilder {
    /**
     * Built by the first getService call and reused by every later request from this instance.
     */
    private UpgradeApi service;
    private final static MediaType OCTET_MEDIA_TYPE
            = MediaType.parse("application/octet-stream");

    public static String getWebUrl() {
        return "http://www.app.example/android.html";
    }

    public static String getServerUrl() {
        // The "api.server.url" setting points a run at another server, such as one on this machine.
        return System.getProperty("api.server.url", "https://api.app.example/");
    }

    private String buildApiUrl() {
        return getServerUrl() + "api/android/";
    }

    private UpgradeApi getService() {
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(buildApiUrl())
                    .client(createHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(rx.schedulers.Schedulers.io()))
                    .build();
            service = retrofit.create(UpgradeApi.class);
        }
        return service;
    }

    /**
     * Any checked failure while building the trust or SSL setup is rethrown as an unchecked
     * RuntimeException, so callers get no checked exception to handle.
     */
    public static OkHttpClient createHttpClient() {
        try {
            // Validate server certificates against the platform's default trust store
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            // The first X509TrustManager returned by the factory is used; other manager types are
            // ignored.
            for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }
            if (trustManager == null) {
                throw new IllegalStateException("No X509TrustManager available");
            }
            TrustManager[] trustManagers = new TrustManager[]{trustManager};
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // OkHttp takes the trust manager alongside the socket factory so that it can validate
            // server chains with the same manager.
            builder.sslSocketFactory(sslSocketFactory, trustManager);

            return builder.build();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * buildDeviceInfo or encryption failures are thrown here, before any request exists. The
     * returned Observable only performs the POST when subscribed.
     */
    public rx.Observable<UpgradeResult> getUpgradeInfo() throws Exception {
        JSONObject json = buildDeviceInfo();
        byte[] bytes = encryptor.encrypt(json.toString().getBytes());
        RequestBody requestBody = RequestBody.create(OCTET_MEDIA_TYPE, bytes);
        return getService().checkUpgrade(requestBody);
    }

    /**
     * Same body as getUpgradeInfo, posted to the app-setting endpoint instead.
     */
    public rx.Observable<AppSetting> getAppSetting() throws Exception {
        JSONObject json = buildDeviceInfo();
        byte[] bytes = encryptor.encrypt(json.toString().getBytes());
        RequestBody requestBody = RequestBody.create(OCTET_MEDIA_TYPE, bytes);
        return getService().fetchAppSetting(requestBody);
    }
}
