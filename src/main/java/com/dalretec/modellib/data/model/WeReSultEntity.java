package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * What to show about another user's WeChat id.
 */
public class WeReSultEntity implements Serializable {
    @SerializedName("tips")
    public String tips;
    @SerializedName("title")
    public String title;
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("describe")
    public String describe;
    @SerializedName("button")
    public List<ButtonInfo> button;
}
