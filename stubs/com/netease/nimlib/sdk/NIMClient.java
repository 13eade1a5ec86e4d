// Stand-in for the NetEase IM SDK (not served in a form that runs here): the entry point; it sets
// up the in-process IM service and hands out its services.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.standin.AccountServiceImpl;
import com.netease.standin.ImCore;
import com.netease.standin.MsgServiceImpl;
import com.netease.standin.ObserveImpl;
import com.netease.standin.TeamServiceImpl;

public final class NIMClient {
    private static final MsgServiceImpl MSG = new MsgServiceImpl();
    private static final ObserveImpl OBSERVE = new ObserveImpl();
    private static final AccountServiceImpl ACCOUNT = new AccountServiceImpl();
    private static final TeamServiceImpl TEAM = new TeamServiceImpl();

    private NIMClient() {
    }

    /** Sets the service up; with a stored login it is logged in again at once. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        ImCore.init(context, info, options);
    }

    public static void config(Context context, LoginInfo info, SDKOptions options) {
        ImCore.init(context, info, options);
    }

    public static void initSDK() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        if (service == MsgService.class) return (T) MSG;
        if (service == MsgServiceObserve.class || service == AuthServiceObserver.class
                || service == TeamServiceObserver.class || service == UserServiceObserve.class) return (T) OBSERVE;
        if (service == AuthService.class || service == UserService.class || service == FriendService.class) return (T) ACCOUNT;
        if (service == TeamService.class) return (T) TEAM;
        throw new IllegalArgumentException("no service " + service.getName());
    }

    public static StatusCode getStatus() {
        return ImCore.status();
    }

    public static String getCurrentAccount() {
        return ImCore.account();
    }

    public static void toggleNotification(boolean on) {
        ImCore.toggleNotification(on);
    }
}
