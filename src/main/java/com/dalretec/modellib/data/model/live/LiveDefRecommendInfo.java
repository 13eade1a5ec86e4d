package com.dalretec.modellib.data.model.live;

import com.google.gson.annotations.SerializedName;

/**
 * A live room recommended when a show has ended.
 */
public class LiveDefRecommendInfo {
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("nickname")
    public String nickname;
    /**
     * Viewers in the room.
     */
    @SerializedName("usernum")
    public String usernum;
}
