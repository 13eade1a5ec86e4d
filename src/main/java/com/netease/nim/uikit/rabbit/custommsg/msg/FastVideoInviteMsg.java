package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * An invitation into a fast video match on channel channelid; type "video_supei_valid" while the
 * channel can be joined.
 */
public class FastVideoInviteMsg extends BaseCustomMsg {
    @SerializedName("channelid")
    public String channelid;
    @SerializedName("type")
    public String type;

    public FastVideoInviteMsg() {
        super("video_joinroom_invite");
    }
}
