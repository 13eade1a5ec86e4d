package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer to asking for another user's WeChat id.
 */
public class WeStatusEntity implements Serializable {
    @SerializedName("safety_tips")
    public WeSafeTipEntity safety_tips;
    /**
     * "10000" a toast, "10002" the rules, "10003" the id itself.
     */
    @SerializedName("wx_status")
    public String wx_status;
    @SerializedName("result")
    public WeReSultEntity result;
}
