package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.UserTagRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * A text tag of a user.
 */
public class UserTag extends RealmObject implements Serializable, UserTagRealmProxyInterface {
    @SerializedName("tag")
    public String tag;
    /**
     * Colour of the tag as #RRGGBB.
     */
    @SerializedName("bg_color")
    public String bg_color;

    public UserTag() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$tag() {
        return tag;
    }

    public void realmSet$tag(String tag) {
        this.tag = tag;
    }

    public String realmGet$bg_color() {
        return bg_color;
    }

    public void realmSet$bg_color(String bg_color) {
        this.bg_color = bg_color;
    }
}
