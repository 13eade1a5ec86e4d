package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.IconInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * A picture with its size: a user tag, a level or VIP badge, a shell icon. Kept in Realm as part
 * of users and the icon table.
 */
public class IconInfo extends RealmObject implements Serializable, IconInfoRealmProxyInterface {
    @SerializedName("url")
    public String url;
    /**
     * Width of the picture; with h it gives the ratio shown. 0 when unknown.
     */
    @SerializedName("w")
    public int w;
    @SerializedName("h")
    public int h;
    /**
     * For verification badges: "1" and "2" open different explanations on a click.
     */
    @SerializedName("status")
    public String status;

    public IconInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$url() {
        return url;
    }

    public void realmSet$url(String url) {
        this.url = url;
    }

    public int realmGet$w() {
        return w;
    }

    public void realmSet$w(int w) {
        this.w = w;
    }

    public int realmGet$h() {
        return h;
    }

    public void realmSet$h(int h) {
        this.h = h;
    }

    public String realmGet$status() {
        return status;
    }

    public void realmSet$status(String status) {
        this.status = status;
    }
}
