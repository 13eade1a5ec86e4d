package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.MsgUserInfo;
import com.google.gson.annotations.SerializedName;

/**
 * A text line of a call or room chat, from fromUser.
 */
public class LiveTextMsg extends BaseCustomMsg {
    @SerializedName("from_userinfo")
    public MsgUserInfo fromUser;
    @SerializedName("msg")
    public String msg;

    public LiveTextMsg() {
        super("videotext");
    }
}
