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
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("nickname")
    public String nickname;
    /**
     * What was done: the comment's text, or the like.
     */
    @SerializedName("content")
    public String content;
    @SerializedName("dateline")
    public String dateline;
    /**
     * First picture of the post.
     */
    @SerializedName("picture")
    public String picture;
}
