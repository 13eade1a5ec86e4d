package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The guard relation between the two sides of a call, as the call join answer gives it.
 */
public class Guardian implements Serializable {
    /**
     * 1 when the caller is the guard of the other side.
     */
    @SerializedName("is_angel")
    public int isAngel;
    /**
     * Guard score; raised during the call by update messages.
     */
    @SerializedName("guardscore")
    public int guardscore;
    /**
     * Free call minutes a guard has left.
     */
    @SerializedName("freecall")
    public int freecall;
    /**
     * Shells of the call.
     */
    @SerializedName("shell")
    public ChatShellInfo shellInfo;
}
