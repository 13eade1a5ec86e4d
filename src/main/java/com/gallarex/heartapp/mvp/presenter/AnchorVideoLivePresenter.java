/*
 * Sends a host's live-session actions to the backend: ending the session, reporting that a link is
 * up, broken or kicked out, recording a stream snapshot, and downloading a share image. Each
 * method starts one request and maps its outcome onto an AnchorVideoLiveMvpView callback through
 * mView, which the NimLivePresenter base supplies. Nothing is stored between calls.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.gallarex.heartapp.R;
import com.gallarex.heartapp.mvp.mvpview.AnchorVideoLiveMvpView;
import com.gallarex.heartapp.thirdparty.wx.ShareInfo;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.VideoBiz;
import com.dalretec.modellib.data.model.live.LiveAnchorEndResult;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import okhttp3.ResponseBody;

public class AnchorVideoLivePresenter extends NimLivePresenter<AnchorVideoLiveMvpView> {


    /**
     * Ends the host's session. Both outcomes reach requestCloseResult: the server result on
     * success and null on any error. The view must therefore treat null as a failed close.
     */
    public void requestClose(String linkId,String streamId){
        NearbyBiz.liveAnchorEnd(linkId,streamId).subscribe(new BaseRespObserver<LiveAnchorEndResult>() {
            @Override
            public void onSuccess(LiveAnchorEndResult info) {
                mView.requestCloseResult(info);
            }

            @Override
            public void onError(String code) {
                mView.requestCloseResult(null);
            }
        });
    }


    /**
     * Reports the stream pair and the target avatar with a fixed fourth argument of 1. Neither
     * outcome reaches the view: errors are dropped, and success only runs the base handler.
     */
    public void streamPhoto(String streamId,String targetStreamId,String targetAvatar,boolean send){
        VideoBiz.stream(streamId,targetStreamId,targetAvatar,1).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onError(String code) {

            }

            @Override
            public void onSuccess(VoidObject info) {
                super.onSuccess(info);
            }
        });
    }

    /**
     * Tells the backend that a link to the target stream is up, including its rtmp address. Only
     * failures reach the view, as a tip.
     */
    public void liveLinkSuccess(String linkId, String streamId, String targetStreamId, String targetIcon, String rtmp, int type){
        NearbyBiz.liveLinkSuccess(linkId,streamId,targetStreamId,targetIcon,rtmp,type).subscribe(new BaseRespObserver<VoidObject>() {

            @Override
            public void onError(String code) {
                mView.onTipMsg(code);
            }
        });
    }

    /**
     * Reports a broken link, with null and 0 fixed in the two slots between targetIcon and type.
     * Success notifies liveBrokenSuccess, and errors show as a tip.
     */
    public void liveLinkBroken(String linkId, String streamId, String targetStreamId, String targetIcon, int type){
        NearbyBiz.liveLinkBroken(linkId,streamId,targetStreamId,targetIcon,null,0,type).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onError(String code) {
                mView.onTipMsg(code);
            }

            @Override
            public void onSuccess(VoidObject info) {
                super.onSuccess(info);
                mView.liveBrokenSuccess();
            }

        });
    }

    /**
     * Kicks a linked party out and passes callType through unchanged. Success notifies
     * liveKickOutSuccess.
     */
    public void liveLinkKickOut(String linkId, String streamId, String linkStreamId, String targetStreamId,String callType){
        NearbyBiz.liveLinkKickOut(linkId,streamId,linkStreamId,targetStreamId,callType).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onError(String code) {
                mView.onTipMsg(code);
            }

            @Override
            public void onSuccess(VoidObject info) {
                super.onSuccess(info);
                mView.liveKickOutSuccess();
            }
        });
    }



    /**
     * Uses the same download flow as the start screen: success fires from onComplete with the
     * original info and path, and failure shows a fixed string.
     */
    public void loadShareImg(ShareInfo info, String savePath) {
        GlobalBiz.downloadFile(info.imgUrl, savePath).subscribeWith(new BaseRequestObserver<ResponseBody>() {

            @Override
            public void onComplete() {
                super.onComplete();
                mView.loadShareImgSuccess(info, savePath);
            }

            @Override
            public void onError(String code) {
                mView.onTipMsg(R.string.load_share_data_failed);
            }
        });
    }

}
