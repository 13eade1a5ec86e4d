package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A member of a club. The member grid also holds two tiles made here: invite (showType 1) and
 * remove (showType 2).
 */
public class ClubMemberInfo {
    @SerializedName("userid")
    public String userid;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("signtext")
    public String signtext;
    /**
     * Keys of the member's badges.
     */
    @SerializedName("icons")
    public List<String> icons;
    /**
     * "1" for the owner.
     */
    @SerializedName("isowner")
    public String isowner;
    @SerializedName("roomid")
    public String roomid;
    /**
     * 0 for a member; 1 and 2 for the invite and remove tiles.
     */
    public int showType;
    /**
     * Checked on the remove page.
     */
    public boolean selected;

    public ClubMemberInfo() {
    }

    public ClubMemberInfo(int showType) {
        this.showType = showType;
    }
}
