package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * A full screen advertisement to show: target is the page to open.
 */
public class FullScreenMsg extends BaseCustomMsg {
    @SerializedName("target")
    public String target;

    public FullScreenMsg() {
        super("FULLSCREEN");
    }
}
