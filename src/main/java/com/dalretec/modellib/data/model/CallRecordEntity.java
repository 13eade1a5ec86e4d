package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the video/voice call history.
 */
public class CallRecordEntity {
    @SerializedName("userid")
    public String userid;
    @SerializedName("avatar")
    public String avatar;
    /**
     * HTML text.
     */
    @SerializedName("nickname")
    public String nickname;
    /**
     * Caption of the kind of call (video or voice).
     */
    @SerializedName("call_type")
    public String callType;
    /**
     * Icon of the kind of call.
     */
    @SerializedName("call_icon")
    public String callIcon;
    /**
     * When the call took place, as display text.
     */
    @SerializedName("dateline")
    public String dateline;
    /**
     * How long it lasted, as display text.
     */
    @SerializedName("duration")
    public String duration;
}
