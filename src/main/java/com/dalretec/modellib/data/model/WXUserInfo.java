package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A WeChat user, as WeChat's user info answer gives it.
 */
public class WXUserInfo extends TPUserInfo {
    /**
     * 0 on success.
     */
    @SerializedName("errcode")
    public int errcode;
    @SerializedName("errmsg")
    public String errmsg;
    @SerializedName("openid")
    public String openid;
    @SerializedName("unionid")
    public String unionid;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("headimgurl")
    public String headimgurl;
}
