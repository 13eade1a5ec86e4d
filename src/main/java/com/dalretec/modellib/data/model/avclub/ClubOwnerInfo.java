package com.dalretec.modellib.data.model.avclub;

import com.google.gson.annotations.SerializedName;

/**
 * The owner of a club room.
 */
public class ClubOwnerInfo {
    @SerializedName("userid")
    public String userid;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
    /**
     * 1 is male.
     */
    @SerializedName("gender")
    public int gender;
}
