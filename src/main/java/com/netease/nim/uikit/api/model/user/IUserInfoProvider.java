package com.netease.nim.uikit.api.model.user;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * Names and avatars of accounts.
 */
public interface IUserInfoProvider {

    /**
     * The profile known on the phone, or null.
     */
    UserInfo getUserInfo(String account);

    /**
     * Fetches the profile from the IM service; the callback may be null.
     */
    void getUserInfoAsync(String account, RequestCallback<UserInfo> callback);
}
