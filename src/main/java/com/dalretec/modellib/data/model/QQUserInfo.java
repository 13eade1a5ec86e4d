package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A QQ user, as QQ's user info answer gives it; openid and unionid are set after.
 */
public class QQUserInfo extends TPUserInfo {
    /**
     * 0 on success.
     */
    @SerializedName("ret")
    public int ret;
    @SerializedName("msg")
    public String msg;
    @SerializedName("nickname")
    public String nickname;
    /**
     * The 100x100 avatar.
     */
    @SerializedName("figureurl_qq_2")
    public String figureurlQq2;
    @SerializedName("openid")
    public String openid;
    @SerializedName("unionid")
    public String unionid;
}
