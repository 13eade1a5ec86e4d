// Stand-in for the QQ open SDK (not served): the signed-in account's profile request, answered from
// the QQ user the backend stand-in's state holds (BackendState.setQqUser) when the token holds an
// unexpired access token and that user's openid; else with an error.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gallarex.backend.BackendStandIn;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        String[] user = signedIn(token);
        if (user == null) {
            Answer.fail(listener, "getUserInfo");
        } else {
            Answer.complete(listener, "ret", 0, "msg", "", "nickname", user[2], "figureurl_qq_2", user[3]);
        }
    }

    /** The state's QQ user ({openid, unionid, nickname, figureurl}) when the token holds an unexpired access token and that user's openid, else null. */
    static String[] signedIn(QQToken token) {
        String[] user = BackendStandIn.state().qqUser();
        return user != null && token != null && token.isSessionValid() && user[0].equals(token.getOpenId()) ? user : null;
    }

    public static final class Answer {
        private Answer() {
        }

        /** Answers the request on the main thread with a JSON object of these keys and values. */
        public static void complete(final IUiListener listener, Object... keysAndValues) {
            if (listener == null) {
                return;
            }
            final JSONObject answer = new JSONObject();
            try {
                for (int i = 0; i < keysAndValues.length; i += 2) {
                    answer.put((String) keysAndValues[i], keysAndValues[i + 1]);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(answer);
                }
            });
        }

        /** Answers the request on the main thread with an error: no QQ user is signed in with this token. */
        static void fail(final IUiListener listener, final String request) {
            if (listener == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new UiError(-1, request + " failed", "not signed in"));
                }
            });
        }
    }
}
