// Stand-in for the NetEase NERTC call kit (not served in a form that runs here): the result of joining a call's channel (calling out or accepting).
package com.netease.yunxin.nertc.nertcvideocall.model;

import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;

public interface JoinChannelCallBack {
    void onJoinChannel(ChannelFullInfo channelFullInfo, Long cid);

    void onJoinFail(String message, int errorCode);
}
