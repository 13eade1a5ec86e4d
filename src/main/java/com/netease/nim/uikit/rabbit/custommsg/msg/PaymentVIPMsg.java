package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * A VIP purchase was paid: vip is the user's new VIP level.
 */
public class PaymentVIPMsg extends BaseCustomMsg {
    @SerializedName("vip")
    public int vip;

    public PaymentVIPMsg() {
        super("payment_vip");
    }
}
