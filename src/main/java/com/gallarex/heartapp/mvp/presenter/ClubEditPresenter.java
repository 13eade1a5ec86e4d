/*
 * Sends a room name and description update, signals updateSuccess when it succeeds, and shows the
 * message code when it fails.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.mvp.mvpview.ClubEditMvpView;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;

public class ClubEditPresenter extends RequestPresenter<ClubEditMvpView> {
    public ClubEditPresenter(ClubEditMvpView mView) {
        super(mView);
    }

    /**
     * 更新房间信息
     *
     * @param roomid 房间id
     * @param name   房间名称
     * @param desc   房间描述或公告
     */
    public void updateClubInfo(String roomid, String name, String desc) {
        // Both fields go in one request, and the empty reply means updateSuccess gets no
        // arguments.
        addSubscribe(NearbyBiz.updateClubInfo(roomid, name, desc).subscribeWith(new BaseRequestObserver<VoidObject>() {
            @Override
            public void onSafeNext(VoidObject data) {
                super.onSafeNext(data);
                mView.updateSuccess();
            }

            @Override
            public void onError(String code) {
                super.onError(code);
                mView.onTipMsg(code);
            }
        }));
    }


}
