package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.ChatShellInfo;
import com.google.gson.annotations.SerializedName;

/**
 * From the server during a call: the shells (guard score prize) shown on the call screen changed.
 */
public class UpdateShellMsg extends BaseCustomMsg {
    @SerializedName("shell")
    public ChatShellInfo shellInfo;

    public UpdateShellMsg() {
        super("update_shell");
    }
}
