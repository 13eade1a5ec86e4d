package com.dalretec.modellib.data.model;

import com.dalretec.modellib.data.model.gift.GiftInMsg;
import com.google.gson.annotations.SerializedName;

/**
 * One barrage (bullet comment) row, carried by barrage and gift barrage messages.
 */
public class BarrageInfo {
    /**
     * A gift barrage shows the gift picture and "<to> received [gift]"; any other shows title and
     * subtitle.
     */
    @SerializedName("is_gift")
    public boolean isGift;
    @SerializedName("gift")
    public GiftInMsg gift;
    @SerializedName("from_userinfo")
    public MsgUserInfo from_userinfo;
    @SerializedName("to_userinfo")
    public MsgUserInfo to_userinfo;
    @SerializedName("title")
    public String title;
    @SerializedName("title_color")
    public String title_color;
    /**
     * HTML text.
     */
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("subtitle_color")
    public String subtitle_color;
    @SerializedName("avatar")
    public String avatar;
    /**
     * Extra picture (a mount badge) shown beside the row.
     */
    @SerializedName("ext_image")
    public String ext_image;
    /**
     * Row background colour; empty keeps the default background.
     */
    @SerializedName("bgcolor")
    public String bgcolor;
    /**
     * Transparency of the background, 0..1.
     */
    @SerializedName("opacity")
    public float opacity;
}
