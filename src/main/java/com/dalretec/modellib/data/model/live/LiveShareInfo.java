package com.dalretec.modellib.data.model.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * How a live room is shared.
 */
public class LiveShareInfo implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("body")
    public String body;
    @SerializedName("imgurl")
    public String imgurl;
    /**
     * Page the share links to.
     */
    @SerializedName("url")
    public String url;
}
