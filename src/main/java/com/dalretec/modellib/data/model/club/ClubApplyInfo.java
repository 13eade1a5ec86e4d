package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An application to join a club, as its owner sees it.
 */
public class ClubApplyInfo {
    /**
     * Id of the application; the accept or refuse decision is sent for it.
     */
    @SerializedName("apply_id")
    public String applyId;
    @SerializedName("userid")
    public String userid;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
    /**
     * Text with tags, made into styled text for display.
     */
    @SerializedName("describe")
    public String describe;
    /**
     * Keys of the applicant's badges.
     */
    @SerializedName("icons")
    public List<String> icons;
    /**
     * "0" undecided, "1" accepted, "2" refused.
     */
    @SerializedName("invite_status")
    public String invite_status;
}
