// Stand-in for the QQ open SDK (not served): the union id request for the signed-in account.
// Tencent's servers are not reached, so the request is answered with an error.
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
        UserInfo.ErrorReport.post(listener, token, "getUnionId");
    }
}
