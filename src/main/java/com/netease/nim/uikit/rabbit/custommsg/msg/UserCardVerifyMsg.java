package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * The server asks for a face check against the ID card of name and id_card.
 */
public class UserCardVerifyMsg extends BaseCustomMsg {
    @SerializedName("name")
    public String name;
    @SerializedName("id_card")
    public String id_card;

    public UserCardVerifyMsg() {
        super("check_id_card");
    }
}
