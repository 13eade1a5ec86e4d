package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.ButtonInfo;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.google.gson.annotations.SerializedName;

/**
 * A prompt from the server, with the same meaning as the special reply codes: 200/201 show
 * content, 202 content with a button, 207 the dialog of data_err.
 */
public class GlobalTipsMsg extends BaseCustomMsg {
    @SerializedName("code")
    public int code;
    @SerializedName("content")
    public String content;
    @SerializedName("button")
    public ButtonInfo button;
    @SerializedName("data_err")
    public ErrorDialogInfo data_err;

    public GlobalTipsMsg() {
        super("SYSTEM_PROMPT");
    }
}
