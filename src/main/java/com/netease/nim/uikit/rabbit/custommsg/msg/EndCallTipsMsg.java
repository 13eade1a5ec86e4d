package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * From the server: the coins last only a few more seconds of the call on channel channelid. The
 * call screen counts times down with tips, then (status "1") shows tips_two with the charge
 * button.
 */
public class EndCallTipsMsg extends BaseCustomMsg {
    @SerializedName("channelid")
    public long channelid;
    /**
     * Seconds left; 0 ends the call at once.
     */
    @SerializedName("times")
    public int times;
    @SerializedName("tips")
    public String tips;
    @SerializedName("tips_two")
    public String tips_two;
    @SerializedName("status")
    public String status;

    public EndCallTipsMsg() {
        super("call_count_down");
    }
}
