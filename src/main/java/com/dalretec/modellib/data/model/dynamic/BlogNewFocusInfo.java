package com.dalretec.modellib.data.model.dynamic;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of the newest-posts check of the blog tab: num is how many posts the users I follow
 * have made since I last looked at their feed.
 */
public class BlogNewFocusInfo {
    @SerializedName("num")
    public int num;
}
