package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A VIP perk.
 */
public class VipLegalRightListBean implements Serializable {
    @SerializedName("icon")
    public String icon;
    @SerializedName("copywriting")
    public String copywriting;
    @SerializedName("open_info")
    public VipOpenInfoBean open_info;
}
