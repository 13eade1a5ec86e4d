// Stand-in for the NetEase AVChat SDK (not served in a form that runs here): the network figures of one member of a call.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNetworkStats {
    public int rtt;
    public int audioLostRate;
    public int videoLostRate;
}
