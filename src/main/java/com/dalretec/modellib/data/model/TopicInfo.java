package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A blog topic.
 */
public class TopicInfo implements Serializable {
    @SerializedName("name")
    public String name;
    /**
     * Background of the topic, 1 to 4.
     */
    @SerializedName("text_bg")
    public int textBg;
}
