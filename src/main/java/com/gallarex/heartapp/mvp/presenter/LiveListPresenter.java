/*
 * Loads pages of live rooms, 20 per page, and joins a chosen room, passing results to
 * LiveListMvpView. Both requests go through addSubscribe.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.mvp.mvpview.LiveListMvpView;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.live.LiveListResult;
import com.dalretec.modellib.data.model.live.LiveRoomResult;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

public class LiveListPresenter extends RequestPresenter<LiveListMvpView> {

    public void getLiveList(String liveList,int pageNo){
        addSubscribe(NearbyBiz.liveList(liveList,pageNo,20).toFlowable().subscribeWith(new BaseRequestObserver<LiveListResult>() {
            @Override
            public void onError(String msg) {
                mView.getLiveListError(msg);
            }

            @Override
            public void onSafeNext(LiveListResult liveListResult) {
                mView.getLiveListSuccess(liveListResult);
            }

            // Reached only after normal completion, not after an error, and called in addition to
            // the success callback.
            @Override
            public void onComplete() {
                mView.getLiveListComplete();
            }
        }));
    }

    /**
     * live_category is sent with the join request and handed back with the result; errors show as
     * a tip.
     */
    public void joinLiveRoom(String liveId, String currentUserId,String linkUserId,final String live_category){
        addSubscribe(NearbyBiz.joinLiveRoom(liveId,currentUserId,live_category).toFlowable().subscribeWith(new BaseRequestObserver<LiveRoomResult>() {
            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }

            @Override
            public void onSafeNext(LiveRoomResult liveRoomResult) {
                mView.joinLiveRoomSuccess(liveRoomResult,live_category);
            }
        }));
    }
}
