package com.dalretec.modellib.data.model.club;

import com.dalretec.modellib.data.model.msg.ComMsgExtData;
import com.dalretec.modellib.data.model.msg.SendMsgMessages;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to sending a message in a club room: the text as the server let it through, the
 * message it built, and the new input hints.
 */
public class ClubSendMsgResult {
    @SerializedName("content")
    public String content;
    @SerializedName("messages")
    public SendMsgMessages messages;
    @SerializedName("body")
    public Body body;

    public static class Body {
        @SerializedName("info")
        public Info info;
    }

    /**
     * The common text message to show: its text, its extra data (a dice roll, for instance) and
     * its kind ("LIVE_DICE" for a dice roll).
     */
    public static class Info {
        @SerializedName("msg")
        public String msg;
        @SerializedName("datas")
        public ComMsgExtData datas;
        @SerializedName("text_ext")
        public String text_ext;
    }
}
