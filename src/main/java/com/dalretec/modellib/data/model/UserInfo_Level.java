package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.UserInfo_LevelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * A wealth or charm level of a user, with its badge.
 */
public class UserInfo_Level extends RealmObject implements Serializable, UserInfo_LevelRealmProxyInterface {
    @SerializedName("level")
    public int level;
    @SerializedName("icon")
    public String icon;

    public UserInfo_Level() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int realmGet$level() {
        return level;
    }

    public void realmSet$level(int level) {
        this.level = level;
    }

    public String realmGet$icon() {
        return icon;
    }

    public void realmSet$icon(String icon) {
        this.icon = icon;
    }
}
