package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to creating a club: the new club's room.
 */
public class ClubCreateInfo {
    @SerializedName("roomid")
    public String roomid;
}
