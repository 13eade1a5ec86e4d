package com.dalretec.modellib.data.model.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Payload of a random prize box message.
 */
public class RandomBoxData implements Serializable {
    @SerializedName("boxid")
    public String boxid;
    /**
     * Kind of box; decides its picture and name.
     */
    @SerializedName("type")
    public String type;
}
