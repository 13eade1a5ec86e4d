/*
 * Callbacks from the NetEase IM layer: batches of incoming IMMessage objects, parsed custom live
 * messages, and whether joining the chat room succeeded or timed out.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface NimImMvpView extends BaseTipsMvpView {

    void onIncomingMsg(List<IMMessage> message);

    void onLiveCustomMsg(BaseCustomMsg msg);

    void joinImRoomSuccess();

    void joinImRoomTimeOut();
}
