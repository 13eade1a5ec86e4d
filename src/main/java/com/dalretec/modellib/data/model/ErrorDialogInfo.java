package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A server-driven dialog: the data_err of a 207 reply, the avatar review state, or a dialog made
 * up by the client. Also parsed from a whole envelope (see RespClassHelper).
 */
public class ErrorDialogInfo {
    /**
     * What the dialog is about: "vip", "new_open_goods", ...; a 207 reply fills it from the
     * envelope when empty.
     */
    @SerializedName("status")
    public String status;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    /**
     * Head picture, for the avatar review dialog.
     */
    @SerializedName("avatar")
    public String avatar;
    /**
     * Picture over the title; none hides it.
     */
    @SerializedName("bgimg_url")
    public String bgimg_url;
    /**
     * Buttons in their order.
     */
    @SerializedName("button")
    public List<ButtonInfo> button;
}
