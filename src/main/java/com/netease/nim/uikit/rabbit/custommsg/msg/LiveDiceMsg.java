package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.MsgUserInfo;
import com.google.gson.annotations.SerializedName;

/**
 * A dice roll by user from (fromUser), in a room or a call.
 */
public class LiveDiceMsg extends BaseCustomMsg {
    @SerializedName("from")
    public String from;
    @SerializedName("from_userinfo")
    public MsgUserInfo fromUser;
    /**
     * Points rolled, 1 to 6.
     */
    @SerializedName("dice_point")
    public int dicePoint;

    public LiveDiceMsg() {
        super("LIVE_DICE");
    }
}
