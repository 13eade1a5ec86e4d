/*
 * Declares the callbacks an audio room screen implements for its presenter. They cover channel
 * joins for anchor and audience, incoming NetEase IM messages and custom live messages, speaker
 * reports, message send outcomes, room creation and leaving, and share and anchor info results. It
 * extends BaseTipsMvpView and defines no call order of its own.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.gallarex.heartapp.thirdparty.wx.ShareInfo;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveRoomResult;
import com.dalretec.modellib.data.model.msg.SendMsgInfo;

import java.util.List;
import java.util.Map;

public interface AudioRoomMvpView extends BaseTipsMvpView {

    void requestSessionData();

    void onAudienceJoinChannel(AVChatData info, int code, String msg);

    void onLiveCustomMsg(BaseCustomMsg msg);

    /**
     * Speakers arrive as a Map from String keys to Integer values, together with a separate int
     * mix argument.
     */
    void onReportSpeaker(Map<String, Integer> speakers, int mix);

    /**
     * Carries a boolean isFinish next to the failure code, so the implementer can branch on it
     * within this one callback.
     */
    void onJoinChannelFailed(int code, boolean isFinish);

    void onRefreshData(LiveRoomResult.LiveRoomInfo roomInfo);

    void onIncomingMsg(List<IMMessage> messages);

    void showChatHintDialog(SendMsgInfo msgInfo);

    void sendLiveMsgResult(LiveTextMsg msg);

    void sendFailCharge();

    void leaveOldSuccess(String roomId);

    void joinImRoomSuccess();

    void createRoomFail(int roomType);

    void audienceApplySuccess(int code, String msg);

    /**
     * A single leave callback serves both roles, and isAnchor tells the implementer which side
     * left.
     */
    void leaveSuccess(boolean isAnchor);

    void sendMsgFailAddLocal(LiveTextMsg msg);

    void joinErrorHintDialog(String title, String content);

    void goWxShare(ShareInfo shareInfo);

    void liveLinkBrokenSuccess(String code);

    void onWarnResult();

    void getAnchorInfoResult(UserInfo userInfo);

    void onAnchorJoinChannel(AVChatData info);

    void startLiveSuccess(LiveCommonInfo commonInfo, ShareInfo shareInfo);
}
