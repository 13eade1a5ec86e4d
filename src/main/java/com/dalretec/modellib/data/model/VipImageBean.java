package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A picture with its size.
 */
public class VipImageBean implements Serializable {
    @SerializedName("url")
    public String url;
    @SerializedName("w")
    public int w;
    @SerializedName("h")
    public int h;
}
