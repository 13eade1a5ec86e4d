package com.dalretec.modellib.data.model.avclub;

import com.google.gson.annotations.SerializedName;

/**
 * The notice of a club room.
 */
public class ClubNoticeInfo {
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    /**
     * Picture of the notice: an address, or a local file while the notice is being written.
     */
    @SerializedName("image")
    public String image;
}
