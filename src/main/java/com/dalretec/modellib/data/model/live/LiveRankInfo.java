package com.dalretec.modellib.data.model.live;

import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.UserInfo_Level;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A user of a ranking, of the online list, of the controller list or of the link requests of a
 * room.
 */
public class LiveRankInfo {
    @SerializedName("userid")
    public String userid;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
    /**
     * 1 shows the wealth badge, otherwise the charm badge.
     */
    @SerializedName("gender")
    public int gender;
    /**
     * Contribution value.
     */
    @SerializedName("giftgold")
    public String giftgold;
    /**
     * Media id used when this user is linked to the show.
     */
    @SerializedName("voice_id")
    public String voiceId;
    /**
     * Link list only: 1 while linked, 2 when the link is already accepted.
     */
    @SerializedName("isconnection")
    public int isconnection;
    /**
     * Star level badge.
     */
    @SerializedName("xingguang")
    public UserInfo_Level xingguang;
    /**
     * Wealth level.
     */
    @SerializedName("tuhao")
    public UserInfo_Level tuhao;
    /**
     * Charm level.
     */
    @SerializedName("charm")
    public UserInfo_Level charm;
    @SerializedName("tags")
    public List<IconInfo> tags;
}
