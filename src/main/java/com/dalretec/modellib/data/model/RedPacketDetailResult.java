package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Details of a red packet.
 */
public class RedPacketDetailResult implements Serializable {
    /**
     * The sender and the packet.
     */
    @SerializedName("userinfo")
    public RedPacketDetailUser userinfo;
    /**
     * Who opened the packet.
     */
    @SerializedName("list")
    public List<RedPacketDetailUser> list;
}
