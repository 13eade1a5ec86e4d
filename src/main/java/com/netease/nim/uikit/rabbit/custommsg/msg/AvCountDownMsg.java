package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.ButtonInfo;
import com.google.gson.annotations.SerializedName;

/**
 * From the server during a call: a countdown dialog for the call on channel channelid (content,
 * seconds, and a button).
 */
public class AvCountDownMsg extends BaseCustomMsg {
    @SerializedName("channelid")
    public long channelid;
    @SerializedName("content")
    public String content;
    /**
     * Seconds the dialog counts down.
     */
    @SerializedName("time")
    public int time;
    @SerializedName("button")
    public ButtonInfo button;

    public AvCountDownMsg() {
        super("av_count_down");
    }
}
