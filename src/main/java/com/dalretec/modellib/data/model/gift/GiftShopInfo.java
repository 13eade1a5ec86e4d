package com.dalretec.modellib.data.model.gift;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One tab of the gift shop with its gifts.
 */
public class GiftShopInfo implements Serializable {
    /**
     * Title of the shop tab.
     */
    @SerializedName("category_name")
    public String category_name;
    @SerializedName("gift_list")
    public List<Gift> gift_list;
}
