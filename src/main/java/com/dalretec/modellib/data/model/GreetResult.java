package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The greeting dialog: users to greet at once and the greetings to pick from. The answer carries
 * it in data.
 */
public class GreetResult {
    /**
     * Users offered to greet.
     */
    @SerializedName("list")
    public List<GreetUserInfo> list;
    /**
     * Greetings to choose from.
     */
    @SerializedName("send_message")
    public List<String> send_message;
}
