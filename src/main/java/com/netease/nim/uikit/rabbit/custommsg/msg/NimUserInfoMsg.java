package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.UserInfo;
import com.google.gson.annotations.SerializedName;

/**
 * A user card in the chat: the profile of the other user.
 */
public class NimUserInfoMsg extends BaseCustomMsg {
    @SerializedName("userinfo")
    public UserInfo otherUser;

    public NimUserInfoMsg() {
        super("userinfo");
    }
}
