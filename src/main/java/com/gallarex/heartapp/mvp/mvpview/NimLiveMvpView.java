/*
 * Callbacks for NetEase audio/video rooms: join and create outcomes with SDK result codes, the
 * created channel info, the chat-room join outcome, and leaving the room.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

public interface NimLiveMvpView extends BaseTipsMvpView {

    void joinRoomSuccess(AVChatData info);

    void joinRoomFailed(int code);

    void createRoomSuccess(int code, AVChatChannelInfo channelInfo);

    void createRoomFailed(int code);

    void joinImRoomSuccess();

    void joinImRoomFailed(int code);

    void leaveRoomSuccess();

}
