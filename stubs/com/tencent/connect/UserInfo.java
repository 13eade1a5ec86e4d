// Stand-in for the QQ open SDK (not served): the signed-in account's profile request. Tencent's
// servers are not reached, so the request is answered with an error.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        ErrorReport.post(listener, token, "getUserInfo");
    }

    static final class ErrorReport {
        private ErrorReport() {
        }

        static void post(final IUiListener listener, QQToken token, final String request) {
            if (listener == null) {
                return;
            }
            final String detail = token != null && token.isSessionValid() ? "server unavailable" : "not signed in";
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new UiError(-1, request + " failed", detail));
                }
            });
        }
    }
}
