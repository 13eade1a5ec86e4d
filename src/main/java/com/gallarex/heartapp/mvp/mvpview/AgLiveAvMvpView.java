/*
 * Declares the result callbacks a live room view implements so its presenter can hand back
 * outcomes of joining, toggling, sending text messages, opening red packets, loading room data and
 * link requests. It inherits the members of BaseTipsMvpView and fixes no order between the calls.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.live.LiveRoomResult;
import com.dalretec.modellib.data.model.msg.SendMsgResult;
import com.dalretec.modellib.net.ApiError;

public interface AgLiveAvMvpView extends BaseTipsMvpView {

    void agLiveJoinSuccess();

    void liveBrokenSuccess(int type);

    void onToggleSuccess(int type);

    /**
     * Pairs the server's SendMsgResult with the LiveTextMsg it answers, so the implementer knows
     * which message the result belongs to.
     */
    void allowSendMsg(SendMsgResult res, LiveTextMsg msg);

    /**
     * The failing LiveTextMsg travels with the ApiError, so the view can handle that one message.
     */
    void onSendMsgApiError(ApiError error, LiveTextMsg msg);

    void openRedPacketSuccess(UserUpdateResp.Redpacket redpack);

    void openRedPacketFail(UserUpdateResp.Redpacket redPacket, String code);

    void fetchDataSuccess(LiveRoomResult.LiveRoomInfo roomInfo, int uid);

    void sendWarnResult(boolean isSuccess, String msg);

    void freezeSuccess();

    void sendLinkSuccess();

    void onLiveLinkedSuccess();

    void setLinkSpeakSuccess(String type);
}
