package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What a click on a VIP perk shows.
 */
public class VipOpenInfoBean implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("describe")
    public String describe;
    @SerializedName("extend")
    public String extend;
    @SerializedName("image")
    public VipImageBean image;
}
