package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * New extension data of a user; kept whole, under the user's id.
 */
public class UpdateExtMsg extends BaseCustomMsg {
    @SerializedName("userid")
    public String userid;

    public UpdateExtMsg() {
        super("update_ext");
    }
}
