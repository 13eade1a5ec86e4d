package com.dalretec.modellib.data.model.live.audio;

import com.google.gson.annotations.SerializedName;

/**
 * The speaking volume of one user of a voice room.
 */
public class AVolumeInfo {
    @SerializedName("uid")
    public String uid;
    /**
     * Speaking volume, drawn as waves around the seat.
     */
    @SerializedName("volume")
    public int volume;
}
