package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.msg.NimMsgUserInfo;
import com.google.gson.annotations.SerializedName;

/**
 * A user entered a room; shown as a join banner.
 */
public class TeamJoinMsg extends BaseCustomMsg {
    @SerializedName("userinfo")
    public NimMsgUserInfo userinfo;
    /**
     * Kind of room the banner is for (chat, live, club); set by the screen that shows it.
     */
    @SerializedName("scene_type")
    public int scene_type;

    public TeamJoinMsg() {
        super("CHATROOM_JOIN");
    }
}
