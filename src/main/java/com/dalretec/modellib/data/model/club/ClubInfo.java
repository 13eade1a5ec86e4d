package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A club with its members.
 */
public class ClubInfo {
    @SerializedName("club_info")
    public ClubDetailInfo clubInfo;
    @SerializedName("member")
    public List<ClubMemberInfo> member;
}
