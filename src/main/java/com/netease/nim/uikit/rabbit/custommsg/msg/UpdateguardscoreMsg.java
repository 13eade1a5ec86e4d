package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * From the server during a call: the new guard score (intimacy) between the two users.
 */
public class UpdateguardscoreMsg extends BaseCustomMsg {
    @SerializedName("guardscore")
    public int guardscore;

    public UpdateguardscoreMsg() {
        super("updateguardscore");
    }
}
