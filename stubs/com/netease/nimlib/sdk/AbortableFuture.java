// Stand-in for the NetEase IM SDK (not served in a form that runs here): an asynchronous call that can be given up.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
