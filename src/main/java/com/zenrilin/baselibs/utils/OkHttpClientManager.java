package com.zenrilin.baselibs.utils;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * One shared OkHttpClient for plain requests made outside the API layer.
 */
public class OkHttpClientManager {
    private static final int TIMEOUT_SECONDS = 15;
    private static OkHttpClientManager instance;
    private final OkHttpClient client;

    public static synchronized OkHttpClientManager getInstance() {
        if (instance == null) {
            instance = new OkHttpClientManager();
        }
        return instance;
    }

    private OkHttpClientManager() {
        client = newClientBuilder().build();
    }

    private static OkHttpClient.Builder newClientBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new com.zenrilin.baselibs.utils.interceptor.BackendRedirectInterceptor());
    }

    /**
     * Sends an asynchronous GET. The callback runs on OkHttp's thread.
     *
     * @param url       the address
     * @param userAgent sent as User-Agent when not empty
     * @param params    a query string (a=1&b=2) appended to the url when not empty
     * @param host      sent as the Host header when not empty
     */
    public void request(String url, String userAgent, String params, String host, Callback callback) {
        String fullUrl = url;
        if (!TextUtils.isEmpty(params)) {
            fullUrl = url + (url.contains("?") ? "&" : "?") + params;
        }
        Request.Builder builder = new Request.Builder().url(fullUrl).get();
        if (!TextUtils.isEmpty(userAgent)) {
            builder.header("User-Agent", userAgent);
        }
        if (!TextUtils.isEmpty(host)) {
            builder.header("Host", host);
        }
        client.newCall(builder.build()).enqueue(callback);
    }
}
