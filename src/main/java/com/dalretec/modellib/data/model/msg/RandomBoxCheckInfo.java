package com.dalretec.modellib.data.model.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Whether a random prize box can still be opened.
 */
public class RandomBoxCheckInfo implements Serializable {
    /**
     * "0" the box may be opened, "1" it was opened already.
     */
    @SerializedName("status")
    public String status;
    @SerializedName("msg")
    public String msg;
}
