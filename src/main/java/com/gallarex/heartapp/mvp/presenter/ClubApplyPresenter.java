/*
 * Loads the club applications for a user and sends a status decision for one applicant, reporting
 * results to ClubApplyMvpView. Both requests go through addSubscribe.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.mvp.mvpview.ClubApplyMvpView;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.avclub.ClubInviteOptionInfo;
import com.dalretec.modellib.data.model.club.ClubApplyResult;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

public class ClubApplyPresenter extends RequestPresenter<ClubApplyMvpView> {

    public ClubApplyPresenter(ClubApplyMvpView mvpView) {
        super(mvpView);
    }

    /**
     * Calls getApplyListSuccess only when both the result and its applyInfoList are non-null.
     * Otherwise the view gets no callback at all, not even an empty list.
     */
    public void getApplyList(String userId){
        addSubscribe(NearbyBiz.clubApply(userId).subscribeWith(new BaseRequestObserver<ClubApplyResult>() {
            @Override
            public void onSafeNext(ClubApplyResult clubApplyResult) {
                super.onSafeNext(clubApplyResult);
                if(clubApplyResult!=null&&clubApplyResult.applyInfoList!=null){
                    mView.getApplyListSuccess(clubApplyResult.applyInfoList);
                }
            }

            @Override
            public void onError(String code) {
                super.onError(code);
                mView.onTipMsg(code);
            }
        }));
    }

    /**
     * The returned ClubInviteOptionInfo is ignored. afterOption receives the status that was sent
     * plus the row position, so the view updates from its own request, not from the server's
     * reply.
     */
    public void setApplyOption(String targetUserId,String status,int position){
        addSubscribe(NearbyBiz.clubInviteOption(targetUserId,status).subscribeWith(new BaseRequestObserver<ClubInviteOptionInfo>() {
            @Override
            public void onSafeNext(ClubInviteOptionInfo info) {
                super.onSafeNext(info);
                mView.afterOption(status,position);
            }

            @Override
            public void onError(String code) {
                super.onError(code);
                mView.onTipMsg(code);
            }
        }));
    }

}
