/*
 * Rewrites each request before it is sent and each response after it returns. It sets UA and an
 * escaped User-Agent header, adds UID and TOKEN when a login exists, and moves requests on the app
 * host to the host held in UrlManager. Responses from that host are decrypted with CommonUtils
 * before reaching Gson, except pay pages sent through the url query parameter.
 */
package com.dalretec.modellib.net;

import android.webkit.WebSettings;

import com.zenrilin.baselibs.ApplicationManager;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.elvishew.xlog.XLog;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.util.CommonUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CustomRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        HttpUrl httpUrl = request.url();
        // header replaces any existing UA value. Removing and then adding User-Agent leaves
        // exactly one.
        builder.header("UA", CommonUtils.buildUA())
                .removeHeader("User-Agent")
                .addHeader("User-Agent", getUserAgent())
                .build();

        // Without a login, requests go out with no UID or TOKEN headers.
        LoginInfo loginInfo = UserBiz.getLoginInfo();
        if (loginInfo != null) {
            builder.header("UID", loginInfo.realmGet$userid())
                    .header("TOKEN", loginInfo.realmGet$token());
        }

        String hostName = httpUrl.host();
        boolean inFlag = hostName.contains("app-host.example");
        String joinUrl = null;  //特殊处理的URL
        if (inFlag) {
            String oldUrl = httpUrl.toString();
            // For the web order page, the page prefix is swapped for the target in its url
            // parameter, and the rest of the query is kept.
            if (oldUrl.contains("https://app-host.example/pay/web_order.php")) {
                joinUrl = request.url().queryParameter("url");
                if (joinUrl != null) {
                    oldUrl = oldUrl.replace("https://app-host.example/pay/web_order.php", joinUrl);
                }
            }
            // replaceFirst treats the host as a regex, so its dots match any character. Only the
            // first match is changed.
            String url = oldUrl.replaceFirst("app-host.example", UrlManager.URL_DM); // 替换url中的主机名
            builder.url(url);
            XLog.e(url);
        }

        Response response = chain.proceed(builder.build());
        final String finalUrl = response.request().url().toString();
        if (inFlag) {
            // Responses whose final URL contains the pay target skip decryption. Every other
            // response from the app host is decrypted.
            if (joinUrl == null || !finalUrl.contains(joinUrl)) {  //解密接口返回内容
                ResponseBody body = response.body();
                if (body != null) {
                    MediaType contentType = body.contentType();
                    // bytes() consumes the body, so a new body with the same content type must
                    // replace it.
                    byte[] bytes = body.bytes();
                    String decrypt = CommonUtils.decryptResp(bytes);
                    XLog.Log.e("log--->", decrypt);
                    body = ResponseBody.create(contentType, decrypt);
                    response = response.newBuilder().body(body).build();
                }
            }
        }
        String body = response.body().source().buffer().toString();
        // For del_notice calls, the buffered body text is shown as a toast.
        if(finalUrl.contains("del_notice")) {
            ToastUtils.toastMsg(body);
        }
        return response;
    }

    private static String getUserAgent() {
        String userAgent;
        try {
            userAgent = WebSettings.getDefaultUserAgent(ApplicationManager.getContext());
        } catch (Exception e) {
            userAgent = System.getProperty("http.agent");
        }

        // 非可打印ASCII字符转为 \\uXXXX
        StringBuilder sb = new StringBuilder();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int)c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

}
