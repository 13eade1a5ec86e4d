package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer to a pre-pay request.
 */
public class PrePayResult implements Serializable {
    /**
     * Page that continues the payment.
     */
    @SerializedName("url")
    public String url;
}
