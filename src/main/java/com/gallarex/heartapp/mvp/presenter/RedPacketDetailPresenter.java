/*
 * Fetches the detail of one red packet through UserBiz and forwards it to the bound view: a result
 * goes to getListInfoSuccess and a failure message goes to onTipMsg. The subscription is handed to
 * addSubscribe together with the presenter's other requests.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.mvp.mvpview.RedPacketDetailMvpView;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.RedPacketDetailResult;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

public class RedPacketDetailPresenter extends RequestPresenter<RedPacketDetailMvpView> {

    public RedPacketDetailPresenter(RedPacketDetailMvpView mvpView) {
        super(mvpView);
    }

    public void getListInfo(String redpacket_id) {
        // The current time in milliseconds is sent as a decimal string in the second argument, so
        // two calls for the same id only send identical arguments when made in the same
        // millisecond.
        addSubscribe(UserBiz.getPacketDetail(redpacket_id, String.valueOf(System.currentTimeMillis())).subscribeWith(new BaseRequestObserver<RedPacketDetailResult>() {
            @Override
            public void onSafeNext(RedPacketDetailResult data) {
                super.onSafeNext(data);
                mView.getListInfoSuccess(data);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mView.onTipMsg(msg);
            }
        }));
    }
}
