// Stand-in for the NetEase signalling SDK (not served in a form that runs here): a signalling channel that this account has joined.
package com.netease.nimlib.sdk.avsignalling.model;

import java.io.Serializable;

public class ChannelFullInfo implements Serializable {
    private final ChannelBaseInfo channelBaseInfo;

    public ChannelFullInfo(ChannelBaseInfo channelBaseInfo) {
        this.channelBaseInfo = channelBaseInfo;
    }

    public ChannelBaseInfo getChannelBaseInfo() {
        return channelBaseInfo;
    }

    public String getChannelId() {
        return channelBaseInfo.getChannelId();
    }
}
