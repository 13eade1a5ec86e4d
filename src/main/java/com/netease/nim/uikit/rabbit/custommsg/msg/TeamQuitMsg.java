package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * Tells the members of a room that the sender left it; userid is the id the leaving screen
 * passes along with the room.
 */
public class TeamQuitMsg extends BaseCustomMsg {
    @SerializedName("userid")
    public String userid;

    public TeamQuitMsg() {
        super("CHATROOM_QUIT");
    }
}
