package com.dalretec.modellib.data.model.avclub;

import com.google.gson.annotations.SerializedName;

/**
 * The head of a club room: its owner and its level.
 */
public class ClubSessionData {
    @SerializedName("owner_info")
    public ClubOwnerInfo ownerInfo;
    @SerializedName("level_info")
    public LevelInfo level_info;

    /**
     * The club's level: the key of its badge and its points.
     */
    public static class LevelInfo {
        @SerializedName("level_icon")
        public String level_icon;
        @SerializedName("grade")
        public String grade;
    }
}
