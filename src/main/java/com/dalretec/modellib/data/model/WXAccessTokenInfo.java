package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * WeChat's access token answer.
 */
public class WXAccessTokenInfo implements Serializable {
    /**
     * 0 on success.
     */
    @SerializedName("errcode")
    public int errcode;
    @SerializedName("errmsg")
    public String errmsg;
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("openid")
    public String openid;
}
