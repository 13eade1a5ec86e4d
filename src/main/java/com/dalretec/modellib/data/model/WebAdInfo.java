package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The activity page advert of the main screen: target is the page to show.
 */
public class WebAdInfo implements Serializable {
    @SerializedName("target")
    public String target;
}
