// Stand-in for the NetEase AVChat SDK (not served in a form that runs here): the result callback of an audio/video call operation.
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
