package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.BannerInfoRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A banner slot of a screen, asked for by its position. Kept in Realm so a cached copy can be
 * shown before the network answers.
 */
public class BannerInfo extends RealmObject implements BannerInfoRealmProxyInterface {
    /**
     * "image" shows the gallery as a picture carousel, "webview" loads url in a web view.
     */
    @SerializedName("container")
    public String container;
    @SerializedName("gallery")
    public RealmList<BannerInfo_Gallery> gallery;
    @SerializedName("url")
    public String url;

    public BannerInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Stands for "no banner" where a stream needs an item: compare by identity.
     */
    public static final BannerInfo INVALID_BANNER_INFO = new BannerInfo();

    public String realmGet$container() {
        return container;
    }

    public void realmSet$container(String container) {
        this.container = container;
    }

    public RealmList<BannerInfo_Gallery> realmGet$gallery() {
        return gallery;
    }

    public void realmSet$gallery(RealmList<BannerInfo_Gallery> gallery) {
        this.gallery = gallery;
    }

    public String realmGet$url() {
        return url;
    }

    public void realmSet$url(String url) {
        this.url = url;
    }
}
