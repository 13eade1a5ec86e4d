package com.dalretec.modellib.data.model.live;

import com.google.gson.annotations.SerializedName;

/**
 * The user on a top seat.
 */
public class LiveVipSeatUser {
    @SerializedName("userid")
    public String userid;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
}
