package com.dalretec.modellib.data.model.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the live list request. Parsed from the whole envelope (see RespClassHelper): the rooms
 * are its "data".
 */
public class LiveListResult {
    @SerializedName("data")
    public List<LiveListInfo> data;
}
