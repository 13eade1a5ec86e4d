package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * The mic of this user in club room roomId was closed.
 */
public class ClubCloseMicMsg extends BaseCustomMsg {
    @SerializedName("roomid")
    public String roomId;
    @SerializedName("msg")
    public String msg;

    public ClubCloseMicMsg() {
        super("endmicrophone");
    }
}
