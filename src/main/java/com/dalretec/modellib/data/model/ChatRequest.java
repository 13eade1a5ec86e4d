package com.dalretec.modellib.data.model;

import com.dalretec.modellib.data.model.msg.SendMsgInfo;
import com.dalretec.modellib.data.model.msg.TeamMsgInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What a chat room (or a chat with a user) needs before the first message: input hints, red packet
 * texts, the send permission and the pinned message. Passed between screens as a Serializable.
 */
public class ChatRequest implements Serializable {
    /**
     * Tip shown in the chat when it opens.
     */
    @SerializedName("chat_tips")
    public String chatTips;
    /**
     * Hint of the input box for plain messages.
     */
    @SerializedName("chat_placeholder")
    public String chat_placeholder;
    /**
     * Hint for pinned messages; replaced by the send reply.
     */
    @SerializedName("chat_top")
    public String chat_top;
    /**
     * Hint for barrage messages; replaced by the send reply.
     */
    @SerializedName("chat_screen")
    public String chat_screen;
    @SerializedName("redpack_goldnum_placeholder")
    public String redpack_goldnum_placeholder;
    @SerializedName("redpack_num_placeholder")
    public String redpack_num_placeholder;
    @SerializedName("redpack_remark_placeholder")
    public String redpack_remark_placeholder;
    @SerializedName("redpack_num_double")
    public String redpack_num_double;
    @SerializedName("redpack_num_describe")
    public String redpack_num_describe;
    @SerializedName("redpack_num_default_describe")
    public String redPackNumDefDescribe;
    /**
     * Whether the user may send; allowed 0 opens a hint or the charge list.
     */
    @SerializedName("send_msg")
    public SendMsgInfo sendMsg;
    @SerializedName("body")
    public Body body;

    public static class Body implements Serializable {
        /**
         * The pinned message of the room, if any.
         */
        @SerializedName("info")
        public TeamMsgInfo info;
    }
}
