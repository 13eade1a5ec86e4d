package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The applications to join a club.
 */
public class ClubApplyResult {
    @SerializedName("list")
    public List<ClubApplyInfo> applyInfoList;
}
