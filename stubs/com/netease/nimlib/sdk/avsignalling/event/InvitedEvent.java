// Stand-in for the NetEase signalling SDK (not served in a form that runs here): an invitation from another account into a call channel.
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.sdk.avsignalling.model.ChannelBaseInfo;

import java.io.Serializable;

public class InvitedEvent implements Serializable {
    private final ChannelBaseInfo channelBaseInfo;
    private final String fromAccountId;
    private final String toAccountId;
    private final String requestId;
    private final String customInfo;

    public InvitedEvent(ChannelBaseInfo channelBaseInfo, String fromAccountId, String toAccountId, String requestId,
                        String customInfo) {
        this.channelBaseInfo = channelBaseInfo;
        this.fromAccountId = fromAccountId;
        this.toAccountId = toAccountId;
        this.requestId = requestId;
        this.customInfo = customInfo;
    }

    public ChannelBaseInfo getChannelBaseInfo() {
        return channelBaseInfo;
    }

    public String getFromAccountId() {
        return fromAccountId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getCustomInfo() {
        return customInfo;
    }
}
