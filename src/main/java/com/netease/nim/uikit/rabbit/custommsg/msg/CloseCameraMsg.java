package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * From the server: the camera of the call on channel channelid is closed by force.
 */
public class CloseCameraMsg extends BaseCustomMsg {
    @SerializedName("channelid")
    public long channelid;
    @SerializedName("msg")
    public String msg;

    public CloseCameraMsg() {
        super("endcamera");
    }
}
