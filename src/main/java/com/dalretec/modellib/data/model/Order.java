package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An order placed for a product, with what the chosen pay way needs.
 */
public class Order implements Serializable {
    /**
     * Arguments of a WeChat payment.
     */
    @SerializedName("wxpay_args")
    public WxpayArgs wxpayArgs;
    /**
     * Signed order string of an Alipay payment.
     */
    @SerializedName("alipay_sign")
    public String alipaySign;
}
