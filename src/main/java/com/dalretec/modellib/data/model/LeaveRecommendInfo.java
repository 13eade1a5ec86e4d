package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user recommended on the home page when the app is left.
 */
public class LeaveRecommendInfo implements Serializable {
    @SerializedName("userid")
    private String userid;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("address")
    private String address;
    @SerializedName("age")
    private String age;
    /**
     * "1" when the user takes calls now.
     */
    @SerializedName("is_callaccept")
    private String is_callaccept;

    public String getUserid() {
        return userid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAddress() {
        return address;
    }

    public String getAge() {
        return age;
    }

    public String getIs_callaccept() {
        return is_callaccept;
    }
}
