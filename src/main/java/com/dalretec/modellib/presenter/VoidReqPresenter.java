/*
 * Presenter that sends the device token to the server and passes the subscription to addSubscribe.
 * Its overrides only delegate to BaseRequestObserver, so failures are just logged and the
 * UserUpdateResp result is not used.
 */
package com.dalretec.modellib.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

public class VoidReqPresenter extends RequestPresenter<BaseTipsMvpView> {

    public void updateDeviceToken(String deviceToken) {
        // toFlowable adapts the Single so it can be consumed by the ResourceSubscriber-based
        // BaseRequestObserver.
        addSubscribe(UserBiz.updateDeviceToken(deviceToken).toFlowable().subscribeWith(new BaseRequestObserver<UserUpdateResp>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onSafeNext(UserUpdateResp data) {
                super.onSafeNext(data);
            }
        }));
    }
}
