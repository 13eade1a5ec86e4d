package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Signed parameters that start one face verification.
 */
public class FaceSignInfo {
    /**
     * Order number of this verification.
     */
    @SerializedName("order_id")
    public String order_id;
    /**
     * App id at the face verification service.
     */
    @SerializedName("wbappid")
    public String wbappid;
    @SerializedName("version")
    public String version;
    @SerializedName("nonce_str")
    public String nonceStr;
    @SerializedName("user_id")
    public String userId;
    /**
     * Signature the server made over the fields above.
     */
    @SerializedName("sign")
    public String sign;
    /**
     * Licence key of the verification SDK.
     */
    @SerializedName("license")
    public String license;
    /**
     * "1" plays the spoken prompts.
     */
    @SerializedName("is_voice")
    public String is_voice;
}
