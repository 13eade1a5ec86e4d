package com.dalretec.modellib.data.model.avclub;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to accepting or refusing a club invitation or application.
 */
public class ClubInviteOptionInfo {
    /**
     * Tag to open next; empty when there is nothing to open.
     */
    @SerializedName("target")
    public String target;
}
