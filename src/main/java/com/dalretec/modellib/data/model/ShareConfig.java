package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What a share tag shares and through which apps.
 */
public class ShareConfig implements Serializable {
    /**
     * Picture to share; replaced by its local path once downloaded.
     */
    @SerializedName("image")
    public String image;
    @SerializedName("weixin")
    public App weixin;
    @SerializedName("qq")
    public App qq;

    /**
     * A share target app.
     */
    public static class App implements Serializable {
        @SerializedName("appid")
        public String appid;
    }
}
