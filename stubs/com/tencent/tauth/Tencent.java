// Stand-in for the QQ open SDK (not served). Login answers from the backend stand-in's state: the
// QQ user it holds (BackendState.setQqUser) signs in, and with none it is refused. Sharing needs the
// QQ app, which is not there: it is answered on the main thread with an error; an activity result
// with no data is a cancel.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.gallarex.backend.BackendStandIn;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;

public class Tencent {

    /** The QQ app is not there to take the request. */
    static final int ERROR_QQ_UNAVAILABLE = -6;

    private static volatile boolean permissionGranted;

    private final QQToken qqToken;

    private Tencent(String appId) {
        qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        if (appId == null || context == null) {
            return null;
        }
        return new Tencent(appId);
    }

    /** The user has accepted the privacy policy; until then no request is made. */
    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        final String[] user = BackendStandIn.state().qqUser();
        if (user == null || !permissionGranted) {
            fail(listener, "login");
            return ERROR_QQ_UNAVAILABLE;
        }
        UserInfo.Answer.complete(listener, "ret", 0, "openid", user[0],
                "access_token", Integer.toHexString((user[0] + System.nanoTime()).hashCode()), "expires_in", 7776000);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        fail(listener, "shareToQQ");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail(listener, "shareToQzone");
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail(listener, "publishToQzone");
    }

    /** Hands a result from the QQ app to the listener; there is none, so it is a cancel. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        if (data == null || resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onError(new UiError(ERROR_QQ_UNAVAILABLE, "QQ unavailable", "no QQ result"));
        }
        return true;
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    public String getOpenId() {
        return qqToken.getOpenId();
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken, expiresIn);
    }

    static void fail(final IUiListener listener, final String request) {
        if (listener == null) {
            return;
        }
        final String detail = permissionGranted ? "QQ unavailable" : "privacy permission not granted";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_QQ_UNAVAILABLE, request + " failed", detail));
            }
        });
    }
}
