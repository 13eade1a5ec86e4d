package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.gift.GiftInfo;
import com.google.gson.annotations.SerializedName;

/**
 * Ends a combo of one gift: the last gift message of the combo (info) and how many times it was
 * sent (multi_amount). It is no gift itself, so screens that show gifts pass it by.
 */
public class GiftComboEndMsg extends BaseCustomMsg {
    @SerializedName("info")
    public GiftInfo info;
    @SerializedName("multi_amount")
    public int multi_amount;

    public GiftComboEndMsg() {
        super("gift_combo_end");
    }

    public static GiftComboEndMsg of(GiftChatMsg gift) {
        GiftComboEndMsg msg = new GiftComboEndMsg();
        msg.info = gift.info;
        msg.multi_amount = gift.multi_amount;
        return msg;
    }
}
