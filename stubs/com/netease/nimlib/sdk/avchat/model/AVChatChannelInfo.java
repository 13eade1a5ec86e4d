// Stand-in for the NetEase AVChat SDK (not served in a form that runs here): a created room.
package com.netease.nimlib.sdk.avchat.model;

import java.io.Serializable;

public class AVChatChannelInfo implements Serializable {
    private final String channelName;
    private final long timetagMs = System.currentTimeMillis();

    public AVChatChannelInfo(String channelName) {
        this.channelName = channelName;
    }
}
