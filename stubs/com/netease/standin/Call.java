// Stand-in for the NetEase IM SDK (not served in a form that runs here): the result of one service call, handed to its callback on the main thread.
package com.netease.standin;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;

public final class Call<T> implements AbortableFuture<T> {
    private boolean done;
    private boolean delivered;
    private int code;
    private T result;
    private Throwable error;
    private RequestCallback<T> callback;

    public static <T> Call<T> succeeded(T result) {
        Call<T> call = new Call<>();
        call.succeed(result);
        return call;
    }

    public static <T> Call<T> failed(int code) {
        Call<T> call = new Call<>();
        call.fail(code);
        return call;
    }

    public synchronized void succeed(T result) {
        finish(ResponseCode.RES_SUCCESS, result, null);
    }

    public synchronized void fail(int code) {
        finish(code, null, null);
    }

    public synchronized void fail(Throwable error) {
        finish(ResponseCode.RES_EXCEPTION, null, error);
    }

    private void finish(int code, T result, Throwable error) {
        if (done) return;
        done = true;
        this.code = code;
        this.result = result;
        this.error = error;
        deliver();
    }

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        deliver();
    }

    /** A call that has not finished is given up: its callback is never called. */
    @Override
    public synchronized boolean abort() {
        if (done) return false;
        done = true;
        delivered = true;
        return true;
    }

    private void deliver() {
        if (!done || delivered || callback == null) return;
        delivered = true;
        final RequestCallback<T> cb = callback;
        final int c = code;
        final T r = result;
        final Throwable e = error;
        ImCore.post(() -> {
            if (e != null) cb.onException(e);
            else if (c == ResponseCode.RES_SUCCESS) cb.onSuccess(r);
            else cb.onFailed(c);
        });
    }
}
