/*
 * Declares the callbacks a club audio/video activity implements. They cover incoming NetEase IM
 * messages and custom notifications, club and session data refreshes, dice and text send outcomes,
 * team lookup, init config, notices, connect applies and manager status. getRoomId is the only
 * member that returns a value, a String the caller reads from the view.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;
import com.dalretec.modellib.data.model.avclub.ClubSessionData;
import com.dalretec.modellib.data.model.club.ClubInfo;
import com.dalretec.modellib.data.model.club.ClubLinkApplyInfo;
import com.dalretec.modellib.data.model.msg.SendMsgMessages;

import java.util.List;

public interface ClubAvActivityMvpView extends BaseTipsMvpView {
    void incomingMsg(List<IMMessage> messages);

    void incomingNotify(BaseCustomMsg msg);

    void joinTeamMsg(BaseCustomMsg msg);

    void onRequestClubResult(ClubInfo data);

    void onRefreshData(ClubSessionData data);

    void sendDiceMsgSuccess();

    void requestSessionData();

    String getRoomId();

    void sendMsgRequestSuccess(IMMessage message);

    void sendMsgRequestFail();

    /**
     * Takes the IMMessage to show locally, kept apart from the request success and failure
     * callbacks.
     */
    void showAsLocalMsg(IMMessage message);

    void sendDiceMsgFail();

    void searchTeamSuccess(Team team);

    void getInitConfigSuccess(InitConfig config);

    void getNoticeInfoSuccess(ClubNoticeInfo data);

    void getNoticeInfoFail(String msg);

    void getConnectAppliesSuccess(List<ClubLinkApplyInfo> list);

    void takeSnapshot();

    void refreshManager(boolean isManager);

    void dealVipLinkResult(String msg);

    void sendMsgHint(SendMsgMessages data);

    /**
     * Passes the int code with the IMMessage that failed so the view can handle that message;
     * ClubMsgMvpView declares the same signature.
     */
    void sendFailWithBlackList(int code,IMMessage message);
}
