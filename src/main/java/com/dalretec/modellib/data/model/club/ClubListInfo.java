package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

/**
 * A club of the club list. The nim fields and time are filled from the club's NIM conversation on
 * this device.
 */
public class ClubListInfo {
    /**
     * The club's NIM team id.
     */
    @SerializedName("roomid")
    public String roomid;
    @SerializedName("room_name")
    public String room_name;
    @SerializedName("image")
    public String image;
    /**
     * Shown instead of the last message when set.
     */
    @SerializedName("subtitle")
    public String subtitle;
    /**
     * Member count, as display text.
     */
    @SerializedName("headcount")
    public String headcount;
    /**
     * Tag opened by a click.
     */
    @SerializedName("target")
    public String target;
    /**
     * Digest of the last message.
     */
    public String nimContent;
    public int nimUnread;
    /**
     * Time of the last message in ms; 0 when there is none.
     */
    public long time;
}
