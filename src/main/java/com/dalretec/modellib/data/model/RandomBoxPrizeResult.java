package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The prize of an opened random box, handed to the prize screen: a title and one or two prizes.
 */
public class RandomBoxPrizeResult implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("list")
    public List<Prize> list;

    public static class Prize implements Serializable {
        @SerializedName("name")
        public String name;
        @SerializedName("img")
        public String img;
    }
}
