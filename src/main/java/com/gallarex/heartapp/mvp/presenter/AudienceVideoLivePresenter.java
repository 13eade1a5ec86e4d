/*
 * Sends an audience member's live-session actions to the backend: confirming or breaking a link
 * with the host, cancelling a pending link, and leaving the session. Results arrive on
 * AudienceVideoLiveMvpView through mView, which the NimLivePresenter base supplies. Each call is
 * independent.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.gallarex.heartapp.mvp.mvpview.AudienceVideoLiveMvpView;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.live.LiveAudienceEndResult;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

public class AudienceVideoLivePresenter extends NimLivePresenter<AudienceVideoLiveMvpView> {


    /**
     * Reports a broken link with null and 0 fixed in the two slots before type. Only errors reach
     * the view; the host's version also confirms success.
     */
    public void liveLinkBroken(String linkId, String streamId, String targetStreamId, String targetIcon, int type){
        NearbyBiz.liveLinkBroken(linkId,streamId,targetStreamId,targetIcon,null,0,type).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onError(String code) {
                mView.onTipMsg(code);
            }

        });
    }

    public void liveLinkSuccess(String linkId, String streamId, String targetStreamId, String targetIcon, String rtmp, int type){
        NearbyBiz.liveLinkSuccess(linkId, streamId, targetStreamId, targetIcon, rtmp,type).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onError(String code) {
                mView.onTipMsg(code);
            }
        });
    }

    /**
     * 用户取消连线
     */
    public void liveLinkCancel(String linkId, int type){
        // Sends null and a fixed 1 after type. The view hears of success only through
        // liveLinkCancelSuccess and of failure only through a tip.
        NearbyBiz.liveLinkCancel(linkId,type,null,1).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onError(String code) {
                mView.onTipMsg(code);
            }

            @Override
            public void onSuccess(VoidObject info) {
                super.onSuccess(info);
                mView.liveLinkCancelSuccess();
            }

        });
    }


    /**
     * Leaves the session. Failure still calls liveAudienceEndResult, with null, so the view hears
     * of both outcomes through one method and must check for null.
     */
    public void liveAudienceEnd(String linkId, String streamId){
        NearbyBiz.liveAudienceEnd(linkId,streamId).subscribe(new BaseRespObserver<LiveAudienceEndResult>() {
            @Override
            public void onError(String code) {
                mView.liveAudienceEndResult(null);
            }

            @Override
            public void onSuccess(LiveAudienceEndResult info) {
                mView.liveAudienceEndResult(info);
            }
        });
    }

}
