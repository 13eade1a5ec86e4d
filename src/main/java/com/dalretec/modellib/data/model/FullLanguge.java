package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A saved phrase (text or voice) the user can send with one tap.
 */
public class FullLanguge {
    @SerializedName("id")
    public String id;
    /**
     * The phrase; for a voice phrase its length in milliseconds.
     */
    @SerializedName("content")
    public String content;
    /**
     * Address of the voice file; empty for a text phrase.
     */
    @SerializedName("url")
    public String url;
    /**
     * "1" while a voice phrase is unheard; playing it reports it read.
     */
    @SerializedName("status")
    public String status;
    /**
     * "1" when the user may delete it.
     */
    @SerializedName("delete")
    public String delete;
}
