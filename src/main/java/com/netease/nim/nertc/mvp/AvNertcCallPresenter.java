package com.netease.nim.nertc.mvp;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.biz.VideoBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.CallFacePop;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.video.NERtcTakeSnapshotCallback;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.yunxin.nertc.nertcvideocall.model.JoinChannelCallBack;
import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;

/**
 * Presenter of the NERTC call screen: the other user, the call's sessions and records, calling
 * out through the call kit, the in-call extras (dice, follow, face checks) and the snapshots the
 * cached config asks for.
 */
public class AvNertcCallPresenter extends RequestPresenter<AvNertcView> {

    /**
     * Face checks of this call that found the camera off; the screen counts it.
     */
    public int outTimes;

    /** The snapshot settings, read once from the cached init config when snapshots are on. */
    private String streamUrl, before, frequencyBefore, frequency, noReporting;

    public AvNertcCallPresenter(AvNertcView view) {
        super(view);
    }

    public void getOtherUserInfo(String userId) {
        addSubscribe(UserBiz.requestUserInfo(userId)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<UserInfo>() {
                    @Override
                    public void onSafeNext(UserInfo data) {
                        mView.getOtherUserSuccess(data);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.getOtherUserFailed(msg);
                    }
                }));
    }

    /**
     * The text of the no-face tip.
     */
    public void getFacePop() {
        UserBiz.popCallWoman().subscribe(new BaseRespObserver<CallFacePop>() {
            @Override
            protected void onSuccess(CallFacePop data) {
                if (mView != null) {
                    mView.facePopCall(data);
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * Opens the session of an incoming call.
     */
    public void session(String callerId, String calleeId, String channelId, String streamType) {
        addSubscribe(VideoBiz.session(callerId, calleeId, channelId, streamType)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<JoinInfo>() {
                    @Override
                    public void onSafeNext(JoinInfo data) {
                        mView.getSessionSuccess(data);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.getSessionFailed(msg);
                    }
                }));
    }

    /**
     * Calls otherUid through the call kit.
     *
     * @param type the AVChatType value of the call
     */
    public void callOut(String otherUid, String myUid, int type) {
        mView.getVideoCall().call(otherUid, myUid, ChannelType.retrieveType(type), new JoinChannelCallBack() {
            @Override
            public void onJoinChannel(ChannelFullInfo channelFullInfo, Long cid) {
                if (mView != null) {
                    mView.callOutSuccess(channelFullInfo.getChannelId());
                }
            }

            @Override
            public void onJoinFail(String message, int errorCode) {
                if (mView != null) {
                    mView.finishOnCallFailed();
                }
            }
        });
    }

    /**
     * Checks an incoming call once its channel is joined.
     *
     * @param cid the RTC channel of the call
     */
    public void sessionVerify(String callerId, String calleeId, String channelId, String streamType, String cid) {
        addSubscribe(VideoBiz.sessionVerify(callerId, calleeId, channelId, streamType, cid)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<JoinInfo>() {
                    @Override
                    public void onSafeNext(JoinInfo data) {
                        mView.sessionVerifySuccess(data);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.onTipMsg(msg);
                    }
                }));
    }

    /**
     * Writes the record of the call (arguments as VideoBiz.cdr takes them); the result is not
     * waited for.
     */
    public void cdrSession(String calledId, String callerId, String channelId, String status, String type,
                           String hangUpUser, String talkTime) {
        cdrSession(calledId, callerId, channelId, status, type, hangUpUser, talkTime, false);
    }

    /**
     * As above; with hangUp the call is hung up and closed once the record request has ended,
     * whatever its outcome.
     */
    public void cdrSession(String calledId, String callerId, String channelId, String status, String type,
                           String hangUpUser, String talkTime, final boolean hangUp) {
        VideoBiz.cdr(calledId, callerId, channelId, status, type, hangUpUser, talkTime)
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    protected void onSuccess(VoidObject data) {
                        onEnd();
                    }

                    @Override
                    public void onError(String msg) {
                        onEnd();
                    }

                    private void onEnd() {
                        if (hangUp && mView != null) {
                            AvCallConfig config = mView.getCallConfig();
                            mView.sendSessionAction(config != null && DemoCache.getAccount() != null
                                    && DemoCache.getAccount().equals(config.callId));
                        }
                    }
                });
    }

    public void getCallDice() {
        addSubscribe(UserBiz.getCallDice()
                .subscribeWith(new BaseRequestObserver<String>() {
                    @Override
                    public void onSafeNext(String data) {
                        mView.getDiceSuccess(data);
                    }
                }));
    }

    public void focus(String uid) {
        addSubscribe(UserBiz.addFollow(uid)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onSafeNext(VoidObject data) {
                        mView.focusSuccess();
                    }
                }));
    }

    /**
     * Reports that the callee closed the call for want of a face; the screen then hangs up.
     */
    public void callFaceOut(String callerId, String calledId, String channelId, String timestamp) {
        UserBiz.faceCallOut(callerId, calledId, channelId, timestamp).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            protected void onSuccess(VoidObject data) {
                if (mView != null) {
                    mView.callOutFaceSuccess();
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * Tells the other side that no face is seen; the result is not waited for.
     */
    public void faceTipMan(String calledId, String channelId, String timestamp) {
        UserBiz.faceCallTipMan(calledId, channelId, timestamp).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * Called once a second with the talk time: takes a snapshot of the local video when the
     * cached screenshot config says so (at second 1, then every frequency_before seconds up to
     * before, then every frequency seconds, none from no_reporting on) and uploads it.
     */
    public void takeSnapShot() {
        if (mView == null) {
            return;
        }
        int currentTime = mView.getCallConfig().callTime;
        if (TextUtils.isEmpty(streamUrl)) {
            InitConfig config = DbCacheManager.getInstance().getInitConfig();
            if (config == null || config.config == null || config.config.screenshot == null
                    || !"1".equals(config.config.screenshot.status)) {
                return;
            }
            streamUrl = config.config.screenshot.addr;
            before = config.config.screenshot.before;
            frequencyBefore = config.config.screenshot.frequency_before;
            frequency = config.config.screenshot.frequency;
            noReporting = config.config.screenshot.no_reporting;
        }
        if (TextUtils.isEmpty(streamUrl) || currentTime >= Integer.parseInt(noReporting)) {
            return;
        }
        int period = currentTime <= Integer.parseInt(before) ? Integer.parseInt(frequencyBefore) : Integer.parseInt(frequency);
        if (currentTime == 1 || (period > 0 && currentTime % period == 0)) {
            final String cid = String.valueOf(mView.getVideoCall().getCid());
            NERtcEx.getInstance().takeLocalSnapshot(new NERtcTakeSnapshotCallback() {
                @Override
                public void onTakeSnapshotResult(int errorCode, Bitmap image) {
                    if (errorCode == 0 && image != null) {
                        upload(cid, image);
                    }
                }
            });
        }
    }

    /**
     * Sends the picture to the snapshot address of the config, with the call's cid as channelid.
     */
    private void upload(String cid, Bitmap image) {
        addSubscribe(VideoBiz.stream(cid, image, null, 1)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<VoidObject>()));
    }
}
