package com.netease.nim.uikit.rabbit.custommsg.msg;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * Users were put out of a room; those in userids leave it with msg.
 */
public class TeamKickOutMsg extends BaseCustomMsg {
    @SerializedName("msgroomid")
    public String msgroomid;
    @SerializedName("userids")
    public List<String> userids;
    @SerializedName("msg")
    public String msg;

    public TeamKickOutMsg() {
        super("CHATROOM_KICKOUT");
    }
}
