package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * A grey tip line in the chat; a local report tip (isLocalReport) opens the report screen when
 * tapped.
 */
public class TipsTextMsg extends BaseCustomMsg {
    @SerializedName("msg")
    public String msg;
    @SerializedName("is_local_report")
    public boolean isLocalReport;

    public TipsTextMsg() {
        super("tips_text");
    }
}
