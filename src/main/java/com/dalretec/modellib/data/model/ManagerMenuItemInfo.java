package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One option of a room manager's menu about a user.
 */
public class ManagerMenuItemInfo implements Serializable {
    @SerializedName("label")
    public String label;
    /**
     * Internal tag run when the option is confirmed.
     */
    @SerializedName("target")
    public String target;
}
