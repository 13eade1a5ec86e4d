package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An entry of the mine page: a menu line, a grid item or a banner.
 */
public class MenuEntity implements Serializable {
    /**
     * Name of the entry; some entries are handled by the app itself.
     */
    @SerializedName("tag")
    private String tag;
    @SerializedName("label")
    private String label;
    @SerializedName("icon")
    private String icon;
    /**
     * Internal tag opened by a click.
     */
    @SerializedName("target")
    private String target;
    /**
     * Picture of a banner entry.
     */
    @SerializedName("img_src")
    private String img_src;
    /**
     * Internal tag opened by a click on a banner entry.
     */
    @SerializedName("img_link")
    private String img_link;

    public String getTag() {
        return tag;
    }

    public String getLabel() {
        return label;
    }

    public String getIcon() {
        return icon;
    }

    public String getTarget() {
        return target;
    }

    public String getImg_src() {
        return img_src;
    }

    public String getImg_link() {
        return img_link;
    }
}
