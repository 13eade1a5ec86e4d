package com.dalretec.modellib.data.model.dynamic;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of the post detail and unlock requests: the post as it is now.
 */
public class DynamicDetailModel {
    @SerializedName("blog")
    public DynamicModel blog;
}
