/*
 * Realm record of an icon with integer w and h and a url, filled from the JSON keys w, h and url
 * and linked from SearchTopMenu.icon. When JSON omits w or h, Gson leaves them at 0, so callers
 * sizing by these values should expect zero. Accessors read fields when unmanaged and the database
 * when managed.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.SearchTopMenuIconRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class SearchTopMenuIcon extends RealmObject implements Serializable, SearchTopMenuIconRealmProxyInterface {
    @SerializedName("w")
    public int w;
    @SerializedName("h")
    public int h;
    @SerializedName("url")
    public String url;

    public SearchTopMenuIcon() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int realmGet$h() {
        return this.h;
    }

    public String realmGet$url() {
        return this.url;
    }

    public int realmGet$w() {
        return this.w;
    }

    public void realmSet$h(int h) {
        this.h = h;
    }

    public void realmSet$url(String url) {
        this.url = url;
    }

    public void realmSet$w(int w) {
        this.w = w;
    }
}
