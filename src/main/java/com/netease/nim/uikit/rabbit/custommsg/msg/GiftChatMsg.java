package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.gift.GiftInfo;
import com.dalretec.modellib.data.model.gift.GiftModel;
import com.google.gson.annotations.SerializedName;

/**
 * A gift sent to a user, in a chat, a call, a room or a live.
 */
public class GiftChatMsg extends BaseCustomMsg {
    @SerializedName("info")
    public GiftInfo info;
    /**
     * Position of this send in a combo of the same gift, from 1.
     */
    @SerializedName("multi_amount")
    public int multi_amount;
    @SerializedName("type")
    public int type;

    public GiftChatMsg() {
        super("gift");
    }

    /**
     * The gift to animate; null when the message lacks the gift, its sender or its receiver.
     */
    public static GiftModel toGiftModel(GiftChatMsg msg) {
        if (msg == null || msg.info == null || msg.info.msgUserInfo == null || msg.info.toUserInfo == null) {
            return null;
        }
        GiftModel model = GiftInfo.toGiftModel(msg.info);
        if (model == null) {
            return null;
        }
        model.multi_amount = Math.max(1, msg.multi_amount);
        model.reward = msg.info.reward;
        model.shellInfo = msg.info.shellInfo;
        return model;
    }
}
