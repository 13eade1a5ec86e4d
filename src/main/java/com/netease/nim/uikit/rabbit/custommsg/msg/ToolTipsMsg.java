package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * New interactions on the user's dynamics: the count for the unread dot.
 */
public class ToolTipsMsg extends BaseCustomMsg {
    /**
     * Unread comments and likes.
     */
    @SerializedName("num")
    public int num;

    public ToolTipsMsg() {
        super("TOOLTIP_DOT");
    }
}
