// Stand-in for the NetEase AVChat SDK (not served in a form that runs here): the running figures of a call.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatSessionStats {
    public int sessionDuration;
    public long txBytes;
    public long rxBytes;
}
