package com.dalretec.modellib.data.model.live;

import com.dalretec.modellib.data.model.IconInfo;
import com.google.gson.annotations.SerializedName;

/**
 * A user of a live room.
 */
public class LiveUserInfo {
    @SerializedName("avatar")
    public String avatar;
    /**
     * Badge of the daily ranking, shown at its own size.
     */
    @SerializedName("ranking_day")
    public IconInfo ranking_day;
}
