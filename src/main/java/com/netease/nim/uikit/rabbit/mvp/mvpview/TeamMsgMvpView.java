package com.netease.nim.uikit.rabbit.mvp.mvpview;

import com.dalretec.modellib.data.model.ChatRequest;
import com.dalretec.modellib.data.model.msg.SendMsgInfo;
import com.dalretec.modellib.data.model.msg.SendMsgMessages;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;

/**
 * The team room screen, as its presenter reports to it.
 */
public interface TeamMsgMvpView extends BaseTipsMvpView {

    void requestRoomInfoSuccess(ChatRequest chatRequest);

    void joinImRoomSuccess();

    void joinImRoomTimeOut(boolean needJoinResult);

    /**
     * The server took the message; the screen now sends it through the IM service.
     */
    void sendMsgRequestSuccess(IMMessage message);

    void sendMsgRequestFail();

    /**
     * A message the server delivers itself (barrage, pinned): shown as sent.
     */
    void showAsLocalMsg(IMMessage message);

    void sendMsgHint(SendMsgMessages sendMsgMessages);

    void sendDiceMsgSuccess();

    void sendDiceMsgFail();

    /**
     * The send request is over: sendMsgSuccess when the message went out, sendMsgFaild when not.
     */
    void sendMsgSuccess();

    void sendMsgFaild();

    /**
     * The server refused the message and says why.
     */
    void showChatHintDialog(SendMsgInfo sendMsgInfo);

    void sendFailWithBlackList(int code, IMMessage message);
}
