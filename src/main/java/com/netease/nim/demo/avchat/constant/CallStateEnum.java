package com.netease.nim.demo.avchat.constant;

/**
 * States of a one-to-one call that the call views show.
 */
public enum CallStateEnum {
    VIDEO,
    AUDIO,
    INCOMING_VIDEO_CALLING,
    INCOMING_AUDIO_CALLING;

    /**
     * Whether the state shows video (a video call, ringing or talking).
     */
    public static boolean isVideoMode(CallStateEnum state) {
        return state == VIDEO || state == INCOMING_VIDEO_CALLING;
    }
}
