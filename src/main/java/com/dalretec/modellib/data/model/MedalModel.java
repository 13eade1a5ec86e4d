package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.MedalModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * A medal shown on a profile.
 */
public class MedalModel extends RealmObject implements Serializable, MedalModelRealmProxyInterface {
    @SerializedName("image")
    public String image;

    public MedalModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$image() {
        return image;
    }

    public void realmSet$image(String image) {
        this.image = image;
    }
}
