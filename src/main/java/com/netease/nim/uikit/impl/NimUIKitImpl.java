package com.netease.nim.uikit.impl;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.robot.RobotInfoProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.team.TeamChangedObservable;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.zenrilin.baselibs.base.BaseApplication;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.NimRobotInfo;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.Collections;
import java.util.List;

/**
 * State of the UI kit behind NimUIKit: the context, the account, the options, the providers and
 * the common chat customizations.
 */
public final class NimUIKitImpl {

    private static Context context;
    private static String account;
    private static UIKitOptions options;
    private static SessionCustomization commonP2PSessionCustomization;
    private static SessionCustomization commonTeamSessionCustomization;
    private static final RecentCustomization recentCustomization = new RecentCustomization();
    private static final TeamChangedObservable teamChangedObservable = new TeamChangedObservable();

    /**
     * Profiles come from the IM service's user service.
     */
    private static final IUserInfoProvider userInfoProvider = new IUserInfoProvider() {
        @Override
        public UserInfo getUserInfo(String account) {
            return NIMClient.getService(UserService.class).getUserInfo(account);
        }

        @Override
        public void getUserInfoAsync(final String account, final RequestCallback<UserInfo> callback) {
            NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                    .setCallback(new RequestCallback<List<NimUserInfo>>() {
                        @Override
                        public void onSuccess(List<NimUserInfo> result) {
                            if (callback != null) {
                                callback.onSuccess(result == null || result.isEmpty() ? null : result.get(0));
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                            if (callback != null) callback.onFailed(code);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            if (callback != null) callback.onException(exception);
                        }
                    });
        }
    };

    /**
     * The app has no robot accounts.
     */
    private static final RobotInfoProvider robotInfoProvider = new RobotInfoProvider() {
        @Override
        public NimRobotInfo getRobotByAccount(String account) {
            return null;
        }
    };

    private NimUIKitImpl() {
    }

    public static void init(Context context, UIKitOptions options) {
        NimUIKitImpl.context = context.getApplicationContext();
        NimUIKitImpl.options = options == null ? new UIKitOptions() : options;
    }

    /**
     * The application context; before init, the running application.
     */
    public static Context getContext() {
        return context != null ? context : BaseApplication.getInstance();
    }

    /**
     * The logged-in account: the one set after login, else the IM service's.
     */
    public static String getAccount() {
        return !TextUtils.isEmpty(account) ? account : NIMClient.getCurrentAccount();
    }

    public static void setAccount(String account) {
        NimUIKitImpl.account = account;
    }

    public static UIKitOptions getOptions() {
        if (options == null) {
            options = new UIKitOptions();
        }
        return options;
    }

    public static IUserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static RobotInfoProvider getRobotInfoProvider() {
        return robotInfoProvider;
    }

    public static RecentCustomization getRecentCustomization() {
        return recentCustomization;
    }

    public static TeamChangedObservable getTeamChangedObservable() {
        return teamChangedObservable;
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        commonP2PSessionCustomization = customization;
    }

    public static void setCommonTeamSessionCustomization(SessionCustomization customization) {
        commonTeamSessionCustomization = customization;
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach,
                                                 Class<? extends MsgViewHolderBase> viewHolder) {
        MsgViewHolderFactory.register(attach, viewHolder);
    }

    /**
     * Opens the chat screen of the session; a null customization takes the common one.
     */
    public static void startChatting(Context context, String id, SessionTypeEnum sessionType,
                                     SessionCustomization customization, IMMessage anchor) {
        if (sessionType == SessionTypeEnum.Team) {
            TeamMessageActivity.start(context, id,
                    customization != null ? customization : commonTeamSessionCustomization, anchor);
        } else {
            P2PMessageActivity.start(context, id,
                    customization != null ? customization : commonP2PSessionCustomization, anchor);
        }
    }
}
