package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A user of the video list, with the video shown.
 */
public class UserVideoEntity implements Serializable {
    @SerializedName("userid")
    public String userid;
    @SerializedName("userinfo")
    public UserInfo userinfo;
    /**
     * Cover of the video.
     */
    @SerializedName("video_pictures")
    public String video_pictures;
    /**
     * Picture shown when the video cannot play.
     */
    @SerializedName("new_iconurl")
    public String new_iconurl;
    @SerializedName("video_rate_text")
    public String video_rate_text;
    @SerializedName("isfollowed")
    public int isfollowed;
    @SerializedName("tag")
    public List<IconInfo> tag;
    @SerializedName("online_tags")
    public IconInfo online_tags;
}
