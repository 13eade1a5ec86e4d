package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A VIP term on sale.
 */
public class VipGoodListBean implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("price")
    public String price;
    /**
     * Page that buys it.
     */
    @SerializedName("target")
    public String target;
    /**
     * "1" for the chosen item.
     */
    @SerializedName("checked")
    public String checked;
}
