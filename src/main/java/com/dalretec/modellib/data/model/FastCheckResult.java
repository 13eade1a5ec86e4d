package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Whether a fast match (speed dating) can start; the answer carries it in data.
 */
public class FastCheckResult {
    /**
     * Room of a match already going on, if any.
     */
    @SerializedName("room_name")
    public String roomName;
    @SerializedName("state")
    public String state;
}
