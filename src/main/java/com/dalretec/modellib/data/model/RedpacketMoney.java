package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer to opening a red packet.
 */
public class RedpacketMoney implements Serializable {
    /**
     * Coins got; empty when the packet gave nothing.
     */
    @SerializedName("money")
    public String money;
    /**
     * Shown when no money came.
     */
    @SerializedName("content")
    public String content;
    @SerializedName("button")
    public ButtonInfo button;
}
