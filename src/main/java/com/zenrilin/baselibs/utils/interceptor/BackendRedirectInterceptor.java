package com.zenrilin.baselibs.utils.interceptor;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Points the app at another backend. When the system property {@value #PROPERTY} holds a base URL
 * (e.g. http://127.0.0.1:8080), every request to one of the backend hosts that the code names is
 * sent to that URL's scheme, host and port instead, with its path and query unchanged. Without the
 * property nothing changes.
 * <p>
 * Add it after the client's own interceptors, so that they still see the host the code names.
 */
public class BackendRedirectInterceptor implements Interceptor {

    public static final String PROPERTY = "heartapp.backend";

    /**
     * Hosts the code names besides the reserved ".example" ones and 203.0.113.x: the connectivity
     * probe of the domain fallback and WeChat's sign-in API.
     */
    private static final List<String> NAMED_HOSTS = Arrays.asList("www.baidu.com", "api.weixin.qq.com");

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl target = backend();
        if (target == null || !isBackendHost(request.url().host())) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }

    /**
     * Where a raw socket to host:port should go: the property's host and port when it is set and
     * host is a backend host, else host:port itself.
     */
    public static InetSocketAddress socketAddress(String host, int port) {
        HttpUrl target = backend();
        if (target == null || !isBackendHost(host)) {
            return new InetSocketAddress(host, port);
        }
        return new InetSocketAddress(target.host(), target.port());
    }

    /** The property's URL, or null when it is not set or not a URL. */
    public static HttpUrl backend() {
        String value = System.getProperty(PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        return HttpUrl.parse(value.trim());
    }

    public static boolean isBackendHost(String host) {
        if (host == null) {
            return false;
        }
        String h = host.toLowerCase();
        return h.equals("example") || h.endsWith(".example") || h.startsWith("203.0.113.")
                || NAMED_HOSTS.contains(h);
    }
}
