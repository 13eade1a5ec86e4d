/*
 * Wraps each account call from UserBiz so that a successful server login is followed by a login to
 * the NetEase IM SDK through NimManager, using the returned userid and imtoken. The server's
 * LoginInfo is stored with UserBiz.setLoginInfo only after both steps succeed. Every login path
 * (third-party, quick, phone, SMS code, auto and register) builds the same flatMap, zip and
 * doOnSuccess chain around a different UserBiz call. logout tears down notifications, pages, user
 * and IM sessions and cached chat data, then opens the login screen.
 */
package com.gallarex.heartapp.biz;

import android.app.NotificationManager;
import android.content.Context;

import com.zenrilin.baselibs.ApplicationManager;
import com.zenrilin.baselibs.base.CActivityManager;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.module.login.TPLoginActivity;
import com.gallarex.heartapp.nim.NimManager;
import com.netease.nim.uikit.impl.cache.NimHelloRecentCache;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LoginInfo;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 用户登录、退出登录
 */
public class AppPlusIMBiz {

    //三方登录
    public static Single<LoginInfo> openidLogin(String origin, String openid, String openToken,
                                                String avatar, String nickname, int gender, String inviteCode) {
        // origin, openid and openToken identify the third-party account. avatar, nickname, gender
        // and inviteCode are passed to UserBiz unchanged.
        return UserBiz.openidLogin(origin, openid, openToken, avatar, nickname, gender, inviteCode)
                .flatMap(new Function<LoginInfo, SingleSource<LoginInfo>>() {
                    @Override
                    public SingleSource<LoginInfo> apply(final LoginInfo loginInfo) throws Exception {
                        // The server result is wrapped as a Single so it can be zipped with the IM
                        // login and survive to the end of the chain.
                        Single<LoginInfo> single = Single.just(loginInfo);
                        // zip emits only after both sources succeed, and Single.just succeeds at
                        // once, so the result waits on the IM login. If NimManager.login errors,
                        // the whole Single errors and doOnSuccess never runs.
                        return Single.zip(single, NimManager.login(loginInfo.realmGet$userid(), loginInfo.realmGet$imtoken()),
                                new BiFunction<LoginInfo, com.netease.nimlib.sdk.auth.LoginInfo, LoginInfo>() {
                                    @Override
                                    public LoginInfo apply(LoginInfo loginInfo, com.netease.nimlib.sdk.auth.LoginInfo loginInfo1) throws Exception {
                                        // The IM SDK's own LoginInfo, the second argument, is
                                        // dropped. Subscribers receive the server's model type.
                                        return loginInfo;
                                    }
                                });
                    }
                })
                .doOnSuccess(new Consumer<LoginInfo>() {
                    @Override
                    public void accept(LoginInfo loginInfo) throws Exception {
                        // Because this runs after the zip, login info is stored only when the
                        // server login and the IM login have both succeeded.
                        UserBiz.setLoginInfo(loginInfo);
                    }
                });
    }

    //一键登录
    public static Single<LoginInfo> quickLogin(String account, String token) {
        // account and token go straight to UserBiz.quickLogin. The IM login and storage steps are
        // the same as in openidLogin.
        return UserBiz.quickLogin(account, token)
                .flatMap(new Function<LoginInfo, SingleSource<LoginInfo>>() {
                    @Override
                    public SingleSource<LoginInfo> apply(final LoginInfo loginInfo) throws Exception {
                        Single<LoginInfo> single = Single.just(loginInfo);
                        return Single.zip(single, NimManager.login(loginInfo.realmGet$userid(), loginInfo.realmGet$imtoken()),
                                new BiFunction<LoginInfo, com.netease.nimlib.sdk.auth.LoginInfo, LoginInfo>() {
                                    @Override
                                    public LoginInfo apply(LoginInfo loginInfo, com.netease.nimlib.sdk.auth.LoginInfo loginInfo1) throws Exception {
                                        return loginInfo;
                                    }
                                });
                    }
                })
                .doOnSuccess(new Consumer<LoginInfo>() {
                    @Override
                    public void accept(LoginInfo loginInfo) throws Exception {
                        UserBiz.setLoginInfo(loginInfo);
                    }
                });
    }

