package com.netease.nim.nertc.mvp;

import com.dalretec.modellib.data.model.CallFacePop;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCVideoCall;
import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;

/**
 * The call screen of the NERTC path, as its presenter reports to it.
 */
public interface AvNertcView extends BaseTipsMvpView {
    AvCallConfig getCallConfig();

    NERTCVideoCall getVideoCall();

    void getOtherUserSuccess(UserInfo userInfo);

    void getOtherUserFailed(String msg);

    void getSessionSuccess(JoinInfo joinInfo);

    void getSessionFailed(String msg);

    void sessionVerifySuccess(JoinInfo joinInfo);

    /** The call went out on the signalling channel channelId. */
    void callOutSuccess(String channelId);

    void finishOnCallFailed();

    void getDiceSuccess(String result);

    void focusSuccess();

    void facePopCall(CallFacePop callFacePop);

    void callOutFaceSuccess();

    void showTipForNoFace();

    void sendTipToMan();

    /**
     * The call record is written: hang up and close.
     *
     * @param caller whether this user made the call
     */
    void sendSessionAction(boolean caller);
}
