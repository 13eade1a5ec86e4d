package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the charge page ad request.
 */
public class ChargeAdEntity {
    /**
     * The ad of the charge pages; null when there is none.
     */
    @SerializedName("ad")
    public Ad ad;

    /**
     * An ad picture shown on the charge pages; its picture loads in any case but shows only when
     * is_show is "1".
     */
    public static class Ad {
        @SerializedName("image")
        public String image;
        @SerializedName("is_show")
        public String is_show;
        /**
         * Internal tag or page opened by a click.
         */
        @SerializedName("url")
        public String url;
    }
}
