package com.dalretec.modellib.data.model.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Payload of a club invitation message.
 */
public class ClubInviteData implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("describe")
    public String describe;
    @SerializedName("club_avatar")
    public String club_avatar;
    /**
     * Internal tag opened by a click on the card.
     */
    @SerializedName("target")
    public String target;
}
