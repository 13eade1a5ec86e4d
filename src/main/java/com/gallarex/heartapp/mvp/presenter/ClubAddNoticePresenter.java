/*
 * Publishes a club notice with a title and content for a user and tells ClubAddNoticeMvpView
 * whether it worked.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.mvp.mvpview.ClubAddNoticeMvpView;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;

public class ClubAddNoticePresenter extends RequestPresenter<ClubAddNoticeMvpView> {

    public ClubAddNoticePresenter(ClubAddNoticeMvpView mvpView) {
        super(mvpView);
    }

    /**
     * Success carries no data and only triggers addNoticeSuccess. On failure the base handler runs
     * first, then the code is shown as a tip.
     */
    public void clubUpdateNotice(String clubId, String userId,String title,String content){
        addSubscribe(NearbyBiz.clubUpdateNotice(clubId, userId,title,content).toFlowable().subscribeWith(new BaseRequestObserver<VoidObject>() {
            @Override
            public void onSafeNext(VoidObject voidObject) {
                super.onSafeNext(voidObject);
                mView.addNoticeSuccess();
            }

            @Override
            public void onError(String code) {
                super.onError(code);
                mView.onTipMsg(code);
            }
        }));
    }
}
