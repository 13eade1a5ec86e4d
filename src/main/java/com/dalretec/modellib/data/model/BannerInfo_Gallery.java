package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.BannerInfo_GalleryRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * One picture of an image banner.
 */
public class BannerInfo_Gallery extends RealmObject implements BannerInfo_GalleryRealmProxyInterface {
    /**
     * Image address.
     */
    @SerializedName("src")
    public String src;
    /**
     * Internal tag or link opened on a click.
     */
    @SerializedName("href")
    public String href;

    public BannerInfo_Gallery() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$src() {
        return src;
    }

    public void realmSet$src(String src) {
        this.src = src;
    }

    public String realmGet$href() {
        return href;
    }

    public void realmSet$href(String href) {
        this.href = href;
    }
}
