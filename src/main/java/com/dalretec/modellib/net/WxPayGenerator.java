/*
 * Sends an HTTP request for a WeChat Pay page and hands the response to a caller-supplied OkHttp
 * Callback, asynchronously. One shared OkHttpClient.Builder holds the timeouts and interceptor,
 * and each call builds a client from it. Each call also makes a fresh Request.Builder and fills it
 * with browser-like headers before choosing GET or POST. The six-argument path merges extra
 * headers taken from a JSON object. The three-argument path is always GET and pins the Host header
 * to wx.tenpay.com.
 */
package com.dalretec.modellib.net;

import com.google.gson.Gson;
import com.dalretec.modellib.util.CommonUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class WxPayGenerator {
    /**
     * Created lazily by getInstance on first use; the constructor is public, so other instances
     * can still be made directly.
     */
    private static WxPayGenerator instance;

    private OkHttpClient.Builder builder;


    public static WxPayGenerator getInstance() {
        if (instance == null) {
            instance = new WxPayGenerator();
        }
        return instance;
    }

    public WxPayGenerator() {
        // Timeouts are 15 s to connect, 30 s to read and 15 s to write; the interceptor applies to
        // every client built from this builder.
        builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new com.zenrilin.baselibs.utils.interceptor.BackendRedirectInterceptor())
                .writeTimeout(15, TimeUnit.SECONDS);
    }

    public void getWxPayPage(String url, String referer, Callback callback, String jsonBody, String body, String method) {
        OkHttpClient client = builder.build();
        Request request;
        Request.Builder builder1 = new Request.Builder();
        setRequestHeader(referer, builder1, jsonBody);
        // The match is case-sensitive, so "post" or any other value sends a GET and body is
        // ignored; a null method throws NullPointerException.
        if (method.equals("POST")) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
            request = builder1.url(url).post(requestBody).build();
        } else {
            request = builder1.url(url).get().build();
        }
        // The result is delivered only through callback, on an OkHttp worker thread, so callers
        // must not expect it on their own thread.
        client.newCall(request).enqueue(callback);
    }

    private void setRequestHeader(String referer, Request.Builder builder1, String jsonBody) {
        builder1.header("Referer", referer);
        builder1.header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8");
        builder1.header("Accept-Language", "zh-CN,zh;q=0.9");
        builder1.header("Cache-Control", "max-age=0");
        builder1.header("Connection", "keep-alive");
        builder1.header("User-Agent", CommonUtils.buildUA());
        try {
            // extra headers given as a JSON object of name/value pairs
            Map<String, String> map = new Gson().fromJson(jsonBody, Map.class);

            if (map != null) {
                Set<String> keyset = map.keySet();
                for (String key : keyset) {
                    builder1.header(key, map.get(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getWxPayPage(String url, String referer, Callback callback) {
        OkHttpClient client = builder.build();
        Request.Builder builder1 = new Request.Builder();
        setRequestHeader(referer, builder1);
        Request request = builder1.url(url).get().build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Same defaults as the other overload, plus a fixed Host header, used only by the GET-only
     * three-argument getWxPayPage.
     */
    private void setRequestHeader(String referer, Request.Builder builder) {
        builder.header("Referer", referer);
        builder.header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8");
        builder.header("Accept-Language", "zh-CN,zh;q=0.9");
        builder.header("Cache-Control", "max-age=0");
        builder.header("Connection", "keep-alive");
        builder.header("Host", "wx.tenpay.com");
        builder.header("User-Agent", CommonUtils.buildUA());
    }
}
