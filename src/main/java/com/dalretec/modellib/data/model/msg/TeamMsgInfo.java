package com.dalretec.modellib.data.model.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The pinned message of a room.
 */
public class TeamMsgInfo implements Serializable {
    /**
     * Seconds the pinned message stays up.
     */
    @SerializedName("residue_time")
    public int residue_time;
    /**
     * Text of the pinned message.
     */
    @SerializedName("msg")
    public String msg;
}
