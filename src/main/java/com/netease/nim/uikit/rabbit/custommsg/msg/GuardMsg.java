package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * From the server: two users became each other's guard; msg and tips are shown with both users'
 * guard scores.
 */
public class GuardMsg extends BaseCustomMsg {
    @SerializedName("user1")
    public GuardUser user1;
    @SerializedName("user2")
    public GuardUser user2;
    @SerializedName("msg")
    public String msg;
    @SerializedName("tips")
    public String tips;

    public GuardMsg() {
        super("guard");
    }

    public static class GuardUser implements Serializable {
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("guardscore")
        public int guardscore;
    }
}
