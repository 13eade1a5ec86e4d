// Stand-in for the NetEase IM SDK (not served in a form that runs here): login, profiles and friend settings of the in-process IM service.
package com.netease.standin;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AccountServiceImpl implements AuthService, UserService, FriendService {
    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        return ImCore.login(info);
    }

    @Override
    public void logout() {
        ImCore.logout();
    }

    @Override
    public NimUserInfo getUserInfo(String account) {
        return ImCore.user(account);
    }

    @Override
    public List<NimUserInfo> getUserInfoList(List<String> accounts) {
        List<NimUserInfo> result = new ArrayList<>();
        for (String account : accounts) {
            NimUserInfo info = ImCore.user(account);
            if (info != null) result.add(info);
        }
        return result;
    }

    /** The profiles the service holds; accounts it does not know are left out. */
    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        return Call.succeeded(getUserInfoList(accounts));
    }

    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        String account = ImCore.account();
        if (account == null) return Call.failed(ResponseCode.RES_EXCEPTION);
        UserInfoImpl info = ImCore.userForUpdate(account);
        synchronized (ImCore.class) {
            for (Map.Entry<UserInfoFieldEnum, Object> field : fields.entrySet()) {
                Object value = field.getValue();
                String text = value == null ? null : String.valueOf(value);
                switch (field.getKey()) {
                    case Name: info.name = text; break;
                    case AVATAR: info.avatar = text; break;
                    case SIGNATURE: info.signature = text; break;
                    case GENDER:
                        info.gender = value instanceof GenderEnum ? (GenderEnum) value
                                : GenderEnum.genderOfValue(value instanceof Number ? ((Number) value).intValue() : 0);
                        break;
                    case EMAIL: info.email = text; break;
                    case BIRTHDAY: info.birthday = text; break;
                    case MOBILE: info.mobile = text; break;
                    case EXTEND: info.extension = text; break;
                }
            }
        }
        ImCore.fire(ImCore.USER_UPDATE, Collections.singletonList((NimUserInfo) info));
        return Call.succeeded(null);
    }

    @Override
    public List<String> getMuteList() {
        synchronized (ImCore.class) {
            return new ArrayList<>(ImCore.muted());
        }
    }

    @Override
    public boolean isNeedMessageNotify(String account) {
        synchronized (ImCore.class) {
            return !ImCore.muted().contains(account);
        }
    }

    @Override
    public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        synchronized (ImCore.class) {
            if (notify) ImCore.muted().remove(account);
            else ImCore.muted().add(account);
        }
        return Call.succeeded(null);
    }
}
