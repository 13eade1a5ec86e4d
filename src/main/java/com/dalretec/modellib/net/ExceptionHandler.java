/*
 * Turns a request failure into the message to show the user, and returns an empty string for
 * cancelled or empty streams. For host, TLS and timeout errors while a network is up, it also asks
 * DomainSocketUtil to connect.
 */
package com.dalretec.modellib.net;

import com.zenrilin.baselibs.ApplicationManager;
import com.zenrilin.baselibs.utils.NetworkUtil;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.dalretec.modellib.util.DomainSocketUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.NoSuchElementException;
import java.util.concurrent.CancellationException;

import javax.net.ssl.SSLHandshakeException;

public class ExceptionHandler {

    public static final String SOCKET_TIMEOUT_EXCEPTION = "网络连接超时，请检查您的网络状态，稍后重试";
    public static final String CONNECT_EXCEPTION = "网络连接异常，请检查您的网络状态";
    public static final String MALFORMED_JSON_EXCEPTION = "数据解析失败";
    public static final String UNKNOWN_HOST = "服务器访问异常";
    public static final String MSGERROR_UNKNOWN = "未知异常,请稍后重试";

    public static String handleException(Throwable e) {
        // Default message. ConnectException keeps it, and so do host, TLS and timeout errors when
        // no network is available.
        String error = CONNECT_EXCEPTION;
        if (e instanceof NoSuchElementException || e instanceof CancellationException) {
            // An empty string means there is nothing to show.
            error = "";
        } else if (e instanceof MalformedJsonException || e instanceof JsonSyntaxException) {
            error = MALFORMED_JSON_EXCEPTION;
        } else if (e instanceof ApiError) {
            error = ((ApiError) e).getMsg();
        } else if (e instanceof ConnectException) {
            // 保持 CONNECT_EXCEPTION
        } else if ((e instanceof UnknownHostException || e instanceof SSLHandshakeException
                || e instanceof SocketTimeoutException)) {

            // With a network up, a timeout reads as a timeout, while host or TLS failures read as
            // server access errors. Example: a SocketTimeoutException while online returns
            // SOCKET_TIMEOUT_EXCEPTION and triggers connect; offline it returns CONNECT_EXCEPTION.
            if (NetworkUtil.isNetAvailable(ApplicationManager.getContext())) {
                error = e instanceof SocketTimeoutException ? SOCKET_TIMEOUT_EXCEPTION : UNKNOWN_HOST;
                DomainSocketUtil.getInstance().connect();
            }
        } else {
            error = MSGERROR_UNKNOWN;
        }
        return error;
    }

}
