package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The manager menu the current user has about another user.
 */
public class UserManagerMenuInfo implements Serializable {
    @SerializedName("menu_name")
    public String menuName;
    @SerializedName("menu")
    public List<ManagerMenuItemInfo> menu;
}
