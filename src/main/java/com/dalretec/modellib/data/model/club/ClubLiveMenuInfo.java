package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The live state of a club room and the menu it offers.
 */
public class ClubLiveMenuInfo {
    /**
     * "0" hides the live entry, "1" shows the menu; any other value enables the entry.
     */
    @SerializedName("is_start")
    public String isStart;
    @SerializedName("menu")
    public List<ClubLiveMenuItemInfo> menu;
    @SerializedName("live_info")
    public ClubLiveInfo liveInfo;
}
