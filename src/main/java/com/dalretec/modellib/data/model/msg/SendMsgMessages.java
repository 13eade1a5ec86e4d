package com.dalretec.modellib.data.model.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Input hints the server sends back after a message.
 */
public class SendMsgMessages implements Serializable {
    /**
     * Hint of the input box in screen mode.
     */
    @SerializedName("chat_screen")
    public String chat_screen;
    /**
     * Hint of the input box in top mode.
     */
    @SerializedName("chat_top")
    public String chat_top;
}
