package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Safety advice shown before another user's WeChat id.
 */
public class WeSafeTipEntity implements Serializable {
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("content")
    public List<String> content;
    /**
     * Seconds before the button can be pressed.
     */
    @SerializedName("count_down")
    public String count_down;
    @SerializedName("btn")
    public String btn;
}
