package com.dalretec.modellib.data.model.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A ranking (or the controller or link list) of a room. Parsed from the whole envelope (see
 * RespClassHelper), so the users are its own data field.
 */
public class LiveRankResult {
    @SerializedName("data")
    public List<LiveRankInfo> data;
}
