package com.netease.nim.rabbit;

import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

/**
 * Everything the call screens share about one one-to-one call. It travels to the end-of-call
 * screen as JSON.
 */
public class AvCallConfig {
    /** Whether this user was called. */
    public boolean isIncomingCall;
    /** The AVChatType value of the call. */
    public int callType;
    /** The caller's account. */
    public String callId;
    /** The called account. */
    public String calledId;
    /** The call's id in the call engine (the channel cid of a NERTC call). */
    public long chatId;
    /** The signalling channel of a NERTC call. */
    public String channelId;
    /** The answer of the dial (or session) request. */
    public JoinInfo joinInfo;
    /** This user. */
    public UserInfo mUserInfo;
    /** The other side. */
    public UserInfo otherUserInfo;
    /** When the two sides met, in seconds. */
    public long startTime;
    /** Seconds talked. */
    public int callTime;
    /** Whether the other side joined. */
    public boolean isCallEstablish;
    /** 1 once the call is being answered in the preview. */
    public int callState;
    /** The camera and microphone switches chosen in the preview. */
    public boolean isNotVideo;
    public boolean isMute;

    /**
     * The stream type the session requests name: "VIDEO" or "AUDIO".
     */
    public String getStreamType() {
        return callType == AVChatType.VIDEO.getValue() ? "VIDEO" : "AUDIO";
    }

    /**
     * The call type of the call record: the AVChatType value.
     */
    public String getCdrType() {
        return String.valueOf(callType);
    }
}
