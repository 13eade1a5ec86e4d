// Stand-in for the NetEase NERTC call kit (not served in a form that runs here): what the call kit reports about a one-to-one call.
package com.netease.yunxin.nertc.nertcvideocall.model;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.util.Entry;

public interface NERTCCallingDelegate {
    void onError(int errorCode, String errorMsg, boolean needFinish);

    void onInvited(InvitedEvent invitedEvent);

    void onUserEnter(String userId);

    void onCallEnd(String userId);

    void onUserLeave(String userId);

    void onUserDisconnect(String userId);

    void onRejectByUserId(String userId);

    void onUserBusy(String userId);

    void onCancelByUserId(String userId);

    void onCameraAvailable(String userId, boolean isVideoAvailable);

    void onAudioAvailable(String userId, boolean isAudioAvailable);

    void onDisconnect(int reason);

    void onUserNetworkQuality(Entry<String, Integer>[] stats);

    void onCallTypeChange(ChannelType type);

    void timeOut();

    void onFirstVideoFrameDecoded(String userId, int width, int height);
}
