package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.FloatAdInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * The small floating ad of the home list.
 */
public class FloatAdInfo extends RealmObject implements FloatAdInfoRealmProxyInterface {
    /**
     * The ad picture.
     */
    @SerializedName("icon")
    public IconInfo iconInfo;
    /**
     * Picture behind the ad.
     */
    @SerializedName("bg_image")
    public IconInfo bgImge;
    /**
     * Internal tag opened by a click.
     */
    @SerializedName("target")
    public String target;
    /**
     * Address told of a click or a close ("&click=target" or "&click=close" is added).
     */
    @SerializedName("callback")
    public String callback;

    public FloatAdInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public IconInfo realmGet$iconInfo() {
        return iconInfo;
    }

    public void realmSet$iconInfo(IconInfo iconInfo) {
        this.iconInfo = iconInfo;
    }

    public IconInfo realmGet$bgImge() {
        return bgImge;
    }

    public void realmSet$bgImge(IconInfo bgImge) {
        this.bgImge = bgImge;
    }

    public String realmGet$target() {
        return target;
    }

    public void realmSet$target(String target) {
        this.target = target;
    }

    public String realmGet$callback() {
        return callback;
    }

    public void realmSet$callback(String callback) {
        this.callback = callback;
    }
}
