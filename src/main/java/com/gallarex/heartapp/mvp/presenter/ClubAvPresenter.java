/*
 * Sends seat, link-application and audio/video actions for a club room as NearbyBiz requests and
 * reports each outcome to a ClubAvMvpView. Each method builds one request and registers its
 * subscription through addSubscribe. It handles the request with an anonymous BaseRequestObserver
 * whose success path calls the base handler and then a view callback. Most failures go to onTipMsg
 * as a message code, but lockSeat shows a toast instead. The two toggle methods flip the current
 * status string before sending and report the new value back to the view.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.mvp.mvpview.ClubAvMvpView;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.club.ClubLinkResult;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;

/**
 * The view passed in goes to the RequestPresenter base and is read back as mView in every callback
 * below.
 */
public class ClubAvPresenter extends RequestPresenter<ClubAvMvpView> {
    public ClubAvPresenter(ClubAvMvpView mView) {
        super(mView);
    }

    /**
     * 连接麦位
     *
     * @param roomId  房间id
     * @param seat    麦位id
     * @param account 用户id
     */
    public void clubConnect(String roomId, String seat, String account) {
        // The stream is subscribed to directly, with no toFlowable step, and success hands the
        // ClubLinkResult unchanged to clubConnectSuccess.
        addSubscribe(NearbyBiz.clubConnect(roomId, seat, account)
                .subscribeWith(new BaseRequestObserver<ClubLinkResult>() {
                    @Override
                    public void onSafeNext(ClubLinkResult data) {
                        super.onSafeNext(data);
                        mView.clubConnectSuccess(data);
                    }

                    @Override
                    public void onError(String code) {
                        super.onError(code);
                        mView.onTipMsg(code);
                    }
                }));
    }

    /**
     * 连接麦位请求
     *
     * @param roomId  房间id
     * @param seat    麦位id
     * @param account 用户id
     */
    public void clubConnectRequest(String roomId, String seat, String account) {
        // clubLinkRequest is converted with toFlowable before subscribing. The reply carries no
        // data, so success only signals connectRequestSuccess.
        addSubscribe(NearbyBiz.clubLinkRequest(roomId, seat, account).toFlowable()
                .subscribeWith(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onSafeNext(VoidObject data) {
                        super.onSafeNext(data);
                        mView.connectRequestSuccess();
                    }

                    @Override
                    public void onError(String code) {
                        super.onError(code);
                        mView.onTipMsg(code);
                    }
                }));
    }

    /**
     * 清除麦位，下麦
     *
     * @param roomId  房间id
     * @param account 当前下麦的用户id
     */
    public void clubDisconnect(String roomId, String account) {
        // Only the room and account are sent, with no seat, and success signals disconnectSuccess
        // without data.
        addSubscribe(NearbyBiz.clubDisconnect(roomId, account)
                .subscribeWith(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onSafeNext(VoidObject data) {
                        super.onSafeNext(data);
                        mView.disconnectSuccess();
                    }

                    @Override
                    public void onError(String code) {
                        super.onError(code);
                        mView.onTipMsg(code);
                    }
                }));
    }

    /**
     * 开关摄像头
     *
     * @param roomId
     * @param account
     */
    public void videoToggle(String roomId, String account, String videoStatus) {
        // Flips the current state: "1" becomes "2", and any other value becomes "1", including
        // "2", an empty string or null. For example, videoStatus "1" sends "2" and later reports
        // "2".
        String status = "1";
        if ("1".equals(videoStatus)) {
            status = "2";
        }
        // This is copied into a final local so the anonymous observer can read it. The view gets
        // the status that was sent, not the one passed in.
        String finalVideoStatus = status;
        // The new status goes in the video slot and the audio slot is an empty string; audioToggle
        // uses the same call with the slots swapped.
        addSubscribe(NearbyBiz.clubAVToggle(roomId, account, "", status)
                .subscribeWith(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onSafeNext(VoidObject data) {
                        super.onSafeNext(data);
                        mView.videoToggleResult(finalVideoStatus);
                    }

                    @Override
                    public void onError(String code) {
                        super.onError(code);
                        mView.onTipMsg(code);
                    }
                }));
    }

    /**
     * 开关麦克风
     *
     * @param roomId
     * @param account
     */
    public void audioToggle(String roomId, String account, String audioStatus) {
        // This is the same flip as in videoToggle: "1" becomes "2", and anything else becomes "1".
        String status = "1";
        if ("1".equals(audioStatus)) {
            status = "2";
        }
        String finalAudioStatus = status;
        // The status goes in the audio slot and the video slot is left empty.
        addSubscribe(NearbyBiz.clubAVToggle(roomId, account, status, "")
                .subscribeWith(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onSafeNext(VoidObject data) {
                        super.onSafeNext(data);
                        mView.audioToggleResult(finalAudioStatus);
                    }

                    @Override
                    public void onError(String code) {
                        super.onError(code);
                        mView.onTipMsg(code);
                    }
                }));
    }

    /**
     * 锁麦
     *
     * @param roomId
     * @param seatid
     * @param isLock
     */
    public void lockSeat(String roomId, int seatid, int isLock) {
        // A failure skips the base onError and goes straight to a toast, not the view. Success
        // calls lockSeatResult with no data.
        addSubscribe(NearbyBiz.clubLinkLock(roomId, seatid, isLock).toFlowable().subscribeWith(new BaseRequestObserver<VoidObject>() {
            @Override
            public void onError(String errorMsg) {

                ToastUtils.toastMsg(errorMsg);
            }

            @Override
            public void onSafeNext(VoidObject data) {
                super.onSafeNext(data);

                mView.lockSeatResult();
            }
        }));
    }

    /**
     * Sends the action for a user's application on a seat. dealVipLinkResult is called on both
     * success and failure, so the view hears back either way. Failures also show the message.
     */
    public void dealLink(String roomid, String seatid, String userid, String action) {
        addSubscribe(NearbyBiz.clubLinkApplyDeal(roomid, seatid, userid, action).toFlowable().subscribeWith(new BaseRequestObserver<VoidObject>() {
            @Override
            public void onSafeNext(VoidObject data) {
                super.onSafeNext(data);

                mView.dealVipLinkResult();
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                mView.dealVipLinkResult();
                mView.onTipMsg(errorMsg);
            }
        }));
    }

    public void cancelLink(String roomid, String userid) {
        // Success reuses dealVipLinkResult, the same callback dealLink uses, while failures only
        // show the message.
        addSubscribe(NearbyBiz.clubLinkApplyCancel(roomid, userid).toFlowable().subscribeWith(new BaseRequestObserver<VoidObject>() {
            @Override
            public void onSafeNext(VoidObject data) {
                super.onSafeNext(data);

                mView.dealVipLinkResult();

            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                mView.onTipMsg(errorMsg);
            }
        }));
    }
}
