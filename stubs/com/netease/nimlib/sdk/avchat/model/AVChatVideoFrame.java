// Stand-in for the NetEase AVChat SDK (not served in a form that runs here): a captured picture handed to onVideoFrameFilter.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatVideoFrame {
    public byte[] data;
    public int width;
    public int height;
    public int rotation;
}
