package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * A warning to the room, run as a marquee: text msg in color over bgcolor, whose transparency is
 * opacity (0..1).
 */
public class LiveWarnMsg extends BaseCustomMsg {
    @SerializedName("msg")
    public String msg;
    @SerializedName("color")
    public String color;
    @SerializedName("bgcolor")
    public String bgcolor;
    @SerializedName("opacity")
    public float opacity;

    public LiveWarnMsg() {
        super("live_warn");
    }
}