    //手机号登录
    public static Single<LoginInfo> login(String account, String password, String smsCode) {
        // Calls UserBiz.login with an empty string as its second argument, with password and
        // smsCode in the third and fourth positions.
        return UserBiz.login(account, "", password, smsCode)
                .flatMap(new Function<LoginInfo, SingleSource<LoginInfo>>() {
                    @Override
                    public SingleSource<LoginInfo> apply(LoginInfo loginInfo) {
                        // Same chain as the other logins: the IM login must succeed before this
                        // LoginInfo reaches doOnSuccess.
                        Single<LoginInfo> single = Single.just(loginInfo);
                        return Single.zip(single, NimManager.login(loginInfo.realmGet$userid(), loginInfo.realmGet$imtoken()),
                                new BiFunction<LoginInfo, com.netease.nimlib.sdk.auth.LoginInfo, LoginInfo>() {
                                    @Override
                                    public LoginInfo apply(LoginInfo loginInfo, com.netease.nimlib.sdk.auth.LoginInfo loginInfo1) throws Exception {
                                        return loginInfo;
                                    }
                                });
                    }
                })
                .doOnSuccess(new Consumer<LoginInfo>() {
                    @Override
                    public void accept(LoginInfo loginInfo) throws Exception {
                        UserBiz.setLoginInfo(loginInfo);
                    }
                });
    }
    //短信登录
    public static Single<LoginInfo> codeLogin(String account, String smsCode, String pcode) {
        // SMS login passes account, smsCode and pcode to UserBiz.codeLogin. A failure at the
        // server or at the IM step ends the Single with that error.
        return UserBiz.codeLogin(account, smsCode, pcode)
                .flatMap(new Function<LoginInfo, SingleSource<LoginInfo>>() {
                    @Override
                    public SingleSource<LoginInfo> apply(final LoginInfo loginInfo) throws Exception {
                        Single<LoginInfo> single = Single.just(loginInfo);
                        return Single.zip(single, NimManager.login(loginInfo.realmGet$userid(), loginInfo.realmGet$imtoken()),
                                new BiFunction<LoginInfo, com.netease.nimlib.sdk.auth.LoginInfo, LoginInfo>() {
                                    @Override
                                    public LoginInfo apply(LoginInfo loginInfo, com.netease.nimlib.sdk.auth.LoginInfo loginInfo1) throws Exception {
                                        return loginInfo;
                                    }
                                });
                    }
                })
                .doOnSuccess(new Consumer<LoginInfo>() {
                    @Override
                    public void accept(LoginInfo loginInfo) throws Exception {
                        UserBiz.setLoginInfo(loginInfo);
                    }
                });
    }

    // 自动登录
    public static Single<LoginInfo> autoLogin(String token, String userId, String type) {
        // Uses the same UserBiz.login as the phone login, but with the empty string first and
        // token, userId and type filling the remaining three positions.
        return UserBiz.login("",token,userId,type)
                .flatMap(new Function<LoginInfo, SingleSource<LoginInfo>>() {
                    @Override
                    public SingleSource<LoginInfo> apply(LoginInfo loginInfo) {
                        Single<LoginInfo> single  = Single.just(loginInfo);
                        return Single.zip(single,NimManager.login(loginInfo.realmGet$userid(),loginInfo.realmGet$imtoken()),
                                new BiFunction<LoginInfo, com.netease.nimlib.sdk.auth.LoginInfo, LoginInfo>() {
                                    @Override
                                    public LoginInfo apply(LoginInfo loginInfo, com.netease.nimlib.sdk.auth.LoginInfo loginInfo1) throws Exception {
                                        return loginInfo;
                                    }
                                });
                    }
                })
                .doOnSuccess(new Consumer<LoginInfo>() {
                    @Override
                    public void accept(LoginInfo loginInfo) throws Exception {
                        UserBiz.setLoginInfo(loginInfo);
                    }
                });
    }

    public static Single<LoginInfo> register(String account, String token, String smsCode, String pcode) {
        // A successful registration goes through the same IM login and storage as a login. On
        // success the new account is left logged in with no separate login call.
        return UserBiz.register(account, token, smsCode, pcode)
                .flatMap(new Function<LoginInfo, SingleSource<LoginInfo>>() {
                    @Override
                    public SingleSource<LoginInfo> apply(final LoginInfo loginInfo) throws Exception {
                        Single<LoginInfo> single = Single.just(loginInfo);
                        return Single.zip(single, NimManager.login(loginInfo.realmGet$userid(), loginInfo.realmGet$imtoken()),
                                new BiFunction<LoginInfo, com.netease.nimlib.sdk.auth.LoginInfo, LoginInfo>() {
                                    @Override
                                    public LoginInfo apply(LoginInfo loginInfo, com.netease.nimlib.sdk.auth.LoginInfo loginInfo1) throws Exception {
                                        return loginInfo;
                                    }
                                });
                    }
                })
                .doOnSuccess(new Consumer<LoginInfo>() {
                    @Override
                    public void accept(LoginInfo loginInfo) throws Exception {
                        UserBiz.setLoginInfo(loginInfo);
                    }
                });
    }


    //退出登录 清除数据
    public static void logout(int type) {
        // Resets the Bugly crash-report user id so later reports are no longer tied to this
        // account.
        CrashReport.setUserId("");
        // Both flags are reset to false so the next session starts without the first-login and
        // teenager-mode states.
        PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.FIRST_IN_LOGIN,
                false);
        PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.TEENAGER_MODE_OPEN,false);
        // The context comes from ApplicationManager, so logout needs no caller context and can run
        // from any page.
        Context context = ApplicationManager.getContext();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null; cancelAll then removes every notification this app has
        // posted.
        if (nm != null) {
            nm.cancelAll();
        }
        //关闭所保留的页面
        CActivityManager.getInstance().popAllExceptOne(TPLoginActivity.class);

        UserBiz.getUserInfo();
        // The app's user session ends before the IM session, and the recent-chat cache and last
        // team-user preference are cleared afterwards.
        UserBiz.logout();
        NimManager.logout();
        //清除最近聊天列表
        NimHelloRecentCache.clearContracts();

        //清除最后的群组用户记录
        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_TEAM_USER);

        // Opening the login screen comes last, after all state is cleared. type is forwarded
        // unchanged to the login activity.
        ActivityJumper.jumpToTPLoginActivity(context,type);
    }

}
