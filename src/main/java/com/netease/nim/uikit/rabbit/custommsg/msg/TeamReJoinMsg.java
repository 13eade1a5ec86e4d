package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * The room changed: the screen of room msgroomid asks for its data again.
 */
public class TeamReJoinMsg extends BaseCustomMsg {
    @SerializedName("msgroomid")
    public String msgroomid;

    public TeamReJoinMsg() {
        super("CHATROOM_REJOIN");
    }
}
