// Stand-in for the NetEase IM SDK (not served in a form that runs here): an event listener the services call on the main thread.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
