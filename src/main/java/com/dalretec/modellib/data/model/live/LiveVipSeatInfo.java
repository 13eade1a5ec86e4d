package com.dalretec.modellib.data.model.live;

import com.google.gson.annotations.SerializedName;

/**
 * A top seat of a live room.
 */
public class LiveVipSeatInfo {
    /**
     * Media id of the user on the seat; 0 when empty.
     */
    @SerializedName("uid")
    public int uid;
    /**
     * 1 while the seat is open; otherwise the link state shown.
     */
    @SerializedName("state")
    public int state;
    /**
     * 1 when the seat is muted.
     */
    @SerializedName("ban_speak")
    public int ban_speak;
    /**
     * The user on the seat; null when the seat is empty.
     */
    @SerializedName("profile")
    public LiveVipSeatUser profile;
    /**
     * Set on the device: whether the viewer is the anchor.
     */
    public boolean isAnchor;
}
