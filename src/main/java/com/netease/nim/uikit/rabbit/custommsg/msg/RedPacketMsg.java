package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.ButtonInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.google.gson.annotations.SerializedName;

/**
 * A red packet sent to a room (or given to the user), opened with its id and scene.
 */
public class RedPacketMsg extends BaseCustomMsg {
    @SerializedName("redpacket_id")
    public String redpacketId;
    @SerializedName("scene")
    public String scene;
    /**
     * The sender.
     */
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("description")
    public String description;
    @SerializedName("money")
    public String money;
    /**
     * The packet dialog's detail link.
     */
    @SerializedName("button")
    public ButtonInfo button;

    public RedPacketMsg() {
        super("redpacket");
    }

    public UserUpdateResp.Redpacket toRedpacket() {
        UserUpdateResp.Redpacket redpacket = new UserUpdateResp.Redpacket();
        redpacket.redpacketId = redpacketId;
        redpacket.scene = scene;
        redpacket.nickname = nickname;
        redpacket.avatar = avatar;
        redpacket.description = description;
        redpacket.money = money;
        redpacket.button = button;
        return redpacket;
    }
}
