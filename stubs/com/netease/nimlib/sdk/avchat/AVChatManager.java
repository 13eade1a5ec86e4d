// Stand-in for the NetEase AVChat SDK (not served in a form that runs here): the audio/video call
// and room engine. There is no media here; calls and rooms succeed and the other side's answers
// come from the stand-in (com.netease.nimlib.sdk.NimStandIn).
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturer;
import com.netease.nrtc.video.render.IVideoRender;
import com.netease.standin.AvChatEngine;

public abstract class AVChatManager {
    public static AVChatManager getInstance() {
        return AvChatEngine.get();
    }

    public abstract void observeAVChatState(AVChatStateObserver observer, boolean register);

    public abstract void observeIncomingCall(Observer<AVChatData> observer, boolean register);

    public abstract void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register);

    public abstract void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register);

    public abstract void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register);

    public abstract boolean enableRtc();

    public abstract boolean disableRtc();

    public abstract boolean enableVideo();

    public abstract boolean disableVideo();

    public abstract void setupVideoCapturer(AVChatVideoCapturer capturer);

    public abstract void setParameters(AVChatParameters parameters);

    public abstract <T> void setParameter(AVChatParameters.Key<T> key, T value);

    public abstract boolean setupLocalVideoRender(IVideoRender render, boolean mirror, int scalingType);

    public abstract boolean setupRemoteVideoRender(String account, IVideoRender render, boolean mirror, int scalingType);

    public abstract boolean startVideoPreview();

    public abstract boolean stopVideoPreview();

    public abstract void createRoom(String roomName, String extraMessage, AVChatCallback<AVChatChannelInfo> callback);

    public abstract void joinRoom2(String roomName, AVChatType chatType, AVChatCallback<AVChatData> callback);

    public abstract void leaveRoom2(String roomName, AVChatCallback<Void> callback);

    public abstract void call2(String account, AVChatType callType, AVChatNotifyOption notifyOption, AVChatCallback<AVChatData> callback);

    public abstract void accept2(long chatId, AVChatCallback<Void> callback);

    public abstract void hangUp2(long chatId, AVChatCallback<Void> callback);

    public abstract void sendControlCommand(long chatId, byte command, AVChatCallback<Void> callback);

    public abstract long getCurrentChatId();

    public abstract boolean takeSnapshot(String account);

    public abstract void muteLocalAudio(boolean mute);

    public abstract boolean isLocalAudioMuted();

    public abstract void muteLocalVideo(boolean mute);

    public abstract boolean isLocalVideoMuted();

    public abstract void setSpeaker(boolean on);

    public abstract boolean speakerEnabled();

    public abstract void setMicrophoneMute(boolean mute);

    public abstract boolean isMicrophoneMute();

    public abstract void selectAudioDevice(int device);
}
