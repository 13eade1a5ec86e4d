package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

/**
 * A request to go on the mic in a public club room.
 */
public class ClubLinkApplyInfo {
    @SerializedName("userid")
    public String userid;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
    /**
     * "vip_audio" for a guest seat, otherwise a voice seat.
     */
    @SerializedName("connect_type")
    public String connect_type;
    /**
     * Seat number; empty when none.
     */
    @SerializedName("location")
    public String location;
}
