package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Notification settings of a user, stored on the phone.
 */
public class UserNotifyInfo implements Serializable {
    /**
     * Whether new messages may pop up as a floating alert.
     */
    @SerializedName("msgFloat")
    public boolean msgFloat;

    public UserNotifyInfo() {
        msgFloat = true;
    }
}
