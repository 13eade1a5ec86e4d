package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.UserInfo_GuardianRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * The guard of a user.
 */
public class UserInfo_Guardian extends RealmObject implements Serializable, UserInfo_GuardianRealmProxyInterface {
    /**
     * 1 when the current user guards this one.
     */
    @SerializedName("is_angel")
    public Integer isAngel;
    /**
     * The guard of this user.
     */
    @SerializedName("avatar")
    public String avatar;
    /**
     * Internal tag opened by a click on the guard.
     */
    @SerializedName("url")
    public String url;

    public UserInfo_Guardian() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Integer realmGet$isAngel() {
        return isAngel;
    }

    public void realmSet$isAngel(Integer isAngel) {
        this.isAngel = isAngel;
    }

    public String realmGet$avatar() {
        return avatar;
    }

    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    public String realmGet$url() {
        return url;
    }

    public void realmSet$url(String url) {
        this.url = url;
    }
}
