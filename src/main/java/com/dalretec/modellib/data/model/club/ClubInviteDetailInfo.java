package com.dalretec.modellib.data.model.club;

import com.dalretec.modellib.data.model.ButtonInfo;
import com.google.gson.annotations.SerializedName;

/**
 * An invitation to a club, as its dialog shows it.
 */
public class ClubInviteDetailInfo {
    @SerializedName("title")
    public String title;
    @SerializedName("describe")
    public String describe;
    @SerializedName("club_avatar")
    public String club_avatar;
    /**
     * The button of the dialog, with the tag its click runs.
     */
    @SerializedName("button")
    public ButtonInfo buttonInfo;
}
