// Stand-in for the NetEase AVChat SDK (not served in a form that runs here): the commands the two sides of a call send each other.
package com.netease.nimlib.sdk.avchat.constant;

public final class AVChatControlCommand {
    public static final byte NOTIFY_VIDEO_ON = 3;
    public static final byte NOTIFY_VIDEO_OFF = 4;
    public static final byte BUSY = 9;

    private AVChatControlCommand() {
    }
}
