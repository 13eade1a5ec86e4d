// Stand-in for the NetEase NERTC call kit (not served in a form that runs here): one-to-one audio
// and video calls over signalling and the RTC engine. There is no media; the other side's answer,
// hang-up and invitations come from the stand-in (com.netease.nimlib.sdk.NimStandIn), and the
// delegates are told on the main thread in the order the kit reports them.
package com.netease.yunxin.nertc.nertcvideocall.model;

import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.standin.NertcCallEngine;

public abstract class NERTCVideoCall {
    public static NERTCVideoCall sharedInstance() {
        return NertcCallEngine.get();
    }

    public abstract void addDelegate(NERTCCallingDelegate delegate);

    public abstract void removeDelegate(NERTCCallingDelegate delegate);

    public abstract void call(String userId, String selfUserId, ChannelType type, JoinChannelCallBack callBack);

    public abstract void accept(InviteParamBuilder invite, String selfUserId, JoinChannelCallBack callBack);

    public abstract void reject(InviteParamBuilder invite, RequestCallback<Void> callback);

    public abstract void cancel(RequestCallback<Void> callback);

    public abstract void hangup(String channelId, RequestCallback<Void> callback);

    public abstract void leave(RequestCallback<Void> callback);

    /** The id of the current (or last) call's RTC channel. */
    public abstract long getCid();

    public abstract void setupLocalView(NERtcVideoView view);

    public abstract void setupRemoteView(NERtcVideoView view, String userId);

    public abstract void enableLocalVideo(boolean enable);

    public abstract void muteLocalAudio(boolean mute);
}
