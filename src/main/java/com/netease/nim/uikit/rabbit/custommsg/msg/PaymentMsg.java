package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * A charge was paid: recharge is the amount paid, goldcoin the new coin balance.
 */
public class PaymentMsg extends BaseCustomMsg {
    @SerializedName("recharge")
    public String recharge;
    @SerializedName("goldcoin")
    public int goldcoin;

    public PaymentMsg() {
        super("payment");
    }
}
