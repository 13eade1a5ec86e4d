/*
 * Declares the callbacks a fast audio/video call view implements for NetEase AVChat events. These
 * cover room create and join results, peers joining or leaving, call setup, peer video on and off,
 * capturer changes, video frames, notifications, disconnects and snapshots.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

public interface FastAvNimMvpView extends BaseTipsMvpView {
    void joinRoomSuccess(AVChatData data);

    void joinRoomFailed(int code);

    void onJoinedChannelError(int code);

    void createRoomSuccess();

    void createRoomFailed(int code);

    void onUserJoined(String data);

    void onUserLeave(String data,int reason);

    void onCallEstablished();

    void peerVideoOn();

    void peerVideoOff();

    void notifyCapturerConfigChange();

    /**
     * The only member that returns a value: it gives the caller a boolean for the given frame,
     * with isCaptured passed alongside.
     */
    boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean isCaptured);

    void onNewNotification(BaseCustomMsg msg);

    void onDisconnectServer(int code);

    void onTakeSnapshotResult(String account, boolean success, String file);
}
