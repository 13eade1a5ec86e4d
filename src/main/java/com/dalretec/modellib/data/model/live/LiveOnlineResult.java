package com.dalretec.modellib.data.model.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Who is in a live room. Parsed from the whole envelope (see RespClassHelper), so the users are
 * the data of the envelope.
 */
public class LiveOnlineResult {
    /**
     * Users in the room now.
     */
    @SerializedName("data")
    public List<LiveRankInfo> rankInfo;
}
