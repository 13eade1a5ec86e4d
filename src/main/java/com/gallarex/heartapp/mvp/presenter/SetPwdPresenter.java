/*
 * Drives two steps of a password reset for the bound view. getCode requests a verification code
 * for a mobile number, and setPassword submits the phone number, that code and the new password.
 * Each reply reaches the view either as a success callback or as an onTipMsg message, and each
 * request is handed to addSubscribe.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.mvp.mvpview.SetPwdMvpView;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;

public class SetPwdPresenter extends RequestPresenter<SetPwdMvpView> {


    public SetPwdPresenter(SetPwdMvpView baseMvpView) {
        super(baseMvpView);
    }

    public void setPassword(String phone, String code, String newpswd) {
        addSubscribe(UserBiz.resetPwd(phone, code, newpswd).subscribeWith(new BaseRequestObserver<VoidObject>() {
            @Override
            public void onSafeNext(VoidObject data) {
                mView.setPasswordSuccess();
            }

            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }
        }));
    }

    public void getCode(String mobile) {
        // The type argument 2 is passed to verifycode as it stands. The result is converted with
        // toFlowable so that BaseRequestObserver can consume it, and success is handled in onNext
        // rather than onSafeNext, calling the super method first.
        addSubscribe(UserBiz.verifycode(2, mobile).toFlowable().subscribeWith(new BaseRequestObserver<VoidObject>() {

            @Override
            public void onNext(VoidObject voidResp) {
                super.onNext(voidResp);
                mView.getCodeSuccess();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mView.onTipMsg(msg);
            }


        }));
    }
}
