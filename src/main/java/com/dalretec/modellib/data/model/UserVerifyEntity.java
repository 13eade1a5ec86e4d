package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.UserVerifyEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * The verifications of a user.
 */
public class UserVerifyEntity extends RealmObject implements Serializable, UserVerifyEntityRealmProxyInterface {
    /**
     * Internal tag that starts a verification; empty when all are done.
     */
    @SerializedName("target")
    public String target;
    @SerializedName("tag")
    public RealmList<UserVerifyTagEntity> tag;

    public UserVerifyEntity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$target() {
        return target;
    }

    public void realmSet$target(String target) {
        this.target = target;
    }

    public RealmList<UserVerifyTagEntity> realmGet$tag() {
        return tag;
    }

    public void realmSet$tag(RealmList<UserVerifyTagEntity> tag) {
        this.tag = tag;
    }
}
