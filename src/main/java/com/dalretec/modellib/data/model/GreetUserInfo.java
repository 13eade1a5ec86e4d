package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A user of the greeting dialog.
 */
public class GreetUserInfo {
    @SerializedName("userinfo")
    public MsgUserInfo greetUser;
    /**
     * Internal tag opened by a click on the head; when empty the profile opens.
     */
    @SerializedName("target")
    public String target;
    /**
     * Set on the device when the user leaves this one out; all are greeted by default.
     */
    public boolean unChecked;
}
