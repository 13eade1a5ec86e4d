/*
 * Logs a user in either with a third-party account (openIdLogin) or with a mobile number and code
 * (quickLogin), and separately reports device-info initialisation. Both login methods chain two
 * requests. The setinfo flag in the login reply decides whether the view is told at once or
 * whether the user's own profile is fetched first and its setinfo passed on. Errors from either
 * step land in one handler. deviceInfoInit is a single request that uses BaseRequestObserver
 * instead.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.gallarex.heartapp.biz.AppPlusIMBiz;
import com.gallarex.heartapp.mvp.mvpview.TpLoginMvpView;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.TPUserInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.net.ConnectException;

public class TpLoginPresenter extends RequestPresenter<TpLoginMvpView> {

    public TpLoginPresenter(TpLoginMvpView mvpView) {
        super(mvpView);
    }

    /**
     * Of the arguments, unionid goes first to openidLogin. userInfo is never sent; it is only
     * handed back to the view with the result.
     */
    public void openIdLogin(TPUserInfo userInfo, String oauth_token, String oauth_token_secret, String openid, String nickname, int sex, String headimg, String unionid) {
        addSubscribe(AppPlusIMBiz.openidLogin(unionid, oauth_token, oauth_token_secret, openid, nickname, sex, headimg).flatMapMaybe(new Function<LoginInfo, MaybeSource<UserInfo>>() {
            @Override
            public MaybeSource<UserInfo> apply(LoginInfo loginInfo) throws Exception {
                // setinfo == 1 reports the result at once without loading the user's profile
                if (loginInfo.realmGet$setinfo() == 1) {
                    mView.loginResult(loginInfo.realmGet$setinfo(), userInfo);
                    // Returning an empty Maybe completes the chain without calling the success
                    // consumer, so loginResult runs once on either branch.
                    return Maybe.empty();
                } else {
                    // Otherwise the profile for the returned userid is loaded and the flag comes
                    // from that profile instead. For example, login setinfo 0 with profile setinfo
                    // 1 gives loginResult(1, userInfo).
                    return UserBiz.getMyUserInfo(loginInfo.realmGet$userid()).toMaybe();
                }
            }
        }).subscribe(new Consumer<UserInfo>() {
            @Override
            public void accept(UserInfo myUserInfo) throws Exception {
                mView.loginResult(myUserInfo.realmGet$setinfo(), userInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable instanceof ConnectException) {
                    // Only ConnectException gets this fixed text. Every other throwable, including
                    // a failure of the profile request, shows its own getMessage, which can be
                    // null.
                    mView.onTipMsg("连接超时");
                } else {
                    mView.onTipMsg(throwable.getMessage());
                }
            }
        }));
    }

    public void quickLogin(String mobile, String code) {
        addSubscribe(AppPlusIMBiz.quickLogin(mobile, code).flatMapMaybe(new Function<LoginInfo, MaybeSource<UserInfo>>() {
                    @Override
                    public MaybeSource<UserInfo> apply(LoginInfo loginInfo) throws Exception {
                        // The mobile number from the login reply is saved under LOGIN_BY_FAST
                        // before the branch. It is therefore stored whichever way setinfo goes,
                        // but only after the login request itself succeeds.
                        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.LOGIN_BY_FAST,loginInfo.realmGet$mobile());
                        if (loginInfo.realmGet$setinfo() == 1) {
                            // Quick login has no third-party user, so null goes to the view in
                            // both branches.
                            mView.loginResult(loginInfo.realmGet$setinfo(), null);
                            return Maybe.empty();
                        } else {
                            return UserBiz.getMyUserInfo(loginInfo.realmGet$userid()).toMaybe();
                        }
                    }
                }).
                subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        mView.loginResult(userInfo.realmGet$setinfo(), null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof ConnectException) {
                            mView.onTipMsg("连接超时");
                        } else {
                            mView.onTipMsg(throwable.getMessage());
                        }
                    }
                }));
    }

    public void deviceInfoInit() {
        addSubscribe(GlobalBiz.deviceInfoInit().toFlowable().subscribeWith(new BaseRequestObserver<VoidObject>() {
            @Override
            public void onSafeNext(VoidObject data) {
                mView.deviceInfoInitSuccess();
            }

            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }
        }));
    }
}
