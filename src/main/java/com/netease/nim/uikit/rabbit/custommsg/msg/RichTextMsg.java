package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * A text chat message whose text may hold tag links.
 */
public class RichTextMsg extends BaseCustomMsg {
    @SerializedName("msg")
    public String msg;

    public RichTextMsg() {
        super("rich_text");
    }
}
