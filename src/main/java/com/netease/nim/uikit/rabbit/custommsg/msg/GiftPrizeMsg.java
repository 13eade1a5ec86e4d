package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.gift.GiftPrizeModel;
import com.dalretec.modellib.data.model.gift.GiftReward;
import com.google.gson.annotations.SerializedName;

/**
 * From the server: a gift sent to forward won a prize (reward), paid out with the combo.
 */
public class GiftPrizeMsg extends BaseCustomMsg {
    @SerializedName("forward")
    public String forward;
    @SerializedName("reward")
    public GiftReward reward;

    public GiftPrizeMsg() {
        super("GIFT_WINNING");
    }

    public static GiftPrizeModel toPrizeModel(GiftPrizeMsg msg) {
        if (msg == null) {
            return null;
        }
        GiftPrizeModel model = new GiftPrizeModel();
        model.forward = msg.forward;
        model.reward = msg.reward;
        return model;
    }
}
