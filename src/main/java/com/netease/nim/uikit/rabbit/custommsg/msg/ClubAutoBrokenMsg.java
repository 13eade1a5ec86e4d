package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.ButtonInfo;
import com.google.gson.annotations.SerializedName;

/**
 * The server ended this user's link (mic) in a club room. Code "200"/"201" show content as a
 * toast; others show it in a dialog with the button.
 */
public class ClubAutoBrokenMsg extends BaseCustomMsg {
    @SerializedName("code")
    public String code;
    @SerializedName("content")
    public String content;
    @SerializedName("button")
    public ButtonInfo button;

    public ClubAutoBrokenMsg() {
        super("club_auto_broken");
    }
}
