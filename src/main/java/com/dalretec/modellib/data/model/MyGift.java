package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A gift a user has received, with how many.
 */
public class MyGift implements Serializable {
    @SerializedName("name")
    public String name;
    @SerializedName("image")
    public String image;
    @SerializedName("num")
    public int num;
}
