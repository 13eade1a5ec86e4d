package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

/**
 * A club as its info page shows it.
 */
public class ClubDetailInfo {
    @SerializedName("room_name")
    public String room_name;
    @SerializedName("image")
    public String image;
    @SerializedName("notice")
    public String notice;
    /**
     * The owner.
     */
    @SerializedName("userid")
    public String userid;
    @SerializedName("level_info")
    public LevelInfo level_info;

    /**
     * The club's level: its description and the key of its badge.
     */
    public static class LevelInfo {
        @SerializedName("level_text")
        public String level_text;
        @SerializedName("level_icon")
        public String level_icon;
    }
}
