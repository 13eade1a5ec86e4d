// Stand-in for the NetEase IM SDK (not served in a form that runs here): the handle of an asynchronous call; its callback runs on the main thread.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
