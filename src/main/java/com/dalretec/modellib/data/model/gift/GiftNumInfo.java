package com.dalretec.modellib.data.model.gift;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One choice of the gift quantity list.
 */
public class GiftNumInfo implements Serializable {
    /**
     * How many gifts to send.
     */
    @SerializedName("num")
    public int num;
    @SerializedName("num_title")
    public String numTitle;
    @SerializedName("num_desc")
    public String numDesc;
}
