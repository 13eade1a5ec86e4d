package com.dalretec.modellib.data.model;

import com.dalretec.modellib.data.model.gift.Gift;
import com.google.gson.annotations.SerializedName;

/**
 * What it takes to become the guard of a user. Passed to the guard dialog as JSON.
 */
public class GuardCondition {
    @SerializedName("title")
    public String title;
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("description")
    public String description;
    /**
     * Guard score needed, as display text.
     */
    @SerializedName("guardscore")
    public String guardscore;
    /**
     * The gift that makes the sender a guard.
     */
    @SerializedName("gift")
    public Gift gift;
    /**
     * How many of the gift are needed.
     */
    @SerializedName("gift_num")
    public int giftNum;
}
