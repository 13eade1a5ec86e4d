package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the charge shop request. Parsed from the whole envelope (see RespClassHelper), so the
 * products are its own data field.
 */
public class ChargeShop {
    /**
     * The products, in the data of the envelope.
     */
    @SerializedName("data")
    public List<Product> data;
}
