/*
 * Logs a user in by phone, with either a password or a verification code, and asks the server to
 * send that code. Both login methods run the same chain. The login call yields a LoginInfo.
 * flatMapMaybe then either ends with an empty Maybe and sends the view to complete info when
 * setinfo equals 1, or fetches the user's profile. The subscriber routes on the profile's setinfo
 * a second time. Each chain's Disposable goes to addSubscribe from RequestPresenter, and any
 * failure in the chain becomes a message from ExceptionHandler shown through onTipMsg.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.biz.AppPlusIMBiz;
import com.gallarex.heartapp.mvp.mvpview.LoginPhoneMvpView;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.ExceptionHandler;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class LoginPhonePresenter extends RequestPresenter<LoginPhoneMvpView> {
    public LoginPhonePresenter(LoginPhoneMvpView view) {
        super(view);
    }


    /**
     * Phone, password and area are passed unchanged to AppPlusIMBiz.login. The outcome reaches the
     * view only through goCompleteInfo, loginSuccess or onTipMsg.
     */
    public void pwdLogin(String phone, String pwd, String area) {
        addSubscribe(AppPlusIMBiz.login(phone, pwd,area)
                .flatMapMaybe(new Function<LoginInfo, MaybeSource<UserInfo>>() {
                    @Override
                    public MaybeSource<UserInfo> apply(LoginInfo loginInfo) throws Exception {
                        // 完善信息
                        if(loginInfo.realmGet$setinfo() == 1){
                            if(mView != null){
                                mView.goCompleteInfo();
                            }
                            // An empty Maybe completes without an item, so the success consumer
                            // below never runs and loginSuccess cannot follow goCompleteInfo.
                            return Maybe.empty();
                        }

                        // toMaybe gives both branches the MaybeSource type that flatMapMaybe
                        // needs. The profile is looked up with the userid taken from the login
                        // response.
                        return UserBiz.getMyUserInfo(loginInfo.realmGet$userid()).toMaybe();
                    }
                })
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo user) throws Exception {
                        // The view may have been detached while the requests ran; the result is
                        // then dropped.
                        if (mView == null) return;
                        // The profile's own setinfo is checked again. A login response with
                        // setinfo 0 and a profile with setinfo 1 still leads to goCompleteInfo.
                        if(user.realmGet$setinfo() == 1){
                            // 完善信息
                            mView.goCompleteInfo();

                        }else{
                            // 成功
                            mView.loginSuccess(user.realmGet$userid());

                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // 失败
                        String errorMsg = ExceptionHandler.handleException(t);
                        if (mView != null) {
                            mView.onTipMsg(errorMsg);
                        }
                    }
                })
        );
    }

    /**
     * Same flow as pwdLogin, except that AppPlusIMBiz.codeLogin takes the verification code where
     * pwdLogin passes the password.
     */
    public void codeLogin(String phone, String code, String area) {
        addSubscribe(AppPlusIMBiz.codeLogin(phone, code,area)
                .flatMapMaybe(new Function<LoginInfo, MaybeSource<UserInfo>>() {
                    @Override
                    public MaybeSource<UserInfo> apply(LoginInfo loginInfo) throws Exception {
                        // 完善信息
                        if(loginInfo.realmGet$setinfo() == 1){
                            if(mView != null){
                                mView.goCompleteInfo();
                            }
                            return Maybe.empty();
                        }
                        return UserBiz.getMyUserInfo(loginInfo.realmGet$userid()).toMaybe();
                    }
                })
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo user) throws Exception {
                        if (mView == null) return;
                        if(user.realmGet$setinfo() == 1){
                            // 完善信息
                            mView.goCompleteInfo();

                        }else{
                            // 成功
                            mView.loginSuccess(user.realmGet$userid());

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // 失败
                        String errorMsg = ExceptionHandler.handleException(t);
                        if (mView != null) {
                            mView.onTipMsg(errorMsg);
                        }
                    }
                })
        );

    }


    /**
     * Success only tells the view through getCodeSuccess, and failure shows the observer's error
     * message through onTipMsg.
     */
    public void getCode(String phone) {
        // 4 验证码登陆
        addSubscribe(UserBiz.verifycode(4, phone)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onNext(VoidObject info) {
                        // super runs first, so the base observer's own onNext handling comes
                        // before the view is notified.
                        super.onNext(info);
                        mView.getCodeSuccess();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                        mView.onTipMsg(errorMsg);

                    }
                })
        );
    }
}
