package com.dalretec.modellib.data.model.dynamic;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the comment and like news of the signed-in user's posts: who did it, on which post.
 */
public class BlogNewsInfo {
    @SerializedName("blogid")
    public String blogid;
    @SerializedName("userid")
    public String userid;
}
