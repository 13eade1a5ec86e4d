package com.netease.nim.demo;

import android.text.TextUtils;

import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LoginInfo;
import com.netease.nimlib.sdk.NIMClient;

/**
 * The account this app is logged in with, as the call screens compare it with call members.
 */
public class DemoCache {

    /**
     * The IM account; before the IM login has finished, the user id of the stored app login (the
     * IM account is that user id).
     */
    public static String getAccount() {
        String account = NIMClient.getCurrentAccount();
        if (TextUtils.isEmpty(account)) {
            LoginInfo loginInfo = UserBiz.getLoginInfo();
            account = loginInfo != null ? loginInfo.realmGet$userid() : null;
        }
        return account;
    }
}
