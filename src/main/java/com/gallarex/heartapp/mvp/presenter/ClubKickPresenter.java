/*
 * Removes a user from a club room through NearbyBiz.clubKickOut, calling kickOutSuccess on success
 * and onTipMsg with the message code on failure.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.mvp.mvpview.ClubKickMvpView;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;

public class ClubKickPresenter extends RequestPresenter<ClubKickMvpView> {
    public ClubKickPresenter(ClubKickMvpView mView) {
        super(mView);
    }

    /**
     * 踢出房间
     *
     * @param roomId
     * @param account
     */
    public void kickOut(String roomId, String account) {
        // Only the room and account are sent. The reply carries no data, so the view learns
        // nothing beyond success.
        addSubscribe(NearbyBiz.clubKickOut(roomId, account)
                .subscribeWith(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onSafeNext(VoidObject data) {
                        super.onSafeNext(data);
                        mView.kickOutSuccess();
                    }

                    @Override
                    public void onError(String code) {
                        super.onError(code);
                        mView.onTipMsg(code);
                    }
                }));
    }
}
