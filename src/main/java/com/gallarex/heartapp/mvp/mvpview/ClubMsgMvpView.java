/*
 * Declares the callbacks a club message view gets for dice and text send outcomes, live menu
 * options, live info and blacklist send failures. Its send members repeat those in
 * ClubAvActivityMvpView with the same signatures.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dalretec.modellib.data.model.club.ClubLiveInfo;
import com.dalretec.modellib.data.model.club.ClubLiveMenuItemInfo;
import com.dalretec.modellib.data.model.msg.SendMsgMessages;

import java.util.List;

public interface ClubMsgMvpView extends BaseTipsMvpView {
    void sendDiceMsgSuccess();

    void sendMsgRequestSuccess(IMMessage data);

    void sendMsgRequestFail();

    void showAsLocalMsg(IMMessage data);

    void sendDiceMsgFail();

    void showLiveOption(List<ClubLiveMenuItemInfo> list);

    void onLiveInfo(ClubLiveInfo info);

    /**
     * onLiveOptionEnable and onLiveOptionHide carry no data and only signal a state change to the
     * view.
     */
    void onLiveOptionEnable();

    void onLiveOptionHide();

    void sendMsgHint(SendMsgMessages data);

    void sendFailWithBlackList(int code,IMMessage message);

}
