// Stand-in for the NetEase AVChat SDK (not served in a form that runs here): a block of captured sound handed to onAudioFrameFilter.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatAudioFrame {
    public byte[] data;
    public int samplesPerChannel;
    public int channelNum;
    public int samplesPerSec;
}
