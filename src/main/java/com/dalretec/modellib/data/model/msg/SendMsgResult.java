package com.dalretec.modellib.data.model.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer to sending a room message.
 */
public class SendMsgResult implements Serializable {
    /**
     * Text of the message as the server let it through.
     */
    @SerializedName("content")
    public String content;
    @SerializedName("send_msg")
    public SendMsgInfo sendMsg;
}
