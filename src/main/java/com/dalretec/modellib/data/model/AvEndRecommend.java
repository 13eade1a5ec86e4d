package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A user recommended after a call. url is an internal tag that opens the user.
 */
public class AvEndRecommend {
    @SerializedName("status")
    public String status;
    @SerializedName("price")
    public String price;
    @SerializedName("address")
    public String address;
    @SerializedName("nickname")
    public String nickName;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("avatar_video")
    public String avatar_video;
    @SerializedName("url")
    public String url;
}
