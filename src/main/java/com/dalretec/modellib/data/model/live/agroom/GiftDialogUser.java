package com.dalretec.modellib.data.model.live.agroom;

import com.google.gson.annotations.SerializedName;

/**
 * A user the gift dialog of a live room can send to.
 */
public class GiftDialogUser {
    @SerializedName("userid")
    public String userId;
    /**
     * Name shown under the head (the role on the seat).
     */
    @SerializedName("role_name")
    public String roleName;
    @SerializedName("avatar")
    public String avatar;
    /**
     * Set on the device while the user is picked to receive the gift.
     */
    public boolean selected;
}
