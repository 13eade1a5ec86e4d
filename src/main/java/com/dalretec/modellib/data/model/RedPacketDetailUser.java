package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A red packet's sender, or one who opened it.
 */
public class RedPacketDetailUser implements Serializable {
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("remark")
    public String remark;
    @SerializedName("description")
    public String description;
    /**
     * What the packet held for the user, if anything.
     */
    @SerializedName("pactext")
    public String pactext;
    @SerializedName("goldnum")
    public String goldnum;
    /**
     * 1 for the luckiest opener.
     */
    @SerializedName("isoptimal")
    public int isoptimal;
    @SerializedName("updatetime")
    public String updatetime;
}
