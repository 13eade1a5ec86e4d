/*
 * Reports a floating-ad callback URL to the server through UserBiz and discards the outcome,
 * because both observer methods only defer to the base class.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;

/**
 * Uses the raw RequestPresenter type and declares no constructor, so no view type is bound here.
 */
public class FloatAdPresenter extends RequestPresenter {


    public void sendCallback(String url){

        addSubscribe(UserBiz.floatAdCallback(url)
                .subscribeWith(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onSafeNext(VoidObject voidObject) {
                        super.onSafeNext(voidObject);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }
                })
        );
    }

}
