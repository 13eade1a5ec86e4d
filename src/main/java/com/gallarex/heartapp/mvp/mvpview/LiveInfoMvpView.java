/*
 * Declares the callbacks a live info view gets for blacklist changes, link requests, text message
 * sends, red packets, following, warnings, freezing and link-speak. Several members repeat the
 * signatures of AgLiveAvMvpView exactly.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.msg.SendMsgResult;
import com.dalretec.modellib.net.ApiError;

public interface LiveInfoMvpView extends BaseTipsMvpView {

    /**
     * The blacklist add and remove results each pass a success flag and a message, the same shape
     * as sendWarnResult.
     */
    void addBlackResult(boolean isSuccess, String msg);

    void removeFromBlackResult(boolean isSuccess, String msg);

    void requestLinkSuccess(SendMsgResult data);

    void allowSendMsg(SendMsgResult res, LiveTextMsg msg);

    void onSendMsgApiError(ApiError error, LiveTextMsg msg);

    void openRedPacketSuccess(UserUpdateResp.Redpacket redpack);

    void openRedPacketFail(UserUpdateResp.Redpacket redPacket, String code);

    void addFocusSuccess();

    void sendWarnResult(boolean isSuccess, String msg);

    void freezeSuccess();

    void sendLinkSuccess();

    void setLinkSpeakSuccess(String type);
}
