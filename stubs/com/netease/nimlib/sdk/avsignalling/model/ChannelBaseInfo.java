// Stand-in for the NetEase signalling SDK (not served in a form that runs here): the id, kind and creator of a signalling channel.
package com.netease.nimlib.sdk.avsignalling.model;

import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

import java.io.Serializable;

public class ChannelBaseInfo implements Serializable {
    private final String channelId;
    private final ChannelType type;
    private final String creatorAccountId;
    private final long createTimestamp = System.currentTimeMillis();

    public ChannelBaseInfo(String channelId, ChannelType type, String creatorAccountId) {
        this.channelId = channelId;
        this.type = type;
        this.creatorAccountId = creatorAccountId;
    }

    public String getChannelId() {
        return channelId;
    }

    public ChannelType getType() {
        return type;
    }
}
