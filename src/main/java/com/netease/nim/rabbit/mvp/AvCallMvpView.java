package com.netease.nim.rabbit.mvp;

import android.content.Context;

import com.dalretec.modellib.data.model.CallFacePop;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;

/**
 * The call screen of the AVChat path, as its presenter reports to it.
 */
public interface AvCallMvpView extends BaseTipsMvpView {
    Context getContext();

    AvCallConfig getCallConfig();

    void getOtherUserSuccess(UserInfo userInfo);

    void getOtherUserFailed(String msg);

    void getSessionSuccess(JoinInfo joinInfo);

    void getSessionFailed(String msg);

    void sessionVerifySuccess(JoinInfo joinInfo);

    void getDiceSuccess(String result);

    void focusSuccess();

    void facePopCall(CallFacePop callFacePop);

    void callOutFaceSuccess();

    void showTipForNoFace();

    void sendTipToMan();

    // ---- the call engine

    void startCallSuccess(AVChatData avChatData);

    void startCallFailed(String msg);

    void acceptSuccess();

    void acceptInviteFailed(String msg);

    /** The called side agreed. */
    void agreeCall();

    void onCallEstablished();

    void onUserJoin(String account);

    void setOtherHangUp(boolean otherHangUp);

    void peerVideoOn();

    void peerVideoOff();

    /** Nobody answered in time. */
    void callTimeout();

    /** The call ended for the given exit code (see AvCallNimPresenter). */
    void closeSessions(int exitCode);

    void onNewNotification(BaseCustomMsg message);
}
