package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the app's custom messages: the attachment of a custom IM message, or the content of a
 * custom notification (a command from the server or the other side). Either way it is one JSON
 * object whose "cmd" names the kind; CustomMsgParser reads it back into the class of that kind.
 */
public class BaseCustomMsg implements MsgAttachment {
    /**
     * The kind, e.g. "gift", "videotext", "endcall".
     */
    @SerializedName("cmd")
    public String cmd;

    public BaseCustomMsg() {
    }

    public BaseCustomMsg(String cmd) {
        this.cmd = cmd;
    }

    /**
     * The same JSON is sent and stored.
     */
    @Override
    public String toJson(boolean send) {
        return CustomMsgParser.toJson(this);
    }
}
