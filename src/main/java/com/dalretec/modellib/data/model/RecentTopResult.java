package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the message list header request. Parsed from the whole envelope (see
 * RespClassHelper), so data is the list of the envelope: the entry rows above the conversations.
 */
public class RecentTopResult implements Serializable {
    @SerializedName("data")
    public List<RecentHeaderInfo> data;
}
