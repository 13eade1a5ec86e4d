/*
 * Fetches either the full member list or the active-member list of a club room from the server and
 * passes it to the view. Both methods follow the same path: NearbyBiz builds the request, a
 * BaseRequestObserver subscribes to it, and the subscription goes to addSubscribe. A successful
 * list goes to the view callback for that list, and any error text goes to onTipMsg.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.mvp.mvpview.ClubMemberListMvpView;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import java.util.List;

public class ClubMemberListPresenter extends RequestPresenter<ClubMemberListMvpView> {
    public ClubMemberListPresenter(ClubMemberListMvpView mRootView) {
        super(mRootView);
    }

    /**
     * Success goes to getMemberListSuccess, and the list is passed on exactly as received, with no
     * null or empty check here.
     */
    public void getMemberList(String roomId) {
        addSubscribe(NearbyBiz
                .clubMember(roomId)
                .subscribeWith(new BaseRequestObserver<List<MsgUserInfo>>() {
                    @Override
                    public void onSafeNext(List<MsgUserInfo> entity) {
                        super.onSafeNext(entity);
                        mView.getMemberListSuccess(entity);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onTipMsg(msg);
                    }
                }));
    }

    /**
     * Follows the same flow as getMemberList but calls the active-member endpoint and reports
     * through getActiveMemberListSuccess, so the view receives the two lists on separate
     * callbacks.
     */
    public void getActiveMemberList(String roomId) {
        addSubscribe(NearbyBiz
                .clubActiveMember(roomId)
                .subscribeWith(new BaseRequestObserver<List<MsgUserInfo>>() {
                    @Override
                    public void onSafeNext(List<MsgUserInfo> entity) {
                        super.onSafeNext(entity);
                        mView.getActiveMemberListSuccess(entity);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onTipMsg(msg);
                    }
                }));
    }
}
