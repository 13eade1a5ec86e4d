package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * From the server: the call is ended. Code 501 means the caller ran out of coins.
 */
public class EndcallMsg extends BaseCustomMsg {
    @SerializedName("code")
    public int code;
    /**
     * Text shown to the user, if any.
     */
    @SerializedName("msg")
    public String msg;

    public EndcallMsg() {
        super("endcall");
    }
}
