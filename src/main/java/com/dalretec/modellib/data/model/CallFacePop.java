package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Text of the pop-up that asks a caller to verify her face before calling.
 */
public class CallFacePop {
    @SerializedName("title")
    public String title;
    /**
     * Body text of the pop-up.
     */
    @SerializedName("copywriting")
    public String copywriting;
}
