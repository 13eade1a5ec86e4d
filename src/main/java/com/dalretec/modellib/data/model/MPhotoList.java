package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The photos of the user's album.
 */
public class MPhotoList implements Serializable {
    @SerializedName("data")
    public List<Plist> data;
}
