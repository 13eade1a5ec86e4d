// Stand-in for the QQ open SDK (not served): the union id request for the signed-in account,
// answered from the QQ user the backend stand-in's state holds when the token holds an unexpired
// access token and that user's openid; else with an error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UnionInfo {

    private final QQToken token;

    public UnionInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUnionId(IUiListener listener) {
        String[] user = UserInfo.signedIn(token);
        if (user == null) {
            UserInfo.Answer.fail(listener, "getUnionId");
        } else {
            UserInfo.Answer.complete(listener, "client_id", token.getAppId(), "openid", user[0], "unionid", user[1]);
        }
    }
}
