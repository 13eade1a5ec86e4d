package com.dalretec.modellib.data.model.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The sender as an IM message or a contact extension describes it.
 */
public class NimMsgUserInfo implements Serializable {
    @SerializedName("userid")
    public String userid;
    @SerializedName("nickname")
    public String nickname;
    /**
     * 1 male, 2 female.
     */
    @SerializedName("gender")
    public int gender;
    /**
     * Wealth level, as text.
     */
    @SerializedName("wealth")
    public String wealth;
    /**
     * Charm level, as text.
     */
    @SerializedName("charm")
    public String charm;
    /**
     * 1 when the conversation may not be deleted.
     */
    @SerializedName("delete_disabled")
    public int delete_disabled;
    /**
     * Internal tag opened instead of the chat, if set.
     */
    @SerializedName("target")
    public String target;
}
